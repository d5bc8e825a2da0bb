/*
 * Reacts to taps inside a shop page's list items. A tap on the banner image opens another shop
 * page for the suggested shop, and a tap on any other view does nothing.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;

public final class ShopPageElementClickListener implements OnElementClickListener {
    final ShopPageActivity shopPageActivity;

    public ShopPageElementClickListener(ShopPageActivity activity) {
        shopPageActivity = activity;
    }

    @Override
    public final void onElementClick(RecyclerView.ViewHolder viewholder, View view) {
        switch (view.getId()) {
            case R.id.banner_image_view:
                Intent intent = new Intent(shopPageActivity, ShopPageActivity.class);
                // The shop id is read from the activity's suggestion holder when the tap happens
                // and is passed to the new page as the SHOP_ID extra.
                intent.putExtra("SHOP_ID", shopPageActivity.getSuggestHolder().getShopId());
                shopPageActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
