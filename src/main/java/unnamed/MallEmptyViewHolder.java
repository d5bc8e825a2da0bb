/*
 * RecyclerView view holder that wraps an item view for a MallRecyclerViewAdapter; its toString
 * only defers to the base class.
 */
package unnamed;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.MallRecyclerViewAdapter;

public final class MallEmptyViewHolder extends ViewHolder {
	final MallRecyclerViewAdapter adapter;

	public MallEmptyViewHolder(final MallRecyclerViewAdapter adapter, final View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

	public final String toString() {
		return super.toString();
	}
}
