/*
 * Sends a new user name from the profile dialog as the "username" field through usersEdit, and
 * cancels the dialog when the name is empty.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.EditNameActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class NameEditListener implements UserProfileManager.NameEditInterface {
    final EditNameActivity activity;

    public NameEditListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogInterface dialogInterface, int which, String newName) {
        // A null or empty name cancels the dialog and sends nothing; any other text, even
        // whitespace, is sent unchanged.
        if (newName == null || newName.length() <= 0) {
            dialogInterface.cancel();
        } else {
            this.activity.apiDataManager.usersEdit(EditNameActivity.getAppDataManager(this.activity).getUserId(), EditNameActivity.getAppDataManager(this.activity).getUserToken(), "username", newName, Utility.getPictureSize(), this.activity.apiRequestDelegate);
        }
    }

    /**
     * Cancelling does nothing here.
     */
    @Override
    public final void onCancel(DialogInterface dialog, int which) {
    }
}
