/*
 * Receives API results for the daily check-in screen. A failure bumps the activity's press count
 * and requests the view data again through DataManager until the count reaches 5; after that the
 * failure reason is shown. A success is passed to handleResponse only for the check-in records
 * request.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.DailyCheckInActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;

public final class DailyCheckInResultExecutor implements ApiResultExecutor {
    final DailyCheckInActivity activity;

    public DailyCheckInResultExecutor(DailyCheckInActivity dailyCheckInActivity) {
        this.activity = dailyCheckInActivity;
    }

    @Override
    public final void execute(ApiResult apiResult, HttpRequest httpRequest) {
        if (!apiResult.success) {
            // Concatenation with the empty string turns a null failReason into the text "null"
            // rather than passing null on.
            String str = "" + apiResult.failReason;
            DailyCheckInActivity.incrementPressCount(this.activity);
            // retry the request a few times before reporting the failure
            if (DailyCheckInActivity.getPressCount(this.activity) < 5) {
                DataManager.getInstance().requestViewData(this.activity.dataRequestInfoBundle, "DailyCheckInActivity", this.activity.apiRequestDelegate, this.activity.localRequestDelegate);
            } else {
                ApiDataManager.handleMessageForReason(str, this.activity);
            }
        } else {
            CheckInObject valueObject = (CheckInObject) apiResult.valueObject;
            String tag = httpRequest.tag;
            // Any other tag is ignored.
            switch (tag) {
                case "user_daily_check_in_records/show?size=%s":
                    DailyCheckInActivity.handleResponse(this.activity, tag, valueObject);
                    return;
                default:
                    return;
            }
        }
    }
}
