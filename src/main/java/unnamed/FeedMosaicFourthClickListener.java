/*
 * On a click, records a feed-list mosaic click with the tracker, then starts the stored intent
 * from the view holder's context with SelectedImagePosition set to 3.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopFeedViewHolder;

public final class FeedMosaicFourthClickListener implements View.OnClickListener {
	final ShopFeedViewHolder holder;
	final Intent intent;

	public FeedMosaicFourthClickListener(ShopFeedViewHolder holder,
			Intent intent) {
		super();
		this.holder = holder;
		this.intent = intent;
	}

	@Override
	public final void onClick(View view) {
		PiwikTracker.getInstance().trackClick("feedlist",
				"feedlist_click_on_feed_mosaic", "mosaic", 0);
		// putExtra changes the stored Intent itself, so this value replaces any position an
		// earlier click left on that object.
		this.intent.putExtra("SelectedImagePosition", 3);
		ShopFeedViewHolder.contextOf(holder).startActivity(intent);
	}
}
