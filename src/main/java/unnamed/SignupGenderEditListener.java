/*
 * Sends the gender chosen in the signup profile dialog to the server, "F" for female and "M" for
 * male. It uses the stored user id and token, with the signup activity as the request delegate.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.SignupActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class SignupGenderEditListener implements UserProfileManager.GenderEditInterface {
    final SignupActivity signupActivity;

    public SignupGenderEditListener(SignupActivity activity) {
        signupActivity = activity;
    }

    @Override
    public final void onFemale(DialogInterface dialoginterface, int i, boolean flag) {
        // Each choice sends exactly one edit request, and the dialog is not closed here.
        signupActivity.apiDataManager.usersEdit(SignupActivity.getAppDataManager(signupActivity).getUserId(), SignupActivity.getAppDataManager(signupActivity).getUserToken(), "gender", "F", Utility.getPictureSize(), signupActivity);
    }

    @Override
    public final void onMale(DialogInterface dialoginterface, int i, boolean flag) {
        signupActivity.apiDataManager.usersEdit(SignupActivity.getAppDataManager(signupActivity).getUserId(), SignupActivity.getAppDataManager(signupActivity).getUserToken(), "gender", "M", Utility.getPictureSize(), signupActivity);
    }
}
