/*
 * Sends a birthday picked in the profile editor to the server as the "birthdate" field through
 * usersEdit, with the stored user id, token and picture size.
 */
package unnamed;

import android.widget.DatePicker;

import com.welnedor.android.shoppingmallandroid.activity.EditNameActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class BirthdayEditListener implements UserProfileManager.BirthdayEditInterface {
    final EditNameActivity activity;

    public BirthdayEditListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(DatePicker datePicker, int year, int dayOfYear, int month) {
        // The second argument is shifted by one and the third is used as is, so year 1990 with 4
        // and 12 gives "1990-5-12"; the reply arrives through apiRequestDelegate.
        this.activity.apiDataManager.usersEdit(EditNameActivity.getAppDataManager(this.activity).getUserId(), EditNameActivity.getAppDataManager(this.activity).getUserToken(), "birthdate", year + "-" + (dayOfYear + 1) + "-" + month, Utility.getPictureSize(), this.activity.apiRequestDelegate);
    }
}
