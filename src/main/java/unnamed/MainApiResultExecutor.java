/*
 * Dispatches API results for MainActivity by request tag. A successful version request marks the
 * version as checked and passes the Version to the activity's check. A successful login also marks
 * it checked and opens TabsActivity as a new task. Failures of either request go to
 * ApiDataManager's message handling, and results with any other tag, failed or not, are ignored.
 */
package unnamed;

import android.content.Intent;

import com.welnedor.android.shoppingmallandroid.activity.MainActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Version;

public final class MainApiResultExecutor implements ApiResultExecutor {
    final MainActivity activity;

    public MainApiResultExecutor(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        // The tag is tested before success, unlike the executors that handle any failure first, so
        // only these two requests ever report errors here.
        if ("version/%d".equals(request.tag)) {
            if (!result.success) {
                ApiDataManager.handleMessageForReason(result.failReason, this.activity);
            } else {
                MainActivity.markVersionChecked(activity);
                MainActivity.checkVersion(activity, (Version)result.valueObject);
            }
        } else if ("users/login/".equals(request.tag)) {
            if (!result.success) {
                ApiDataManager.handleMessageForReason(result.failReason, this.activity);
            } else {
                MainActivity.markVersionChecked(activity);
                Intent intent = new Intent(activity, TabsActivity.class);
                // NEW_TASK together with CLEAR_TASK removes MainActivity and everything else in
                // the task, so TabsActivity becomes the root and Back does not return to this
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }

    }
}
