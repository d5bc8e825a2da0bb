/*
 * Submits an invite code from the profile dialog as the "recommend" field through usersEdit, or
 * cancels the dialog when nothing was entered.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.EditNameActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class InviteCodeEditListener implements UserProfileManager.InviteCodeEditInterface {
    final EditNameActivity activity;

    public InviteCodeEditListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogInterface dialog, int which, String inviteCode) {
        // A null or empty code never reaches the server; a code of only spaces has a length above
        // zero and is sent as typed.
        if (inviteCode == null || inviteCode.length() <= 0) {
            dialog.cancel();
        } else {
            // The reply arrives through the activity's apiRequestDelegate.
            this.activity.apiDataManager.usersEdit(EditNameActivity.getAppDataManager(this.activity).getUserId(), EditNameActivity.getAppDataManager(this.activity).getUserToken(), "recommend", inviteCode, Utility.getPictureSize(), this.activity.apiRequestDelegate);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
