package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welnedor.android.shoppingmallandroid.app.MyApp;

/**
 * Receives the once-a-minute time tick; MyApp decides whether an inactive-user reminder is due.
 */
public final class TimeTickReceiver extends BroadcastReceiver {
    final MyApp app;

    public TimeTickReceiver(MyApp app) {
        this.app = app;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.app.notifyForInactiveUser();
    }
}
