package com.cyberen.sdk.core.internal.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;

/**
 * Turns the adverts of one scan period into beacon codes.
 */
public interface CodeStrategy {

	/**
	 * Length of one scan period, in ms.
	 */
	long SCAN_TIME = 5000;

	/**
	 * Pause between two scan periods, in ms.
	 */
	long SLEEP_TIME = 1000;

	/**
	 * The code one advert carries, or null when it carries none.
	 */
	SonicBluetoothCodeHeard heardCode(BluetoothDevice device, int rssi, byte[] scanRecord);

	/**
	 * The code to emit for the scan period that just ended, or null.
	 */
	SonicBluetoothCodeHeard scanDone();
}
