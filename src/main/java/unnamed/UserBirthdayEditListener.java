/*
 * Sends a birthdate picked on the user profile screen to the server, using the stored user id and
 * token and the activity's request delegate.
 */
package unnamed;

import android.widget.DatePicker;

import com.welnedor.android.shoppingmallandroid.activity.UserActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class UserBirthdayEditListener implements UserProfileManager.BirthdayEditInterface {
    final UserActivity userActivity;

    public UserBirthdayEditListener(UserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void onSelect(DatePicker datepicker, int i, int j, int k) {
        // j is the zero-based DatePicker month, hence j + 1. There is no zero padding, so i=2001,
        // j=11, k=9 gives "2001-12-9".
        String birthday = (new StringBuilder()).append(i).append("-").append(j + 1).append("-").append(k).toString();
        userActivity.apiDataManager.usersEdit(UserActivity.getDataManager(userActivity).getUserId(), UserActivity.getDataManager(userActivity).getUserToken(), "birthdate", birthday, Utility.getPictureSize(), userActivity.apiRequestDelegate);
    }
}
