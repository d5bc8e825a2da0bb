/*
 * Dispatches API results for RecommendActivity by tag. Any failure goes to ApiDataManager's
 * message handling. A successful recommend request stores the User and renders the screen. A
 * successful user edit shows a toast and hides the invite code text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.activity.RecommendActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.User;

public final class RecommendApiResultExecutor implements ApiResultExecutor {
    final RecommendActivity activity;

    public RecommendApiResultExecutor(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, activity);
        } else if ("users/recommend/".equals(request.tag)) {
            RecommendActivity.setUser(activity, (User)result.valueObject);
            activity.processData();
        } else if ("users/edit/?size=%s".equals(request.tag)) {
            // The toast reads recommendToPoints from the User stored by the recommend request, so
            // this branch relies on that request having already succeeded.
            Toast.makeText(activity.getApplicationContext(), "使用成功，获得" + RecommendActivity.getUser(activity).recommendToPoints + "悦币", Toast.LENGTH_SHORT).show();
            // GONE removes the invite code text from the layout once a code has been used.
            RecommendActivity.getInviteCodeText(activity).setVisibility(View.GONE);
        }
    }
}
