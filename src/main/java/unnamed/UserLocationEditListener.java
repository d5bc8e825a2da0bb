/*
 * Handles the location dialog on the profile screen. Confirming writes "province/city" to the
 * activity's user and sends that value as the location edit, and cancelling does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class UserLocationEditListener implements UserProfileManager.LocationEditInterface {
    final UserActivity userActivity;

    public UserLocationEditListener(UserActivity activity) {
        userActivity = activity;
    }


    @Override
    public final void onCancel(DialogInterface dialog, int which) {

    }

    @Override
    public final void onConfirm(DialogInterface dialog, int which,
                                String province, String city) {
        // The user is updated before the request because the request reads the location back from
        // it; "A" and "B" give "A/B". No region edit is sent on this screen.
        UserActivity.getUser(userActivity).location = province + "/" + city;
        userActivity.apiDataManager.usersEdit(UserActivity.getDataManager(userActivity).getUserId(), UserActivity.getDataManager(userActivity).getUserToken(), "location", UserActivity.getUser(userActivity).location, Utility.getPictureSize(), userActivity.apiRequestDelegate);
    }
}
