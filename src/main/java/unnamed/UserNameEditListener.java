/*
 * Handles the name dialog on the profile screen: a non-empty name is sent to the server as the
 * username, and an empty or null one cancels the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class UserNameEditListener implements UserProfileManager.NameEditInterface {
    final UserActivity userActivity;

    public UserNameEditListener(UserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog, int which) {
    }

    @Override
    public final void onConfirm(DialogInterface dialog, int which, String name) {
        // Only null and zero length are rejected, so a name made of spaces passes and is sent
        // unchanged.
        if (name != null && name.length() > 0) {
            userActivity.apiDataManager.usersEdit(UserActivity.getDataManager(userActivity).getUserId(), UserActivity.getDataManager(userActivity).getUserToken(), "username", name, Utility.getPictureSize(), userActivity.apiRequestDelegate);
        } else {
            dialog.cancel();
        }
    }
}
