/*
 * Binds each Mall item to a list row whose look depends on three flags: isLuckyDrawable,
 * isCheckinable and isClickable. A mall that is neither clickable nor check-in-able hides its
 * location and thumb, shows the other title, and gets a gray icon. Every visibility, the tag and
 * the color filter are set on each call, because a recycled row would otherwise keep the previous
 * mall's state. getItemId returns the mall's own id, so the list reports that id for a position
 * instead of the position itself.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.Mall;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallArrayAdapter extends ArrayAdapter{
	private int layoutResId;
	private Context context;
	private List malls;
	TypedArray iconArray;
	
	/**
	 * Loads the typed array of the mall_lists_icon resource once for the adapter.
	 */
	public MallArrayAdapter(Context context, int layoutResourceId, List list) {
		super(context, layoutResourceId, list);
		layoutResId = layoutResourceId;
		this.context = context;
		malls = list;
		
		iconArray = context.getResources().obtainTypedArray(R.array.mall_lists_icon);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		// Grayscale filter for malls that can be neither clicked nor checked in
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 drops all color, so the filter renders the icon in shades of gray; it is
		// rebuilt on every getView call.
		matrix.setSaturation(0);
		
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		
		if (row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}
		
		TextView locationTitle = (TextView) row.findViewById(R.id.mall_location);
		TextView pointsTxt = (TextView) row.findViewById(R.id.check_in_points);
		TextView checkInTitle = (TextView) row.findViewById(R.id.mall_check_in);
		TextView pointTitle = (TextView) row.findViewById(R.id.mall_not_check_in);
		ImageView mallIcon = (ImageView) row.findViewById(R.id.mall_icon);
		ImageView diceIcon = (ImageView) row.findViewById(R.id.dice_icon);
		ImageView thumbIcon = (ImageView) row.findViewById(R.id.thumb_icon);
		
		FrameLayout checkInContainer = (FrameLayout) row.findViewById(R.id.check_in_container);
		
		Mall mall = (Mall)malls.get(position);
		locationTitle.setText(mall.location);
		locationTitle.setMaxLines(1);
		locationTitle.setMaxEms(6);
		locationTitle.setEllipsize(TextUtils.TruncateAt.END);
		
		RelativeLayout itemLayoutContainer = (RelativeLayout) row.findViewById(R.id.mall_content);
		// Shows the sum of both point kinds, e.g. points 10 and loyaltyPoints 5 give "15".
		pointsTxt.setText(Integer.toString(mall.points + mall.loyaltyPoints));
		
		if (mall.isVisited) {
		}

		if (mall.isLuckyDrawable) {
			diceIcon.setVisibility(View.VISIBLE);
		} else {
			diceIcon.setVisibility(View.INVISIBLE);
		}
		
		// The points, the check-in label and its container all follow isCheckinable together;
		// INVISIBLE rather than GONE keeps the row's layout fixed.
		pointsTxt.setVisibility(mall.isCheckinable ? View.VISIBLE : View.INVISIBLE);
		checkInTitle.setVisibility(mall.isCheckinable ? View.VISIBLE : View.INVISIBLE);
		checkInContainer.setVisibility(mall.isCheckinable ? View.VISIBLE : View.INVISIBLE);
		
		// Records clickability on the content layout as the string "Clickable" or "Unclickable",
		// overwritten on each bind.
		itemLayoutContainer.setTag(mall.isClickable ? "Clickable" : "Unclickable");
		// Location and thumb show when either flag is set, and pointTitle shows in exactly the
		// other case, e.g. clickable false and check-in-able false hides both and shows
		// pointTitle.
		locationTitle.setVisibility(mall.isClickable || mall.isCheckinable ? View.VISIBLE : View.INVISIBLE);
		thumbIcon.setVisibility(mall.isClickable || mall.isCheckinable ? View.VISIBLE : View.INVISIBLE);
		pointTitle.setVisibility(mall.isClickable || mall.isCheckinable ? View.INVISIBLE : View.VISIBLE);
		
		ImageLoader.getInstance().displayImage(mall.iconWide, mallIcon, Utility.displayImageOptions);
		// Passing null clears the gray filter on a reused row that last showed a disabled mall.
		mallIcon.setColorFilter(mall.isClickable || mall.isCheckinable ? null : filter);
		
		return row;
	}
	
	@Override
	public long getItemId(int pos) {
		// Uses mallId as the row id; the position must be inside the list or get throws.
		return ((Mall)malls.get(pos)).mallId;
	}
}
