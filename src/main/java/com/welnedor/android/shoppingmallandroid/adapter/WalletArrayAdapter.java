/*
 * Binds each PrizeRecord to a wallet history row showing its icon, name, provider and either a
 * styled points value or, for lucky-draw records, an image instead. The iconType passed to the
 * constructor sets the same marker drawable on every row. Each bind stores the current item in the
 * shared currentRecord field before reading it. The styled points are built as a span and appended
 * after clearing the view, so old text does not stay in front.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.PrizeRecord;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WalletArrayAdapter extends ArrayAdapter{
	private int layoutResId;
	/**
	 * Any value other than 0 selects the drew_record drawable.
	 */
	private int iconType; // 0 for exchanged, 1 for drew
	private Context context;
	private List records;
	/**
	 * Overwritten on every getView call, so it holds only the most recently bound record.
	 */
	private PrizeRecord currentRecord;
	
	public WalletArrayAdapter(Context context, int layoutResourceId, List list, int iconType) {
		super(context, layoutResourceId, list);
		layoutResId = layoutResourceId;
		this.context = context;
		records = list;
		this.iconType = iconType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}
		
		CircleImageView prizeIcon = (CircleImageView) row.findViewById(R.id.exchanged_prize_icon);
		TextView prizeTitle = (TextView) row.findViewById(R.id.exchanged_title);
		TextView prizePoints = (TextView) row.findViewById(R.id.wallet_points);
		
		ImageView pointsIconText = (ImageView) row.findViewById(R.id.points_iconText);
		TextView prizeProvider = (TextView) row.findViewById(R.id.exchanged_provider);
		ImageView iconImage = (ImageView) row.findViewById(R.id.icon_image);
		
		currentRecord = (PrizeRecord)records.get(position);
		ImageLoader.getInstance().displayImage(currentRecord.icon, prizeIcon, Utility.displayImageOptions);
		prizeTitle.setText(currentRecord.name);
		
		// Lucky-draw records allow a title about 7 ems wide instead of 6, still one line with an
		// end ellipsis.
		int maxRow = 6;
		if (currentRecord.isLuckyDraw) {
			maxRow = 7;
		}
		prizeTitle.setMaxEms(maxRow);
		prizeTitle.setSingleLine(true);
		prizeTitle.setEllipsize(TextUtils.TruncateAt.END);
		
		// The number, e.g. 120 as "120", gets the base color and a 16dp size converted to pixels
		// across its whole length.
		Spannable WordtoSpan = new SpannableString(Integer.toString(currentRecord.transactionPoints));        
		WordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_color_default)), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With exclusive ends, text appended after the span does not take its color or size.
		WordtoSpan.setSpan(new AbsoluteSizeSpan(Utility.dpToPixel(context, 16)), 0, WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

		// First with empty string, otherwise there will still be the original TextView string in front of it
		prizePoints.setText("");        
		prizePoints.append(WordtoSpan);        
		// The unit suffix follows the styled number in the view's default style.
		prizePoints.append("积分");
		
		prizeProvider.setText(currentRecord.providerName);
		// Set on every bind, though the value is fixed for the whole adapter.
		iconImage.setImageResource(iconType == 0 ? R.drawable.exchanged_gift : R.drawable.drew_record);
		
		// Lucky-draw rows remove the points text from the layout and show the image instead; other
		// rows do the reverse.
		prizePoints.setVisibility(currentRecord.isLuckyDraw ? View.GONE : View.VISIBLE);
		pointsIconText.setVisibility(currentRecord.isLuckyDraw ? View.VISIBLE : View.GONE);
		
		return row;
	}
	
	@Override
	public long getItemId(int pos) {
		// Uses historyId as the row id.
		return ((PrizeRecord)records.get(pos)).historyId;
	}
}
