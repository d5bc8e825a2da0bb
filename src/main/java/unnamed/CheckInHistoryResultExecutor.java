/*
 * Handles API results for the check-in history screen. Failures go to the API manager's reason
 * handler along with the activity. A success for the check-in records request stores the history
 * on the activity, saves it locally under the page tag, and then triggers processing.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.CheckInHistoryActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;

public final class CheckInHistoryResultExecutor implements ApiResultExecutor
{
    final CheckInHistoryActivity activity;

    public CheckInHistoryResultExecutor(CheckInHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult paramApiResult, HttpRequest request)
    {
        if (!paramApiResult.success)
            ApiDataManager.handleMessageForReason(paramApiResult.failReason, this.activity);
        else if ("user_check_in_records/?size=%s".equals(request.tag))
        {
            CheckInHistoryActivity.setCheckInHistory(this.activity, (CheckInHistory)paramApiResult.valueObject);
            // Saving happens before processData, and it stores the value that was just set on the
            // activity.
            DataManager.getInstance().saveLocalData(this.activity.dataRequestInfoBundle, this.activity.getPageTag(), CheckInHistoryActivity.getCheckInHistory(this.activity));
            this.activity.processData();
        }
    }
}
