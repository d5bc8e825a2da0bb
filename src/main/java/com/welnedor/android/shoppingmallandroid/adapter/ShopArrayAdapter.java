/*
 * Binds each ProvidersList entry, a shop, to a list row showing its name, location, total points,
 * check-in status and a round icon. The title width is chosen from the screen width in dp on every
 * bind. The check-in label's text from the layout is kept once as a view tag, so rows recycled
 * from a visited shop can be set back to it. getItemId returns the provider id.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.ProvidersList;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShopArrayAdapter extends ArrayAdapter{
	private int layoutResId;
	private Context context;
	private List shops;
	
	public ShopArrayAdapter(Context context, int layoutResourceId, List list) {
		super(context, layoutResourceId, list);
		layoutResId = layoutResourceId;
		this.context = context;
		shops = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}
		
		TextView shopTitle = (TextView) row.findViewById(R.id.points_title);
		TextView shopLocation = (TextView) row.findViewById(R.id.mall_location);
		TextView shopPoints = (TextView) row.findViewById(R.id.check_in_points);
		TextView shopCheckIn = (TextView) row.findViewById(R.id.mall_check_in);
		CircleImageView shopIcon = (CircleImageView) row.findViewById(R.id.item_icon);
		
		ProvidersList provider = (ProvidersList)shops.get(position);
		shopTitle.setText(provider.shopName);
		
		// Wider title on screens at least 360dp wide
		int width_dp_wide = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, Utility.getDisplayMetrics(context));
		int width_dp_fat = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, Utility.getDisplayMetrics(context));
		// A screen 411dp wide gets the 200dp width and a 320dp screen gets 160dp; fresh params
		// replace whatever the reused row had.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				Utility.getScreendpWidth(context) >= 360 ? width_dp_fat : width_dp_wide,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		shopTitle.setLayoutParams(lp);
		
		shopLocation.setText(provider.location);
		// Sums both point kinds and appends the unit suffix, e.g. 20 and 5 give "25" followed by
		// the suffix.
		shopPoints.setText(String.format("%d分", provider.points + provider.loyaltyPoints));
		// Keep the layout's own check-in text so a reused row can show it again.
		if (shopCheckIn.getTag(R.id.mall_check_in) == null) {
			shopCheckIn.setTag(R.id.mall_check_in, shopCheckIn.getText());
		}
		if (provider.isVisited) {
			// Both branches set the text, and visited shops also blank the points.
			shopCheckIn.setText(context.getResources().getString(R.string.shop_status_visited));
			shopPoints.setText("");
		} else {
			shopCheckIn.setText((CharSequence) shopCheckIn.getTag(R.id.mall_check_in));
		}
		
		ImageLoader.getInstance().displayImage(provider.icon, shopIcon, Utility.displayImageOptions);
		
		return row;
	}
	
	@Override
	public long getItemId(int pos) {
		// Uses providerId as the row id.
		return ((ProvidersList)shops.get(pos)).providerId;
	}
}
