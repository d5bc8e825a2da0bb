/*
 * Handles network replies for the profile screen. Failures go to the shared message handler. A
 * successful edit or fetch of the current user updates the editing state, stores the returned user
 * on the activity, caches it under the page tag and processes the data.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.User;

public final class UserResultExecutor implements ApiResultExecutor {
    final UserActivity userActivity;

    public UserResultExecutor(UserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (!result.success) {
            ApiDataManager.handleMessageForReason(result.failReason, userActivity);
        } else if ("users/edit/?size=%s".equals(request.tag) || "users/me/?size=%s".equals(request.tag)) {
            UserActivity.isEditing(userActivity);
            // The editing state is updated for every matching success, even when no user comes
            // back.
            UserActivity.markEditing(userActivity);
            User user = (User) result.valueObject;
            // A null user stops here, leaving the shown data and the cache unchanged.
            if (user != null) {
                UserActivity.setUser(userActivity, user);
                DataManager.getInstance().saveLocalData(userActivity.dataRequestInfoBundle, userActivity.getPageTag(), UserActivity.getUser(userActivity));
                userActivity.processData();
            }
        }
    }
}
