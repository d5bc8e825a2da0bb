/*
 * Click listener for the zoom adapter that takes no action.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;

public final class ZoomNoOpClickListener implements View.OnClickListener {
	final ZoomImageAdapter adapter;

	public ZoomNoOpClickListener(final ZoomImageAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View view) {
	}
}
