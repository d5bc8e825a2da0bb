/*
 * Applies profile API results to the edit screen. A user returned by the edit or fetch-profile
 * request replaces the activity's user and re-renders the page. After any successful result, a
 * user flagged verifyRecommend sees the invite code layout in place of the invite code row.
 * Failures are shown by reason.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.EditNameActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.User;

public final class EditNameResultExecutor implements ApiResultExecutor {
    final EditNameActivity activity;

    public EditNameResultExecutor(EditNameActivity editNameActivity) {
        this.activity = editNameActivity;
    }

    @Override
    public final void execute(ApiResult apiResult, HttpRequest httpRequest) {
        if (apiResult.success) {
            if ("users/edit/?size=%s".equals(httpRequest.tag) || "users/me/?size=%s".equals(httpRequest.tag)) {
                User user = (User) apiResult.valueObject;
                // A null user leaves the current user and the view untouched.
                if (user != null) {
                    EditNameActivity.setUser(this.activity, user);
                    this.activity.processData();
                }
            }
            if (EditNameActivity.getUser(this.activity).verifyRecommend) {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                EditNameActivity.getInviteCodeLayout(this.activity).setVisibility(0);
                EditNameActivity.getInviteCodeRow(this.activity).setVisibility(8);
                return;
            }
            return;
        }
        ApiDataManager.handleMessageForReason(apiResult.failReason, this.activity);
    }
}
