/*
 * RecyclerView view holder that wraps an item view for a FeedRecyclerViewAdapter; its toString
 * only defers to the base class.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.FeedRecyclerViewAdapter;

public final class FeedEmptyViewHolder extends ViewHolder {
	final FeedRecyclerViewAdapter adapter;

	public FeedEmptyViewHolder(final FeedRecyclerViewAdapter adapter, final View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

	public final String toString() {
		return super.toString();
	}
}
