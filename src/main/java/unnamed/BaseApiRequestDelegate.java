/*
 * Bridges request lifecycle events from the API layer to a MyBaseActivity. When a request starts
 * it shows the activity's circular progress dialog. When the request completes it dismisses that
 * dialog and then hands the result to the activity's apiResultExecutor. Both fields are read from
 * the activity at call time, so the activity can set or replace them after this delegate is built.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.MyBaseActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;

public final class BaseApiRequestDelegate implements ApiRequestDelegate {
    final MyBaseActivity activity;

    public BaseApiRequestDelegate(MyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void apiCompleted(ApiResult result, HttpRequest httpRequest) {
        // A null dialog, or one that is already hidden, is skipped, so a completion without a
        // matching apiOnRequest does no harm.
        if (activity.circularProgressDialog != null && activity.circularProgressDialog.isShowing()) {
            activity.circularProgressDialog.dismiss();
        }
        // With no executor set, the result is dropped once the dialog has closed.
        if (activity.apiResultExecutor != null) {
            activity.apiResultExecutor.execute(result, httpRequest);
        }
    }

    @Override
    public final void apiOnRequest() {
        // The isShowing check means a second request started while the dialog is up does not show
        // it again.
        if (activity.circularProgressDialog != null && !activity.circularProgressDialog.isShowing()) {
            activity.circularProgressDialog.show();
        }
    }
}
