/*
 * Opens the activity named by the supplied intent at the first mosaic image. It logs a mosaic
 * click, sets SelectedImagePosition to 0 and starts the intent from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.adapter.ShopFeedsArrayAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;

public final class FeedMosaicPosition0ClickListener implements View.OnClickListener {
	final ShopFeedsArrayAdapter adapter;
	final Intent intent;

	public FeedMosaicPosition0ClickListener(final ShopFeedsArrayAdapter adapter, final Intent intent) {
		this.adapter = adapter;
		this.intent = intent;
	}

	public final void onClick(final View view) {
		PiwikTracker.getInstance().trackClick("provider", "feedlist_click_on_feed_mosaic", "mosaic", 0);
		// putExtra replaces any earlier value under this key, so reusing the same intent on later
		// clicks still sends 0.
		this.intent.putExtra("SelectedImagePosition", 0);
		ShopFeedsArrayAdapter.getContext(this.adapter).startActivity(this.intent);
	}
}
