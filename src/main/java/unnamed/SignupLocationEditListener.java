/*
 * Handles the signup location dialog. Confirming stores "province/city" on the activity's user and
 * sends it to the server as the location. Unless the province is one particular value, it also
 * sends a second edit with the region id looked up from the province name. Cancelling cancels the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.SignupActivity;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

public final class SignupLocationEditListener implements UserProfileManager.LocationEditInterface {
    final SignupActivity signupActivity;

    public SignupLocationEditListener(SignupActivity activity) {
        signupActivity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    @Override
    public final void onConfirm(DialogInterface dialoginterface, int which, String province, String city) {
        // The user object is updated first because the request reads the location back from it.
        // Province "A" and city "B" give "A/B".
        SignupActivity.getUser(signupActivity).location = (new StringBuilder()).append(province).append("/").append(city).toString();
        signupActivity.apiDataManager.usersEdit(SignupActivity.getAppDataManager(signupActivity).getUserId(), SignupActivity.getAppDataManager(signupActivity).getUserToken(), "location", SignupActivity.getUser(signupActivity).location, Utility.getPictureSize(), signupActivity);
        // For the excluded province value no region edit is sent, so only the location changes.
        if (!province.equals("\u5176\u4ED6")) {
            // The region id is looked up by province name in the local data manager and sent as
            // text.
            String regionId = String.valueOf(LocalDataManager.getInstance().getRegionIdentifierByRegionName(province));
            signupActivity.apiDataManager.usersEdit(SignupActivity.getAppDataManager(signupActivity).getUserId(), SignupActivity.getAppDataManager(signupActivity).getUserToken(), "region", regionId, Utility.getPictureSize(), signupActivity);
        }
    }
}
