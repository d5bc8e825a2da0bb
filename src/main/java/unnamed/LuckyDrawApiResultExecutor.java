/*
 * Handles the lucky draw API reply. On success it records the prize name and won flag on the
 * activity, chooses a name for the path suffix and asks the activity to render. Any failure goes
 * to ApiDataManager's message handling.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.LuckyDrawActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Prize;

public final class LuckyDrawApiResultExecutor implements ApiResultExecutor {
    final LuckyDrawActivity activity;

    public LuckyDrawApiResultExecutor(LuckyDrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, this.activity);
        } else if ("prizes/lucky_draw".equals(request.tag)) {
            Prize prize = ((Prize)result.valueObject);
            LuckyDrawActivity.setPrizeName(activity, prize.name);
            LuckyDrawActivity.setWon(activity, prize.isWon);
            // An empty providerName falls back to the check-in object's name. For example,
            // providerName "" with a check-in named "Mall A" gives the suffix "Mall A", while
            // providerName "Shop B" is used as it is.
            String string = prize.providerName.isEmpty() ? LuckyDrawActivity.getCheckInObject(activity).name : prize.providerName;
            LuckyDrawActivity.setPathSuffix(activity, string);
            activity.processData();
        }
    }
}
