/*
 * Copies the height of a view holder's item view into the adapter's adapterHeight field.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.ViewHolder;

import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.FeedRecyclerViewAdapter;

public final class FeedItemHeightUpdater implements Runnable {
	final FeedRecyclerViewAdapter adapter;
	final ViewHolder holder;

	public FeedItemHeightUpdater(final FeedRecyclerViewAdapter adapter, final ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public final void run() {
		// getHeight is 0 until the view has been laid out, so the value is only meaningful when
		// this runs after layout.
		this.adapter.adapterHeight = this.holder.itemView.getHeight();
	}
}
