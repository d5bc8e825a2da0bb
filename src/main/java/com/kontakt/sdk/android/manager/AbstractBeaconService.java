/*
 * Base Android Service for beacon scanning that keeps the current mode, the scan configuration and
 * a lazily created Bluetooth adapter and messaging handler, while subclasses do the
 * platform-specific work. Clients bind to get the instance, call init to set a configuration, then
 * post the MESSAGE_ codes to getMessagingHandler. The handler calls the abstract factory and hook
 * methods in a fixed order and records the new mode with updateState. Until init is called the
 * DEFAULT configuration applies, and a work-finished message returns the fields to that starting
 * point.
 */
package com.kontakt.sdk.android.manager;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.kontakt.sdk.android.configuration.ForceScanConfiguration;
import com.kontakt.sdk.android.factory.Callbacks$CallbackType;
import com.kontakt.sdk.android.util.Logger;
import com.kontakt.sdk.core.util.Preconditions;

import java.io.Closeable;
import java.io.IOException;

import unnamed.ForceScanController;
import unnamed.MonitorController;

abstract public class AbstractBeaconService extends Service {

    static final String logTag = AbstractBeaconService.class.getSimpleName();

    MonitorController monitorController;
    ForceScanController forceScanController;
    Handler messagingHandler;

    /**
     * Volatile so a configuration set through init is seen by other threads; work-finished resets
     * it to DEFAULT.
     */
    volatile BeaconManager$Configuration configuration = BeaconManager$Configuration.DEFAULT;
    BluetoothAdapter bluetoothAdapter;

    /**
     * Values for Message.what understood by the messaging handler; any other value makes it throw
     * IllegalStateException.
     */
    public static final int MESSAGE_SCAN_START = 1;
    public static final int MESSAGE_SCAN_STOP = 2;
    public static final int MESSAGE_START_RANGING = 3;
    public static final int MESSAGE_STOP_RANGING = 4;
    public static final int MESSAGE_START_MONITORING = 5;
    public static final int MESSAGE_STOP_MONITORING = 6;
    public static final int MESSAGE_WORK_FINISHED = 7;
    /**
     * Changed by the messaging handler through updateState; start messages take effect only while
     * this is IDLE.
     */
    private AbstractBeaconService$State state = AbstractBeaconService$State.IDLE;

    private IBinder binder;

    public BeaconManager$Configuration getConfiguration() {
        return configuration;
    }

    public void init(final ManagerConfiguration configuration) {
        // Passing a ManagerConfiguration of any other class throws ClassCastException.
        init((BeaconManager$Configuration) configuration);
    }

    public void init(final BeaconManager$Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getDefaultAdapter returns null on devices without Bluetooth, so creation fails here
        // rather than later when scanning starts.
        Preconditions.checkState(getBluetoothAdapter() != null, "Error while accessing Bluetooth Adapter");
        binder = new AbstractBeaconService$ServiceBinder(this);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binder = null;
        messagingHandler = null;
    }

    public Handler getMessagingHandler() {
        // Created on first use, and created again after onDestroy or work-finished has cleared the
        // field.
        if (messagingHandler == null) {
            messagingHandler = new AbstractBeaconService$MessagingHandler(this);
        }
        return messagingHandler;
    }

    @TargetApi(18)
    protected BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Logger.d(logTag + ": " + "instantiating Bluetooth Adapter");
        }
        return bluetoothAdapter;
    }


    ForceScanController obtainForceScanController(final Object callbackConfiguration) {
        // When force scan is disabled the shared DISABLED controller is used and the subclass
        // factory is not called.
        return (configuration.forceScanConfiguration == ForceScanConfiguration.DISABLED)
                ? ForceScanController.DISABLED
                : createForceScanControllerInstance(callbackConfiguration);
    }

    protected abstract ForceScanController createForceScanControllerInstance(final Object callbackConfiguration);

    protected abstract Object createCallbackConfiguration(BeaconManager$Configuration configuration, BluetoothAdapter.LeScanCallback callback, Callbacks$CallbackType callbackType);

    protected abstract void onRangingStart(Object callbackConfiguration);

    protected abstract void onRangingStop();

    protected abstract void onMonitoringStarted(Object callbackConfiguration);

    protected abstract void onMonitoringStopped();

    protected abstract MonitorController createMonitorController(Object callbackConfiguration);

    final boolean isForceScanEnabled() {
        return configuration.forceScanConfiguration != ForceScanConfiguration.DISABLED;
    }

    final void stopForceScan() {
        // Uses the controller set by the last start message; with force scan disabled the stop
        // call is skipped.
        if (isForceScanEnabled()) {
            forceScanController.stop();
        }
    }

    protected void ensureClosed(final Closeable toClose) {
        // A null argument is ignored and an IOException is printed and swallowed, so callers can
        // close several resources in a row.
        if (toClose != null) {
            try {
                toClose.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected boolean isMonitoring() {
        return state == AbstractBeaconService$State.MONITORING;
    }

    protected boolean isIdle() {
        return state == AbstractBeaconService$State.IDLE;
    }

    protected boolean isRanging() {
        return state == AbstractBeaconService$State.RANGING;
    }

    protected void updateState(final AbstractBeaconService$State state) {
        this.state = state;
    }
}
