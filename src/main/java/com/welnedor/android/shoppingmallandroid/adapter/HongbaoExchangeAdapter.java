/*
 * Lists hongbao prizes, one row per Prize, showing its value, the points it costs and whether it
 * has been redeemed. The row layout is inflated once and then reused. getView rewrites every field
 * on each call, so a recycled row carries nothing over from the prize it showed before.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.model.Prize;

import java.util.List;

public class HongbaoExchangeAdapter extends BaseAdapter {

	private List prizes;
	private Context context;
	private Resources resources;

	public HongbaoExchangeAdapter(Context context, List prizes) {
		this.context = context;
		this.prizes = prizes;
		// Looked up once so getView does not fetch Resources for every row.
		this.resources = this.context.getResources();
	}

	@Override
	public int getCount() {
		return prizes.size();
	}

	@Override
	public Prize getItem(int index) {
		return (Prize) prizes.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout view;

		if (convertView == null) {
			view = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.listitem_hongbao_exchange, parent, false);
		} else {

			view = (RelativeLayout) convertView;
		}
		Prize prize = (Prize) prizes.get(position);
		TextView value = (TextView) view
				.findViewById(R.id.tv_prize_hongbao_value);
		// prize.name must hold a decimal integer; e.g. "20" is formatted into string_hongbao_value
		// as 20, and a non-numeric name throws NumberFormatException.
		value.setText(String.format(
				resources.getString(R.string.string_hongbao_value),
				Integer.parseInt(prize.name)));

		TextView swissPoints = (TextView) view
				.findViewById(R.id.tv_hongbao_swiss_points);
		swissPoints.setText(String.format(
				resources.getString(R.string.string_points_pair_exchange),
				prize.prizePoints));

		TextView isRedeemed = (TextView) view
				.findViewById(R.id.tv_hongbao_is_redeemed);
		// Both branches set the text and the colour, so a recycled row never keeps the other
		// state's warm grey or exchangeable colour.
		if (prize.isRedeemed) {
			isRedeemed.setText(resources
					.getString(R.string.string_hongbao_redeemed));
			isRedeemed.setTextColor(resources.getColor(R.color.warm_grey));
		} else {
			isRedeemed.setText(resources
					.getString(R.string.string_hongbao_not_redeemed));
			isRedeemed.setTextColor(resources
					.getColor(R.color.hongbao_exchangeable));
		}

		return view;
	}

}
