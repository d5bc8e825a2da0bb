/*
 * Submits the gender chosen in the profile dialog as the "gender" field through usersEdit, with
 * the stored user id and token and the picture size; the reply comes back through the activity's
 * apiRequestDelegate.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.EditNameActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class GenderEditListener implements UserProfileManager.GenderEditInterface {
    final EditNameActivity activity;

    public GenderEditListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMale(DialogInterface dialog, int which, boolean isChecked) {
        // Male is sent as "M"; the dialog, button index and checked flag are not used.
        this.activity.apiDataManager.usersEdit(EditNameActivity.getAppDataManager(this.activity).getUserId(), EditNameActivity.getAppDataManager(this.activity).getUserToken(), "gender", "M", Utility.getPictureSize(), this.activity.apiRequestDelegate);
    }

    @Override
    public final void onFemale(DialogInterface dialog, int which, boolean isChecked) {
        // Female is sent as "F"; otherwise this matches onMale.
        this.activity.apiDataManager.usersEdit(EditNameActivity.getAppDataManager(this.activity).getUserId(), EditNameActivity.getAppDataManager(this.activity).getUserToken(), "gender", "F", Utility.getPictureSize(), this.activity.apiRequestDelegate);
    }
}
