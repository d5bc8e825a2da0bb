package com.cyberen.sdk.core.internal.bluetooth;

import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OffPeakStrategy extends AbstractStrategy {

	private static final long historyWindowMillis = TimeUnit.SECONDS.toMillis(900L);

	private final Map histories;
	private final Set emittedHistories;

	public OffPeakStrategy(SonicInternal internal) {
		super(internal);

		histories = new HashMap();
		emittedHistories = new HashSet();
	}

	protected Long heardCode(long beaconCode, int rssi) {
		Log.v("SONIC-BLUETOOTH", "Code Heard: " + beaconCode + " at RSSI: " + rssi);
		SignalHistory history = (SignalHistory)histories.get(Long.valueOf(beaconCode));
		if(history == null) {
			history = new SignalHistory(beaconCode);
			histories.put(Long.valueOf(beaconCode), history);
		}

		history.heard(rssi);
		return null;
	}

	public SonicBluetoothCodeHeard scanDone() {
		SonicBluetoothCodeHeard result = null;
		long historyThresholdTime = System.currentTimeMillis() - historyWindowMillis;
		Iterator historyIterator = this.histories.values().iterator();
		SignalHistory strongest = null;

		// loop through all codes seen so far to find the strongest one heard in this scan period
		while(historyIterator.hasNext()) {
			SignalHistory history = (SignalHistory)historyIterator.next();

			//if this signal was not heard for a long time then remove it
			if(history.getTime() < historyThresholdTime) {
				historyIterator.remove();
				emittedHistories.remove(history);
				continue;
			}

			if(strongest == null || history.getAge() == 0 && strongest.getRssi() < history.getRssi()) {
				strongest = history;
			}

			// this is a count of the number of scan periods since the beacon was last heard.
			history.age();
		}

		if(strongest != null && shouldEmit(strongest)) {
			Log.v("SONIC-BLUETOOTH", "For this scan period, emitting code: " + strongest.getBeaconCode());
			result = new SonicBluetoothCodeHeard(strongest.getBeaconCode(), strongest.getRssi());
		} else {
			Log.v("SONIC-BLUETOOTH", "For this scan period, NOT emitting any codes.");
		}

		return result;
	}

	public boolean shouldEmit(SignalHistory history) {
		boolean emitted = emittedHistories.contains(history);
		if( !emitted && history.getRssi() < (history.getPeakRssi() > 0 ? 0.85F : 1.15F) * history.getPeakRssi()) {
			emittedHistories.add(history);
		}
		// true only on the call that first adds a history to emittedHistories
		return !emitted && emittedHistories.contains(history);
	}
}
