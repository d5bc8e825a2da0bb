/*
 * Handles the broadcast that reports a daily check-in outcome. On success it closes further
 * check-ins for the day, stores the returned check-in object and drives the share and response UI
 * from it. On failure it refreshes the status with the pending points and shows a short error
 * toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.DailyCheckInActivity;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;

public final class DailyCheckInReceiver extends BroadcastReceiver {
    final DailyCheckInActivity activity;

    public DailyCheckInReceiver(DailyCheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // A missing response type falls back to an empty string before it reaches handleResponse.
        String responseType = extras.getString("responseType", "");
        // The progress dialog is dismissed before either branch runs, so it closes whatever the
        // outcome.
        this.activity.circularProgressDialog.dismiss();
        if (extras.getBoolean("isCheckInSuccessful")) {
            DailyCheckInActivity.getAppDataManager(this.activity).setIsDailyCheckInAble(false);
            DailyCheckInActivity.setCheckInObject(this.activity, (CheckInObject) extras.getSerializable("checkInObject"));
            if (DailyCheckInActivity.getCheckInObject(this.activity) != null) {
                // The points factor is narrowed by an int cast to become the pending day count;
                // this happens before the share mediums are built and the response is handled,
                // which both read the stored object.
                DailyCheckInActivity.setPendingDays(this.activity, (int) DailyCheckInActivity.getCheckInObject(this.activity).checkInPointsFactor);
                DailyCheckInActivity.buildShareMediums(this.activity, DailyCheckInActivity.getCheckInObject(this.activity));
                DailyCheckInActivity.handleResponse(this.activity, responseType, DailyCheckInActivity.getCheckInObject(this.activity));
            }
        } else {
            DailyCheckInActivity.refreshStatus(this.activity, DailyCheckInActivity.getPendingPoints(this.activity));
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, R.string.login_fail_message, 0).show();
        }
    }
}
