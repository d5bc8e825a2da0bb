/*
 * Keeps only the strongest reading heard in the current scan period, then at the end of the period
 * returns it as the code to emit and forgets it.
 */
package com.cyberen.sdk.core.internal.bluetooth;

import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;

public class StrongestSignalStrategy extends AbstractStrategy {
	
	private SignalHistory strongest;

	public StrongestSignalStrategy(SonicInternal internal) {
		super(internal);
	}

	protected Long heardCode(long beaconCode, int rssi) {
		// Only a strictly higher RSSI replaces the stored code, so if two codes both read -60 the
		// first one heard is kept.
		if( (strongest == null) || (strongest.getRssi() < rssi) ) {
			strongest = new SignalHistory(beaconCode);
			strongest.heard(rssi);
		}
		return null;
	}

	public SonicBluetoothCodeHeard scanDone() {
		SonicBluetoothCodeHeard result = 
			(strongest != null) ? 
				new SonicBluetoothCodeHeard(strongest.getBeaconCode(), strongest.getRssi())
				: null;
		strongest = null; // clear out for next period
		return result;
	}
}
