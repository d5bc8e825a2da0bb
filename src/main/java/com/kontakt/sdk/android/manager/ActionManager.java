/*
 * Client-side connector that binds an app to ActionService so it can request actions for detected
 * beacons. connect checks the listener, permissions, network and API client, then binds;
 * ActionServiceConnection receives the bind result together with the given listener. Being
 * connected means only holding a ServiceConnection, so it is true from the moment binding
 * succeeds. disconnect tells the service its work is finished, replaces the controller with the
 * disabled one and unbinds. Cache size and notifier settings are recorded in a builder created on
 * first use.
 */
package com.kontakt.sdk.android.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;

import com.kontakt.sdk.android.connection.AbstractServiceConnector;
import com.kontakt.sdk.android.connection.OnServiceBoundListener;
import com.kontakt.sdk.android.http.KontaktApiClient;
import com.kontakt.sdk.android.util.Logger;
import com.kontakt.sdk.android.util.MemoryUnit;
import com.kontakt.sdk.core.util.Preconditions;

import unnamed.ActionServiceConnection;

public class ActionManager extends AbstractServiceConnector {

    private final static String logTag = ActionManager.class.getSimpleName();

    private ServiceConnection serviceConnection;
    private ActionManager$Configuration$Builder configurationBuilder;
    private ActionController actionController;

    public static ActionManager newInstance(final Context context) {
        return new ActionManager(context);
    }

    private ActionManager(final Context context) {
        // INTERNET and ACCESS_NETWORK_STATE are the permissions handed to the base connector for
        // checking.
        super(context, new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE});
    }

    public void setMemoryCacheSize(final long size, final MemoryUnit unit) {
        obtainConfigurationBuilder().setMemoryCacheSize(size, unit);
    }

    public void registerActionNotifier(final ActionManager$ActionNotifier notifier) {
        obtainConfigurationBuilder().setActionNotifier(notifier);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public synchronized void connect(final OnServiceBoundListener listener) {
        // A second connect while connected returns at once, without checking the new listener.
        if (isConnected()) {
            return;
        }
        Preconditions.checkNotNull(listener, "OnServiceBoundListener is null.");
        checkPermissions();
        // The checks run in this order, so an offline device fails before the API client is
        // initialised.
        Preconditions.checkArgument(isDeviceOnline(), new RemoteException("Device is not online"));
        Preconditions.checkArgument(initApiClient(), new RemoteException("API Client not registered in AndroidManifest.xml"));

        final Intent serviceIntent = new Intent(context, ActionService.class);
        serviceConnection = new ActionServiceConnection(this, listener);
        final boolean bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The connection is cleared before the state check throws, so a failed bind leaves
        // isConnected false and a later connect can try again.
        if (!bound) {
            serviceConnection = null;
        }
        Preconditions.checkState(bound,
                new RemoteException("Could not bind to internal service"));
    }

    @Override
    public synchronized void disconnect() {
        if (isConnected()) {
            if (serviceConnection != null) {
                final ActionController controller = actionController;
                // WORK_FINISHED is sent only through an enabled controller; a failed send is
                // printed and the unbind still goes ahead.
                if (controller == null || !controller.isEnabled()) {
                    Logger.d("ActionController disabled");
                } else {
                    try {
                        controller.mMessenger.send(Message.obtain(null, ActionService.MESSAGE_WORK_FINISHED));
                    } catch (final RemoteException e) {
                        e.printStackTrace();
                    }
                }
                actionController = ActionController.DISABLED;

                context.unbindService(serviceConnection);
                serviceConnection = null;
            }
            super.disconnect();
        }
    }

    public synchronized boolean isConnected() {
        return serviceConnection != null;
    }

    public boolean isDeviceOnline() {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is checked first, then mobile data; other network types, a missing
        // ConnectivityManager or any exception all give false.
        boolean isOnline = false;
        try {
            Preconditions.checkNotNull(cm);
            final NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                isOnline = true;
            } else {
                final NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (mobileInfo != null && mobileInfo.isConnected()) {
                    isOnline = true;
                }
            }
        } catch (final Exception e) {
            // nothing to do here, the default value (false) is kept
        }

        return isOnline;
    }

    public long getAvailableMemory(final MemoryUnit targetUnit) {
        final android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        final android.app.ActivityManager act = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        act.getMemoryInfo(mi);

        // availMem is in bytes and is converted to the requested unit.
        return MemoryUnit.BYTES.convert(mi.availMem, targetUnit);
    }

    private boolean initApiClient() {
        // Any exception from KontaktApiClient.init becomes false so connect can report it through
        // its precondition.
        try {
            KontaktApiClient.init(context);
            return true;
        } catch (final Exception e) {
            // cannot do anything here. Just return false so that connection
            // can be eventually interrupted later
            return false;
        }
    }

    /**
     * Retrieves the action controller used for requesting actions
     *
     * @return {@link ActionController}
     */
    public ActionController getActionController() {
        // Throws through Preconditions when the manager is not connected.
        Preconditions.checkState(isConnected(), "Action Manager not connected to Action Service");
        return actionController;
    }

    private ActionManager$Configuration$Builder obtainConfigurationBuilder() {
        // Created on demand so setters called before connect share one builder.
        if (configurationBuilder == null) {
            configurationBuilder = new ActionManager$Configuration$Builder();
        }
        return configurationBuilder;
    }
}
