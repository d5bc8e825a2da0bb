/*
 * Logs a feed share click and opens a ShareDialog themed with Theme_BaseShareDialog. The dialog is
 * built from the adapter's context and share mediums, with an empty string as its last argument.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ShopFeedsArrayAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.share.ShareDialog;

public final class FeedShareClickListener implements View.OnClickListener {
	final ShopFeedsArrayAdapter adapter;

	public FeedShareClickListener(final ShopFeedsArrayAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View view) {
		PiwikTracker.getInstance().trackClick("provider", "provider_click_on_feed_share", "popup", 0);
		// A new dialog is built on every click; nothing is kept between clicks.
		new ShareDialog.Builder(ShopFeedsArrayAdapter.getContext(this.adapter), R.style.Theme_BaseShareDialog, ShopFeedsArrayAdapter.getShareMediums(this.adapter), "").show();
	}
}
