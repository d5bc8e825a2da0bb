/*
 * Bound service that holds the action configuration, a handler for incoming action messages
 * created on first use, and a static table of pending action lookups keyed by int. Clients get an
 * ActionController wrapping that handler, found actions are passed to the configured notifier, and
 * reset returns the service to its default configuration.
 */
package com.kontakt.sdk.android.manager;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.SparseArray;

import com.kontakt.sdk.core.interfaces.model.IAction;

import java.util.List;
import java.util.concurrent.Future;

import unnamed.ActionServiceHandler;

public class ActionService extends Service {

    public static final String TAG = ActionService.class.getSimpleName();

    public static final int MESSAGE_REQUEST_ACTIONS = 1;
    public static final int MESSAGE_NOTIFY_IF_ACTIONS_FOUND = 3;
    public static final int MESSAGE_WORK_FINISHED = 4;

    public volatile ActionManager$Configuration configuration;

    /**
     * Static, so pending futures are shared by every instance and outlive a single service until
     * reset clears them.
     */
    public static final SparseArray<Future<List<IAction>>> pendingActions;

    private Handler handler;
    private IBinder binder;

    static {
        pendingActions = new SparseArray<Future<List<IAction>>>();
    }

    public ActionService() {
        this.configuration = ActionManager$Configuration.DEFAULT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ActionService$ServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
        handler = null;
    }

    public void init(final ManagerConfiguration configuration) {
        init((ActionManager$Configuration) configuration);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void init(final ActionManager$Configuration configuration) {
        this.configuration = configuration;
    }

    public ActionController getController() {
        if (null == handler) {
            handler = new ActionServiceHandler(this);
        }
        // Each call returns a new controller, but all of them send to the same handler.
        return new ActionController(handler);
    }

    public final void notifyActionsFound(final List<IAction> actions) {
        configuration.actionNotifier.onActionsFound(actions);
    }

    public ActionManager$Configuration getConfiguration() {
        return configuration;
    }

    public static void reset(final ActionService service) {
        // Clears pending lookups, evicts every cached list, attempts to stop the executor's
        // running task and drops the handler; the DEFAULT configuration it falls back to has an
        // executor that is already shut down.
        pendingActions.clear();
        service.getConfiguration().actionsCache.trimToSize(0);
        service.getConfiguration().requestExecutor.shutdownNow();
        service.handler = null;
        service.configuration = ActionManager$Configuration.DEFAULT;
    }
}
