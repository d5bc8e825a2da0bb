/*
 * Closes the zoom screen by finishing the adapter's context.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;

public final class ZoomCloseClickListener implements View.OnClickListener {
	final ZoomImageAdapter adapter;

	public ZoomCloseClickListener(final ZoomImageAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The context must be an AppCompatActivity, or the cast throws ClassCastException.
	 */
	public final void onClick(final View view) {
		((AppCompatActivity) ZoomImageAdapter.getContext(this.adapter)).finish();
	}
}
