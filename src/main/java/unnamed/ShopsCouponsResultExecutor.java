/*
 * Handles network replies for the shops/coupons screen. A failure goes to the shared message
 * handler. A successful detailed-lists reply sets the mall name, stores its coupons and providers
 * locally under the two list fragments' keys, and then asks the activity to refresh its fragments.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.ShopsCouponsActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.MallDetailedLists;

public final class ShopsCouponsResultExecutor implements ApiResultExecutor {
    final ShopsCouponsActivity shopsCouponsActivity;

    public ShopsCouponsResultExecutor(ShopsCouponsActivity activity) {
        shopsCouponsActivity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, shopsCouponsActivity);
        } else if ("malls/detailed_lists/?size=%s".equals(request.tag)) {
            MallDetailedLists mallDetailedLists = (MallDetailedLists) result.valueObject;
            shopsCouponsActivity.setMallName(mallDetailedLists.name);
            // The keys are the list fragments' names: coupons go to the coupon list and providers
            // to the shop list. Both writes finish before refreshFragments is called.
            DataManager.getInstance().saveLocalData(shopsCouponsActivity.dataRequestInfoBundle, "CouponListFragment", mallDetailedLists.coupons);
            DataManager.getInstance().saveLocalData(shopsCouponsActivity.dataRequestInfoBundle, "ShopListFragment", mallDetailedLists.providers);
            shopsCouponsActivity.refreshFragments();
        }
    }
}
