/*
 * Binds each Feeds item to one list row, using the row layout passed to the constructor. getView
 * reuses a recycled row or inflates a new one, then fills the title, subtitle and date from the
 * item at that position. It also loads the round icon and the banner by URL through the shared
 * ImageLoader, using Utility.displayImageOptions. The context must be an Activity, because its
 * layout inflater is used.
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
import com.welnedor.android.shoppingmallandroid.data.Feeds;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FeedsArrayAdapter extends ArrayAdapter{
	private int layoutResId;
	private Context context;
	private List feeds;
	
	/**
	 * The same list is handed to ArrayAdapter and kept in feeds, so the item count and getView
	 * read the same entries.
	 */
	public FeedsArrayAdapter(Context context, int layoutResourceId, List list) {
		super(context, layoutResourceId, list);
		layoutResId = layoutResourceId;
		this.context = context;
		feeds = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		
		if (row == null) {
			// The cast throws ClassCastException if the adapter was built with a non-Activity
			// context.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResId, parent, false);
		}
		
		Feeds feed = (Feeds)feeds.get(position);
		
		TextView dateTxt = (TextView) row.findViewById(R.id.item_date);
		TextView titleTxt = (TextView) row.findViewById(R.id.item_title);
		TextView subtitleTxt = (TextView) row.findViewById(R.id.item_subtitle);
		CircleImageView feedsIcon = (CircleImageView) row.findViewById(R.id.feeds_icon);
		ImageView bannerIcon = (ImageView) row.findViewById(R.id.feeds_banner);
		
		titleTxt.setText(feed.title);
		// One line at most about 8 ems wide with an end ellipsis, so a long title is cut to fit
		// and ends in an ellipsis instead of wrapping.
		titleTxt.setMaxLines(1);
		titleTxt.setMaxEms(8);
        titleTxt.setEllipsize(TextUtils.TruncateAt.END);
		
		subtitleTxt.setText(feed.subtitle);
		subtitleTxt.setMaxLines(1);
		subtitleTxt.setMaxEms(17);
        subtitleTxt.setEllipsize(TextUtils.TruncateAt.END);
        
		dateTxt.setText(feed.date);
		// Hides the date for priority above zero, e.g. 1 hides it while 0 shows it; INVISIBLE
		// keeps its space so the row layout does not shift.
		dateTxt.setVisibility(feed.priority > 0 ? View.INVISIBLE : View.VISIBLE);
		
		ImageLoader.getInstance().displayImage(feed.icon, feedsIcon, Utility.displayImageOptions);
		ImageLoader.getInstance().displayImage(feed.banner, bannerIcon, Utility.displayImageOptions);
		
		return row;
	}
}
