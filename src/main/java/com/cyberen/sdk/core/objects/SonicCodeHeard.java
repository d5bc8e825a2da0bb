/*
 * Base type for a detected code, recording the code, flag bits and detection time in milliseconds.
 * Subclasses override the signal type and strength.
 */
package com.cyberen.sdk.core.objects;

import android.util.Log;

import java.io.Serializable;

public abstract class SonicCodeHeard implements Serializable {
	/**
	 * Bit 31 as an int, which makes it negative; isStorewide tests flags against it.
	 */
	public static int STOREWIDE = 0x80000000;
	public static int SECURITY_1 = 0x00004001;

	private final long beaconCode;
	private int flags;
	private final long time;

	public SonicCodeHeard(long beaconCode) {
		// Derives flags from the raw code: 0x80000005L yields STOREWIDE, 0x5L yields 0.
		this(beaconCode, (beaconCode & 0x80000000L) != 0 ? STOREWIDE : 0, System.currentTimeMillis());
	}

	public SonicCodeHeard(long beaconCode, int flags) {
		this(beaconCode, flags, System.currentTimeMillis());
	}

	public SonicCodeHeard(long beaconCode, int flags, long time) {
		Log.v("SonicCodeHeard", "SonicCodeHeard " + beaconCode);
		// Clears bit 31 whatever the flags, so 0x80000005L is stored as 5 and equality and hashing
		// see only the low 31 bits.
		this.beaconCode = beaconCode & 0x7fffffff;
		this.time = time;
		this.flags = flags;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SonicCodeHeard && obj != null
				&& ((SonicCodeHeard)obj).getBeaconCode() == this.getBeaconCode();
	}

	public long getBeaconCode() {
		return beaconCode;
	}

	public int getFlags() {
		return flags;
	}

	public int getRssi() {
		return 0;
	}

	public String getSignalType() {
		return "unspecified";
	}

	public long getTime() {
		return time;
	}

	@Override
	public int hashCode() {
		return (int) this.beaconCode;
	}

	public boolean isStorewide() {
		return (flags & STOREWIDE) != 0;
	}
}
