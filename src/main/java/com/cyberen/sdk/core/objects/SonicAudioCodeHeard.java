/*
 * Represents an audio-detected code that adds a time interval and a custom payload to the base
 * beacon code, and reports a signal strength of 0.
 */
package com.cyberen.sdk.core.objects;

public class SonicAudioCodeHeard extends SonicCodeHeard {
	private final long timeInterval;
	private final int customPayload;

	public SonicAudioCodeHeard(long beaconCode, Long timeInterval, Integer customPayload) {
		super(beaconCode);

		// A null interval or payload is stored as -1, so equals treats a missing value as equal to
		// another missing value and to an explicit -1.
		this.timeInterval = (timeInterval != null) ? timeInterval : -1L;
		this.customPayload = (customPayload != null) ? customPayload : -1;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SonicAudioCodeHeard) || obj == null) {
			return false;
		}

		return super.equals(obj) && timeInterval == ((SonicAudioCodeHeard) obj).getTimeInterval()
				&& customPayload == ((SonicAudioCodeHeard) obj).getCustomPayload();
	}

	public int getCustomPayload() {
		return customPayload;
	}

	@Override
	public int getRssi() {
		return 0;
	}

	@Override
	public String getSignalType() {
		return "AUDIO";
	}

	public long getTimeInterval() {
		return timeInterval;
	}

	@Override
	public int hashCode() {
		// Sums code, interval and payload before narrowing to int; code 5, interval 1000 and
		// payload 3 hash to 1008.
		return (int) (this.getBeaconCode() + timeInterval + customPayload);
	}
}
