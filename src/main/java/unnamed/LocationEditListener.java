/*
 * Stores the chosen province and city on the local user as one location string and sends it as the
 * "location" field through usersEdit.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.EditNameActivity;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class LocationEditListener implements UserProfileManager.LocationEditInterface {
    final EditNameActivity activity;

    public LocationEditListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogInterface dialog, int which, String selltedProvince, String selectedCity) {
        // The two parts are joined with a slash, so province "A" and city "B" give "A/B"; the
        // local user changes before the request is sent, whatever its outcome.
        EditNameActivity.getUser(this.activity).location = selltedProvince + "/" + selectedCity;
        this.activity.apiDataManager.usersEdit(EditNameActivity.getAppDataManager(this.activity).getUserId(), EditNameActivity.getAppDataManager(this.activity).getUserToken(), "location", EditNameActivity.getUser(this.activity).location, Utility.getPictureSize(), this.activity.apiRequestDelegate);
    }

    /**
     * Cancelling leaves the location unchanged.
     */
    @Override
    public final void onCancel(DialogInterface dialog, int which) {
    }
}
