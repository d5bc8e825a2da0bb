/*
 * Moves the phone verification flow forward according to each successful request's tag. A sent SMS
 * shows a notice, a passed verification logs in by phone, a login requests beacon settings, and a
 * dictionary reply is stored before the screen processes its data. Any failure goes to the shared
 * message handler.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.VerifySMSActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.DataDictionary;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

public final class VerifySMSResultExecutor implements ApiResultExecutor {
    final VerifySMSActivity verifySMSActivity;

    public VerifySMSResultExecutor(VerifySMSActivity activity) {
        verifySMSActivity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (result.success) {
            // A switch on a String needs a non-null tag, because a null tag throws
            // NullPointerException. Tags not listed here are ignored.
            switch (request.tag) {
                // After the login started by a successful verify, the data dictionary is stored, as
                // SignupActivity's profile step does: the profile setup screen picks its location from it.
                case "users/login/":
                    // The beacon request uses the token and user id that the app-wide data manager
                    // holds at this moment.
                    verifySMSActivity.apiDataManager.beaconSetting(AppDataManager.getInstance().getUserToken(), AppDataManager.getInstance().getUserId(), verifySMSActivity.apiRequestDelegate);
                    break;

                // The last step.
                case "dictionaries":
                    // The dictionary is stored before processData runs.
                    LocalDataManager.getInstance().addDataDictionary((DataDictionary) result.valueObject, verifySMSActivity);
                    verifySMSActivity.processData();
                    break;

                case "sms/send/":
                    // Shows the sent-SMS notice through the same message handler used for
                    // failures, with an empty second argument.
                    ApiDataManager.handleMessageForReason("MG_SMS_SENT", "", verifySMSActivity);
                    break;

                case "sms/verify/":
                    // The login uses the phone number kept on the activity and the device id from
                    // the app-wide manager.
                    verifySMSActivity.apiDataManager.usersLogin("phone", VerifySMSActivity.getPhone(verifySMSActivity), AppDataManager.getInstance().getDeviceId(), verifySMSActivity.apiRequestDelegate);
                    break;
            }
        } else {
            ApiDataManager.handleMessageForReason(result.failReason, verifySMSActivity);
        }
    }
}
