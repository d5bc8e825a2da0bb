/*
 * Handles the prize API reply for RedeemActivity. On failure it shows the reason through
 * ApiDataManager. On success it stores the returned Prize and has the activity render it.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Prize;

public final class RedeemApiResultExecutor implements ApiResultExecutor {
    final RedeemActivity activity;

    public RedeemApiResultExecutor(RedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        // No tag is checked, so every successful result is taken as a Prize.
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, activity);
        } else {
            RedeemActivity.setPrize(activity, (Prize)result.valueObject);
            activity.processData();
        }
    }
}
