/*
 * Reloads the log file on the logs screen whenever the registered broadcast arrives; the intent's
 * contents are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnedor.android.shoppingmallandroid.activity.LogsActivity;

public final class LogsReceiver extends BroadcastReceiver {
    final LogsActivity activity;

    public LogsReceiver(LogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogsActivity.readLogFile(this.activity);
    }
}
