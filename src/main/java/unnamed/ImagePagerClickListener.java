/*
 * Forwards a click on a pager page to the adapter's item click listener, passing the position
 * fixed at construction.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.ImagePagerAdapter;

public final class ImagePagerClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;
	final int position;

	public ImagePagerClickListener(final ImagePagerAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(final View view) {
		ImagePagerAdapter.getClickItemListener(this.adapter).onClickItem(this.position);
	}
}
