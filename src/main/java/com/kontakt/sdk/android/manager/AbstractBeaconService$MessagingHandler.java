/*
 * Runs on a Handler's looper and turns the integer codes sent to an AbstractBeaconService into
 * changes of its mode and controllers. Start-ranging and start-monitoring act only from IDLE: they
 * build a scan callback for the given regions, let the service derive a callback configuration and
 * controllers from it, then set the new state. Stop messages act only in the matching state and
 * return to IDLE. Scan start and stop messages drive the force-scan controller, and work-finished
 * releases everything and stops the service.
 */
package com.kontakt.sdk.android.manager;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Message;

import com.kontakt.sdk.android.factory.Callbacks;
import com.kontakt.sdk.android.factory.Callbacks$CallbackType;
import com.kontakt.sdk.android.factory.Callbacks$Configuration;
import com.kontakt.sdk.android.util.Logger;

import java.util.Set;

public class AbstractBeaconService$MessagingHandler extends Handler {
	private AbstractBeaconService service;

	AbstractBeaconService$MessagingHandler(final AbstractBeaconService service) {
		this.service = service;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
			case AbstractBeaconService.MESSAGE_SCAN_START:
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - scan started");
				// Starting only when force scan is enabled and the controller is not already
				// running means repeated scan-start messages do not start it twice; the controller
				// used is the one set by the last start message.
				if (service.isForceScanEnabled() && !service.forceScanController.isRunning()) {
					service.forceScanController.start();
				}
				break;
			case AbstractBeaconService.MESSAGE_SCAN_STOP:
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - scan stopped");
				service.stopForceScan();
				break;
			// The braces scope this case's regions variable so the start-monitoring case can
			// declare its own variable of the same name in the same switch.
			case AbstractBeaconService.MESSAGE_START_RANGING: {
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - start ranging");
				// The cast runs before the state check, so an obj that is not a Set throws
				// ClassCastException even when the request would be ignored.
				final Set regions = (Set) msg.obj;
				// Outside IDLE the request is dropped without a log entry, so a second start while
				// ranging or monitoring has no effect.
				if (service.isIdle()) {

					final BluetoothAdapter.LeScanCallback leScanCallback = Callbacks.newCallback(
							Callbacks$CallbackType.RANGE_CALLBACK,
							Callbacks$Configuration
									.builder()
									.setManagerConfiguration(service.configuration)
									.addRegions(regions)
									.setMessagingHandler(service.getMessagingHandler())
									.build());

					// The force-scan controller and the subclass hook both need the configuration
					// built from this callback, and the state is set last, after the hook returns.
					final Object configuration = service.createCallbackConfiguration(service.configuration, leScanCallback, Callbacks$CallbackType.RANGE_CALLBACK);
					service.forceScanController = service.obtainForceScanController(configuration);

					service.onRangingStart(configuration);

					service.updateState(AbstractBeaconService$State.RANGING);
				}
			}
			break;
			case AbstractBeaconService.MESSAGE_STOP_RANGING:
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - stop ranging");
				if (service.isRanging()) {
					service.stopForceScan();
					service.onRangingStop();
					service.updateState(AbstractBeaconService$State.IDLE);
				} else {
					Logger.d(AbstractBeaconService.logTag + ": " + "Stop Ranging method requested but BeaconService is not is Ranging state.");
				}
				break;
			case AbstractBeaconService.MESSAGE_START_MONITORING:
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - start monitoring");
				final Set regions = (Set) msg.obj;

				if (service.isIdle()) {
					final BluetoothAdapter.LeScanCallback leScanCallback = Callbacks.newCallback(
							Callbacks$CallbackType.MONITOR_CALLBACK,
							Callbacks$Configuration
									.builder()
									.setManagerConfiguration(service.configuration)
									.addRegions(regions)
									.setMessagingHandler(service.getMessagingHandler())
									.build());

					final Object configuration = service.createCallbackConfiguration(service.configuration, leScanCallback, Callbacks$CallbackType.MONITOR_CALLBACK);
					service.forceScanController = service.obtainForceScanController(configuration);
					// Both controllers come from the same callback configuration, and both monitor
					// threads are started before the subclass hook runs.
					service.monitorController = service.createMonitorController(configuration);

					service.monitorController.scanThread.start();
					service.monitorController.rangeThread.start();

					service.onMonitoringStarted(configuration);

					service.updateState(AbstractBeaconService$State.MONITORING);
				}
				break;
			case AbstractBeaconService.MESSAGE_STOP_MONITORING:
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - stop monitoring");
				if (service.isMonitoring()) {
					service.stopForceScan();
					service.monitorController.rangeThread.interrupt();
					service.onMonitoringStopped();
					service.updateState(AbstractBeaconService$State.IDLE);
				} else {
					Logger.d(AbstractBeaconService.logTag + ": " + "Stop Monitoring method requested but BeaconService is not is Monitoring state.");
				}
				break;
			case AbstractBeaconService.MESSAGE_WORK_FINISHED:
				Logger.d(AbstractBeaconService.logTag + ": " + "Message received - work finished");
				// The controller is null if no start message ever arrived; otherwise it is
				// released and cleared before the service stops itself.
				if (service.forceScanController != null) {
					service.forceScanController.release();
					service.forceScanController = null;
				}
				// Dropping the adapter and handler references means a later getBluetoothAdapter or
				// getMessagingHandler creates fresh ones.
				service.configuration = BeaconManager$Configuration.DEFAULT;
				service.monitorController = null;
				service.bluetoothAdapter = null;
				service.messagingHandler = null;
				service.stopSelf();
				break;
			default:
				throw new IllegalStateException("Unsupported message code: " + msg.what);
		}
	}
}
