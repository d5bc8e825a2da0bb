/*
 * Handles network replies for the shop page. A failure goes to the shared message handler. A
 * successful provider request stores the provider on the activity, caches it locally under the
 * page tag and then processes the data.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.ShopPageActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Provider;

public final class ShopPageProvidersResultExecutor implements ApiResultExecutor {
    final ShopPageActivity shopPageActivity;

    public ShopPageProvidersResultExecutor(ShopPageActivity activity) {
        shopPageActivity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, shopPageActivity);
        } else if ("providers/show/?size=%s".equals(request.tag)) {
            shopPageActivity.setProvider((Provider) result.valueObject);
            // The cache write reads the provider back through the getter, so it must come after
            // setProvider. processData runs last, once the cache holds the same object.
            DataManager.getInstance().saveLocalData(shopPageActivity.dataRequestInfoBundle, shopPageActivity.getPageTag(), shopPageActivity.getProvider());
            shopPageActivity.processData();
        }
    }
}
