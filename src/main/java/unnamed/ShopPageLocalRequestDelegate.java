/*
 * Receives a provider loaded from local storage for the shop page, stores it on the activity and
 * then runs the page's data processing.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.model.Provider;

public final class ShopPageLocalRequestDelegate implements LocalRequestDelegate {
    final ShopPageActivity shopPageActivity;

    public ShopPageLocalRequestDelegate(ShopPageActivity activity) {
        shopPageActivity = activity;
    }

    @Override
    public final void localCompleted(Object obj) {
        // The result must be a Provider, and any other type throws ClassCastException. Unlike the
        // network path, nothing is saved back to storage.
        shopPageActivity.setProvider((Provider) obj);
        shopPageActivity.processData();
    }
}
