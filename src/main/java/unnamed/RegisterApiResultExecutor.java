/*
 * Drives the registration flow's API results for RegisterActivity. A successful account creation
 * sends an SMS to the activity's phone number through the same request delegate. When that SMS
 * reply succeeds, the activity renders. Any failure shows the reason and clears the stored phone.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.RegisterActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;

public final class RegisterApiResultExecutor implements ApiResultExecutor {
    final RegisterActivity activity;

    public RegisterApiResultExecutor(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute(ApiResult result, HttpRequest request) {
        if (result.success) {
            if ("users/create/".equals(request.tag)) {
                // The SMS reply returns to this same executor, tagged "sms/send/", which is what
                // reaches processData.
                this.activity.apiDataManager.smsSend(activity.getPhone(), this.activity.apiRequestDelegate);
            } else if ("sms/send/".equals(request.tag)) {
                this.activity.processData();
            }
        } else {
            ApiDataManager.handleMessageForReason(result.failReason, null, this.activity);
            // The phone is cleared after a failure of either request.
            activity.setPhone("");
        }
    }
}
