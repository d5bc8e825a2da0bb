/*
 * Logs an image viewer share click and opens a ShareDialog themed with Theme_BaseShareDialog. The
 * dialog is built from the adapter's context and share mediums, with an empty string as its last
 * argument.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;

public final class ZoomShareClickListener implements View.OnClickListener {
	final ZoomImageAdapter adapter;

	public ZoomShareClickListener(final ZoomImageAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View view) {
		PiwikTracker.getInstance().trackClick("imageviewer", "imageviewer_click_on_share", "popup", 0);
		final ShareDialog.Builder builder = new ShareDialog.Builder(ZoomImageAdapter.getContext(this.adapter), R.style.Theme_BaseShareDialog, ZoomImageAdapter.getShareMediums(this.adapter), "");
		// A fresh dialog is built on each click.
		builder.show();
	}
}
