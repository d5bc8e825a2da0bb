/*
 * Receives the user loaded from local storage for the profile screen, sets it on the activity and
 * then processes the data.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.model.User;

public final class UserLocalRequestDelegate implements LocalRequestDelegate {
    final UserActivity userActivity;

    public UserLocalRequestDelegate(UserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void localCompleted(Object obj) {
        // The object must be a User, and any other type throws ClassCastException before
        // processData runs.
        UserActivity.setUser(userActivity, (User) obj);
        userActivity.processData();
    }
}
