/*
 * Handles the invite code dialog for RecommendActivity. Confirming with a non-empty code sends a
 * user edit for the "recommend" field, using the stored user id and token, and the reply comes
 * back through the activity's apiRequestDelegate. A null or empty code, or a cancel, just cancels
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.RecommendActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class RecommendInviteCodeListener implements UserProfileManager.InviteCodeEditInterface {
    final RecommendActivity activity;

    public RecommendInviteCodeListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogInterface dialog, int which, String inviteCode) {
        if (inviteCode != null && inviteCode.length() > 0) {
            // This branch leaves the dialog alone; only the empty-code path and the cancel path
            // call cancel.
            activity.apiDataManager.usersEdit(RecommendActivity.getAppDataManager(activity).getUserId(), RecommendActivity.getAppDataManager(activity).getUserToken(), "recommend", inviteCode, Utility.getPictureSize(), activity.apiRequestDelegate);
        } else {
            dialog.cancel();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
