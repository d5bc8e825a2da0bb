/*
 * Sends the date picked during signup to the server as the user's birthdate, using the stored user
 * id and token, with the signup activity as the request delegate.
 */
package unnamed;

import android.widget.DatePicker;

import com.welnedor.android.shoppingmallandroid.activity.SignupActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class SignupBirthdayEditListener implements UserProfileManager.BirthdayEditInterface {
    final SignupActivity signupActivity;

    public SignupBirthdayEditListener(SignupActivity activity) {
        signupActivity = activity;
    }

    @Override
    public final void onSelect(DatePicker datepicker, int year, int month, int day) {
        // DatePicker months are zero-based, hence month + 1. Parts are not zero-padded, so year
        // 1990, month 0, day 5 gives "1990-1-5".
        String date = (new StringBuilder()).append(year).append("-").append(month + 1).append("-").append(day).toString();
        signupActivity.apiDataManager.usersEdit(SignupActivity.getAppDataManager(signupActivity).getUserId(), SignupActivity.getAppDataManager(signupActivity).getUserToken(), "birthdate", date, Utility.getPictureSize(), signupActivity);
        datepicker.clearFocus();
    }
}
