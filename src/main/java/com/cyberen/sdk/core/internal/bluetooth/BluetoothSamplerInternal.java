/*
 * Runs its own thread that repeats Bluetooth LE scans while listening is on and idles while it is
 * off. Each scan starts on that thread and posts a ScanTimeoutTask to run after
 * CodeStrategy.SCAN_TIME. finishScan, reached from stopListening or through the static accessor,
 * stops the scan, asks StrongestSignalStrategy for the code to emit, attaches allCodes and passes
 * it to SonicService.heardCode. The scan thread waits on scanLock until finishScan clears
 * scanInProgress, and it waits on idleLock until listening changes. The static methods take an
 * instance and read or write its private state.
 */
package com.cyberen.sdk.core.internal.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.cyberen.sdk.core.SonicService;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;

import java.util.List;

import unnamed.SamplerLeScanCallback;
import unnamed.ScanTimeoutTask;

@TargetApi(18)
public class BluetoothSamplerInternal extends Thread {

	private final BluetoothAdapter.LeScanCallback leScanCallback = new SamplerLeScanCallback(this);

	private final BluetoothManager bluetoothManager;
	private final BluetoothAdapter bluetoothAdapter;
	private final SonicInternal sonicInternal;
	private final CodeStrategy strategy;
	private final Object idleLock = new Object();
	private final SonicService service;
	/**
	 * new Handler() binds to the Looper of the thread running the constructor, so posted tasks run
	 * there and not on this scan thread; on a thread without a Looper it throws, which
	 * BluetoothSampler catches.
	 */
	private final Handler handler = new Handler();

	private List allCodes;
	private boolean listening = false;
	private boolean scanInProgress = false;
	/**
	 * finishScan clears scanInProgress and calls notifyAll while holding this lock, and run checks
	 * the flag and waits while holding it, so that wake-up cannot fall between the check and the
	 * wait.
	 */
	final Object scanLock = new Object();

	public BluetoothSamplerInternal(SonicService service, SonicInternal sonicInternal) {
		this.service = service;
		this.sonicInternal = sonicInternal;
		this.strategy = new StrongestSignalStrategy(sonicInternal);

		Context context = this.service.getApplicationContext();
		// With no context or no LE feature, both fields stay null, and startListening,
		// stopListening and finishScan then do nothing.
		if (context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			this.bluetoothManager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
			this.bluetoothAdapter = bluetoothManager.getAdapter();
		} else {
			this.bluetoothManager = null;
			this.bluetoothAdapter = null;
		}

		// the scan loop runs on this thread
		this.start();
	}

	public static CodeStrategy getStrategy(BluetoothSamplerInternal samplerInternal) {
		return samplerInternal.strategy;
	}

	/**
	 * Returns the list it stores, so a caller can assign and use it in one expression.
	 */
	public static List setAllCodes(BluetoothSamplerInternal samplerInternal, List allCodes) {
		samplerInternal.allCodes = allCodes;
		return allCodes;
	}

	public static List getAllCodes(BluetoothSamplerInternal samplerInternal) {
		return samplerInternal.allCodes;
	}

	public static SonicService getService(BluetoothSamplerInternal samplerInternal) {
		return samplerInternal.service;
	}

	public static void finishScan(BluetoothSamplerInternal samplerInternal) {
		samplerInternal.finishScan();
	}

	/**
	 * Runs under scanLock, so two calls cannot interleave. scanDone also resets the strategy, so a
	 * second call in the same period gets null and emits nothing. allCodes goes to the emitted
	 * code and is then set to null, so the next period collects a fresh list.
	 */
	private void finishScan() {
		synchronized(scanLock) {
			if (bluetoothAdapter != null) {
				bluetoothAdapter.stopLeScan(leScanCallback);
				SonicBluetoothCodeHeard heard = strategy.scanDone();
				if(heard != null) {
					Log.v("SONIC-BLUETOOTH", "[Code Processing] Bluetooth Emitting Heard Code: " + heard);
					heard.setAllCodesHeard(allCodes);
					allCodes = null; // clear
					service.heardCode(heard);
				}
				scanInProgress = false;
				scanLock.notifyAll();
			}
		}
	}

	/**
	 * Stop listening for code via bluetooth's ble transmission.
	 */
	public void destroy() {
		Log.i("SONIC-BLUETOOTH", "Bluetooth sampler destroyed");
		stopListening();
		// stopListening runs first, so the active scan is stopped and its result emitted; the
		// interrupt then breaks the thread out of wait or sleep, and the InterruptedException ends
		// run.
		interrupt();
	}

	public boolean isListening() {
		return this.listening;
	}

	@Override
	public void run() {
		super.run();

		try {
			while(true) {
				if(listening) {
					Log.v("SONIC-BLUETOOTH", "Starting LE scan...");
					// We start a scan
					bluetoothAdapter.startLeScan(leScanCallback);
					scanInProgress = true;

					// set a timeout on the scan so we guarantee a heard code event
					handler.postDelayed(new ScanTimeoutTask(this), CodeStrategy.SCAN_TIME);

					// now wait until the scan timeout +latency period has passed
					synchronized(scanLock) {
						// If finishScan already ran before this block was entered, scanInProgress
						// is false and the wait is skipped.
						if(scanInProgress) {
							scanLock.wait();
						}
						// Sleeping while holding scanLock blocks any finishScan call for the whole
						// SLEEP_TIME.
						Thread.sleep(CodeStrategy.SLEEP_TIME);
					}
				}
				// if we aren't listening anymore then we idle.
				else {
					synchronized(idleLock) {
						// Checked again inside the lock, so a startListening that set listening
						// after the outer check makes the thread skip the wait.
						if(!listening) {
							idleLock.wait();
						}
					}
				}
			}
		} catch(InterruptedException e) {
			// it's fine, we're trying to kill the thread
		}

	}

	public void startListening() {
		if (this.bluetoothAdapter != null) {
			// A SecurityException from the adapter is caught and logged, leaving listening false.
			try {
				if(!this.bluetoothAdapter.isEnabled()) {
					Log.v("SONIC-BLUETOOTH", "Bluetooth not enabled!");
				} else {
					// listening is set before notifyAll, so the woken thread sees true when it
					// checks again.
					this.listening = true;
					synchronized (idleLock) {
						idleLock.notifyAll();
					}
					Log.i("SONIC-BLUETOOTH", "Bluetooth sampling started");
				}
			} catch (SecurityException e) {
				Log.d("SONIC-BLUETOOTH", "Security exception while starting scan.  Are the two bluetooth permissions in the manifest?", e);
			}
		}
	}

	public void stopListening() {
		if (this.bluetoothAdapter != null) {
			Log.i("SONIC-BLUETOOTH", "Bluetooth sampling stopped");
			this.listening = false;
			synchronized(idleLock) {
				idleLock.notifyAll();
			}
			// Removes every callback and message queued on handler, pending ScanTimeoutTask posts
			// included, before finishScan stops the scan directly.
			handler.removeCallbacksAndMessages(null);
			finishScan();
		}
	}
}
