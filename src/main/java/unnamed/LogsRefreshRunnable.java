/*
 * Redraws the Kontakt and Sonic log views on the logs screen from the static log lists of their
 * clients, then schedules itself again on the activity's handler.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.activity.LogsActivity;
import com.welnedor.android.shoppingmallandroid.detection.kontakt.MyKontaktClient;
import com.welnedor.android.shoppingmallandroid.detection.sonic.MySonicClient;

public final class LogsRefreshRunnable implements Runnable {
    final LogsActivity activity;

    public LogsRefreshRunnable(LogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // An empty list shows a placeholder message instead of formatted entries.
        if (MyKontaktClient.mKontaktLogs.size() == 0 || MyKontaktClient.mKontaktLogs.isEmpty()) {
            LogsActivity.getKontaktLogView(this.activity).setText("搜寻不到Kontakt ");
        } else {
            LogsActivity.getKontaktLogView(this.activity).setText("");
            LogsActivity.getKontaktLogView(this.activity).setText(LogsActivity.formatKontaktLogs(MyKontaktClient.mKontaktLogs));
        }
        if (MySonicClient.mSonicLogs.size() == 0 || MySonicClient.mSonicLogs.isEmpty()) {
            LogsActivity.getSonicLogView(this.activity).setText("搜寻不到Sonic ");
        } else {
            LogsActivity.getSonicLogView(this.activity).setText("");
            LogsActivity.getSonicLogView(this.activity).setText(LogsActivity.formatSonicLogs(MySonicClient.mSonicLogs));
        }
        // refresh the log views once a second
        LogsActivity.getHandler(this.activity).postDelayed(this, (long) 1000);
    }
}
