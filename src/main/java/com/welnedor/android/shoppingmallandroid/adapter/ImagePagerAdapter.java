/*
 * Shows a list of image URLs as pager pages, each a new ImageView filled by the shared
 * ImageLoader. The OnClickItemListener is optional and is set only through the three-argument
 * constructor. When it is present, each page gets an ImagePagerClickListener built from this
 * adapter and the page position, and the static getClickItemListener hands the stored listener
 * out.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import unnamed.ImagePagerClickListener;

public class ImagePagerAdapter extends PagerAdapter {

	private Context context = null;
	private List images;
	private ImagePagerAdapter.OnClickItemListener clickListener;

	/**
	 * Returns null when the adapter was built with the two-argument constructor.
	 */
	public static ImagePagerAdapter.OnClickItemListener getClickItemListener(
			ImagePagerAdapter adapter) {
		return adapter.clickListener;
	}

	public ImagePagerAdapter(Context context, List images) {
		this.context = context;
		this.images = images;
	}

	public ImagePagerAdapter(Context context, List images,
			ImagePagerAdapter.OnClickItemListener clickListener) {
		this.context = context;
		this.images = images;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by the ImageView itself, which is what instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		// Each list element must be a String URL; any other type fails the cast.
		ImageLoader.getInstance().displayImage((String) images.get(position),
				imageView, Utility.displayImageOptions);

		container.addView(imageView, 0);

		// Without a listener the pages are not clickable.
		if (clickListener != null)
			imageView.setOnClickListener(new ImagePagerClickListener(this,
					position));

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ImageView) object);
	}

/**
 * Callback for a tap on a page, given that page's index in the image list.
 */
public static interface OnClickItemListener {
	
	public void onClickItem(int index);
}
}
