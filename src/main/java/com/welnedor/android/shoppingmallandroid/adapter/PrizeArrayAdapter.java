/*
 * Binds each Prize item to a list row showing its name, provider name, point cost, two fixed
 * labels and a wide icon loaded by URL through the shared ImageLoader. Rows are recycled when
 * possible and inflated from the constructor's layout otherwise, which needs an Activity context.
 * getItemId returns the prize's own id instead of the position.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.Prize;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PrizeArrayAdapter extends ArrayAdapter{
	private int layoutResId;
	private Context context;
	private List prizes;
	
	public PrizeArrayAdapter(Context context, int layoutResourceId, List list) {
		super(context, layoutResourceId, list);
		layoutResId = layoutResourceId;
		this.context = context;
		prizes = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}
		
		TextView nameTxt = (TextView) row.findViewById(R.id.points_title);
		TextView providerTxt = (TextView) row.findViewById(R.id.item_provider);
		TextView pointsTxt = (TextView) row.findViewById(R.id.check_in_points);
		TextView pointsDetailTxt = (TextView) row.findViewById(R.id.mall_check_in);
		TextView pointsExchangeTitle = (TextView) row.findViewById(R.id.item_status);
		ImageView prizeIcon = (ImageView) row.findViewById(R.id.prize_icon);
		
		Prize prize = (Prize)prizes.get(position);
		nameTxt.setText(prize.name);
		// The name stays on one line at most about 9 ems wide, and longer names end in an
		// ellipsis.
		nameTxt.setMaxEms(9);
		nameTxt.setSingleLine(true);
		nameTxt.setEllipsize(TextUtils.TruncateAt.END);
		
		providerTxt.setText(prize.providerName);
		// Prints the cost as a plain decimal number, e.g. 300 becomes "300".
		pointsTxt.setText(String.format("%d", prize.points));
		// These two format strings contain no specifiers, so each label gets its literal text and
		// the extra points argument does not appear.
		pointsDetailTxt.setText(String.format("积分", prize.points));
		pointsExchangeTitle.setText(String.format("即可换取", prize.points));
		
		ImageLoader.getInstance().displayImage(prize.iconWide, prizeIcon, Utility.displayImageOptions);
		
		return row;
	}
	
	@Override
	public long getItemId(int pos) {
		// Uses prizeId as the row id for the given position.
		return ((Prize)prizes.get(pos)).prizeId;
	}
}
