/*
 * Base record of a beacon code heard at one moment, holding the code, flag bits and a millisecond
 * timestamp; subclasses override the signal type and strength. Equality and hashCode use only the
 * masked code, so records of the same code from different times compare equal.
 */
package com.aldavio.sdk.core.objects;

import java.io.Serializable;

public abstract class SignalCodeHeard implements Serializable
{
	public static int STOREWIDE = 0x80000000;
	public static int SECURITY_1 = 0x4001;
	private final long mBeaconCode;
	private int mFlags;
	private final long mTime;

	public SignalCodeHeard(long beaconCode) {
		// Before the code is masked, this constructor reads the code's top 32-bit bit into the
		// STOREWIDE flag; the other constructors take flags as given.
		this(beaconCode, ((0x80000000L & beaconCode) != 0) ? STOREWIDE: 0, System.currentTimeMillis());
	}

	public SignalCodeHeard(long beaconCode, int flags) {
		this(beaconCode, flags, System.currentTimeMillis());
	}

	public SignalCodeHeard(long beaconCode, int flags, long time) {
		// Only the low 31 bits are kept, so 0x80000005 and 0x5 are stored as the same code and
		// give the same hashCode.
		mBeaconCode = 0x7FFFFFFF & beaconCode;
		mTime = time;
		mFlags = flags;
	}
	
	@Override
	public boolean equals(Object object) {
    	return object instanceof SignalCodeHeard && object != null && (((SignalCodeHeard)object).getBeaconCode() == getBeaconCode());
  }

	public long getBeaconCode() {
		return mBeaconCode;
	}

	public int getFlags() {
		return mFlags;
	}

	public int getRssi() {
		return 0;
	}

	public String getSignalType() {
		return "unspecified";
	}

	public long getTime() {
		return mTime;
	}

	@Override
	public int hashCode() {
		return (int)mBeaconCode;
	}

	public boolean isStorewide() {
		return (mFlags & STOREWIDE) != 0;
	}
}
