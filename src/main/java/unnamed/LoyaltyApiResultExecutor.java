/*
 * Handles API results for the loyalty screen. A failure of any request goes to ApiDataManager's
 * message handling. A successful loyalty request stores the returned Loyalty on the activity,
 * saves it through DataManager and then has the activity render it. Successful results with any
 * other tag are ignored.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.LoyaltyActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;

public final class LoyaltyApiResultExecutor implements ApiResultExecutor {
    final LoyaltyActivity activity;

    public LoyaltyApiResultExecutor(LoyaltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, this.activity);
        } else if ("users/loyalty/?size=%s".equals(request.tag)) {
            LoyaltyActivity.setLoyalty(activity, (Loyalty)result.valueObject);
            // The data is saved under the activity's request bundle and page tag, and it is read
            // back after setLoyalty, so the stored object is the one just received.
            DataManager.getInstance().saveLocalData(activity.dataRequestInfoBundle, activity.getPageTag(), LoyaltyActivity.getLoyalty(activity));
            activity.processData();
        }
    }
}
