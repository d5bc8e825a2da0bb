/*
 * Handles clicks on the mall page's shop elements. A click on the banner image opens the shop page
 * activity for the first suggested provider of the current mall. Clicks on other views are
 * ignored, and the clicked view holder is not consulted.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.viewholder.OnElementClickListener;

/*
 * 关于shops的点击处理
 */
public final class MallPageShopClickListener implements OnElementClickListener {

    final MallPageFragment fragment;

    public MallPageShopClickListener(MallPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onElementClick(RecyclerView.ViewHolder holder, View v) {
        // Only banner clicks are handled, and any other view id is ignored.
        switch(v.getId()){
            case R.id.banner_image_view:
                Intent intent = new Intent(fragment.getActivity(), ShopPageActivity.class);
                // The shop id comes from index 0 of providerSuggestions. The mall must already be
                // loaded, and the list needs at least one entry, because get(0) on an empty list
                // throws IndexOutOfBoundsException.
                intent.putExtra("SHOP_ID", ((Provider)MallPageFragment.getMall(fragment).providerSuggestions.get(0)).id);
                fragment.startActivity(intent);
                break;
        }
    }
}
