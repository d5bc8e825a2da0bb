/*
 * Sends the gender chosen in the user profile dialog to the server as "F" or "M", with the stored
 * user id and token and the activity's request delegate.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class UserGenderEditListener implements UserProfileManager.GenderEditInterface {
    final UserActivity userActivity;

    public UserGenderEditListener(UserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void onFemale(DialogInterface dialoginterface, int i, boolean flag) {
        // Each choice sends exactly one edit request and does not close the dialog, and the reply
        // goes to the activity's delegate.
        userActivity.apiDataManager.usersEdit(UserActivity.getDataManager(userActivity).getUserId(), UserActivity.getDataManager(userActivity).getUserToken(), "gender", "F", Utility.getPictureSize(), userActivity.apiRequestDelegate);
    }

    @Override
    public final void onMale(DialogInterface dialoginterface, int i, boolean flag) {
        userActivity.apiDataManager.usersEdit(UserActivity.getDataManager(userActivity).getUserId(), UserActivity.getDataManager(userActivity).getUserToken(), "gender", "M", Utility.getPictureSize(), userActivity.apiRequestDelegate);
    }
}
