/*
 * Logs a page enter for the zoomed feed image, then opens ShopPageActivity from the adapter's
 * context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.adapter.ZoomImageAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;

public final class ZoomShopPageClickListener implements View.OnClickListener {
	final ZoomImageAdapter adapter;

	public ZoomShopPageClickListener(final ZoomImageAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(final View view) {
		// The first path joins image count, resource type, initial position and title. With 5
		// images, initial position 2 and title "Sale" it reads
		// "/feedlist/mosaic-5-<type>-2/Sale/inapp", and the second path is "/feedlist/Sale/inapp".
		PiwikTracker.getInstance().pageEnter(ZoomImageAdapter.getContext(this.adapter), "/feedlist/mosaic-" + ZoomImageAdapter.getImageCount(this.adapter) + "-" + PiwikParams.FEED_RESOURCE_TYPE(2) + "-" + ZoomImageAdapter.getInitialPosition(this.adapter) + "/" + ZoomImageAdapter.getTitle(this.adapter) + "/inapp", "/feedlist/" + ZoomImageAdapter.getTitle(this.adapter) + "/inapp");
		final Intent intent = new Intent(ZoomImageAdapter.getContext(this.adapter), ShopPageActivity.class);
		// SHOP_ID takes the adapter's initial position, the same value used in the tracked path.
		intent.putExtra("SHOP_ID", ZoomImageAdapter.getInitialPosition(this.adapter));
		ZoomImageAdapter.getContext(this.adapter).startActivity(intent);
	}
}
