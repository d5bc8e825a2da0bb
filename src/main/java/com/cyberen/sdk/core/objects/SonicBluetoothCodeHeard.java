/*
 * Represents a Bluetooth-detected code carrying a signal strength, caller-given flags and an
 * optional list of other codes heard with it. The shorter constructors pass a null list.
 */
package com.cyberen.sdk.core.objects;

import android.util.Log;

import java.util.List;

public class SonicBluetoothCodeHeard extends SonicCodeHeard {
	private List codesHeard;
	private final int rssi;

	public SonicBluetoothCodeHeard(long beaconCode, int rssi) {
		// Flags default to 0 here, unlike the base one-argument constructor, so a code with bit 31
		// set is not marked storewide, though the code is still masked.
		this(beaconCode, rssi, null, 0);
	}

	public SonicBluetoothCodeHeard(long code, int rssi, int flags) {
		this(code, rssi, null, flags);
	}

	public SonicBluetoothCodeHeard(long beaconCode, int rssi, List codesHeard, int flags) {
		super(beaconCode, flags);
		Log.v("SonicBluetoothCodeHeard", "beaconCode " + beaconCode);

		this.rssi = rssi;
		this.codesHeard = codesHeard;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SonicBluetoothCodeHeard) || obj == null) {
			return false;
		}

		SonicBluetoothCodeHeard sch = (SonicBluetoothCodeHeard) obj;

		// Two objects are equal when they have the same masked code and strengths within 10 of
		// each other: -60 matches -70 but not -71. hashCode is inherited and uses the code alone.
		return super.equals(obj) && Math.abs(rssi - sch.getRssi()) <= 10;
	}

	public List getCodesHeard() {
		return this.codesHeard;
	}

	@Override
	public int getRssi() {
		return this.rssi;
	}

	@Override
	public String getSignalType() {
		return "BLUETOOTH";
	}

	public void setAllCodesHeard(List codesHeard) {
		this.codesHeard = codesHeard;
	}
}
