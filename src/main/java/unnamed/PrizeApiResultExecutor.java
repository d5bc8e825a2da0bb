/*
 * Handles the prize detail API reply for PrizeActivity. A successful prize request sets the Prize
 * on the activity and renders it. Any failure shows the reason and takes the redeem button out of
 * use.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.PrizeActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Prize;

public final class PrizeApiResultExecutor implements ApiResultExecutor {
    final PrizeActivity activity;

    public PrizeApiResultExecutor(PrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, activity);
            // The button is both disabled and made INVISIBLE. Unlike GONE, INVISIBLE keeps the
            // button's layout space, so the rest of the screen does not shift.
            PrizeActivity.getRedeemButton(activity).setEnabled(false);
            PrizeActivity.getRedeemButton(activity).setVisibility(View.INVISIBLE);
        } else if ("prizes/get/?size=%s".equals(request.tag)) {
            PrizeActivity.setPrize(activity, (Prize)result.valueObject);
            activity.processData();
        }
    }
}
