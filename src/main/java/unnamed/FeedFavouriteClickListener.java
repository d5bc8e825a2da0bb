/*
 * Toggles the fake like of the feed at a fixed position. On click it reads the stored like for
 * that feed's id, stores the flipped value in the adapter, records a tracking click of "on" or
 * "off", writes the flipped value back under the same id, and tints the favourite icon.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.ShopFeedsArrayAdapter;
import com.welnedor.android.shoppingmallandroid.model.ShopFeeds;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

public final class FeedFavouriteClickListener implements View.OnClickListener {
	final ShopFeedsArrayAdapter adapter;
	final int position;
	final ImageView favouriteIcon;

	public FeedFavouriteClickListener(final ShopFeedsArrayAdapter adapter, final int position, final ImageView favouriteIcon) {
		this.adapter = adapter;
		this.position = position;
		this.favouriteIcon = favouriteIcon;
	}

	public final void onClick(final View view) {
		// If the stored value is false, the adapter's flag becomes true, so tracking sends "on"
		// and the icon takes the feed_heart color.
		ShopFeedsArrayAdapter.setFakeLiked(this.adapter, !AppDataManager.getInstance().getFakeFeedLike(String.valueOf(((ShopFeeds) ShopFeedsArrayAdapter.getFeeds(this.adapter).get(this.position)).feedId)));
		PiwikTracker.getInstance().trackClick("provider", "provider_click_on_feed_favourite", ShopFeedsArrayAdapter.isFakeLiked(this.adapter) ? "on" : "off", 0);
		AppDataManager.getInstance().setFakeFeedLike(String.valueOf(((ShopFeeds) ShopFeedsArrayAdapter.getFeeds(this.adapter).get(this.position)).feedId), ShopFeedsArrayAdapter.isFakeLiked(this.adapter));
		// MULTIPLY blends the chosen color with the icon's own pixels.
		this.favouriteIcon.setColorFilter(ShopFeedsArrayAdapter.isFakeLiked(this.adapter) ? ShopFeedsArrayAdapter.getContext(this.adapter).getResources().getColor(R.color.feed_heart) : ShopFeedsArrayAdapter.getContext(this.adapter).getResources().getColor(R.color.share_icon_color), PorterDuff.Mode.MULTIPLY);
	}
}
