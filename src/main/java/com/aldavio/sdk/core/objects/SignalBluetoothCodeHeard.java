/*
 * Records one Bluetooth sighting of a beacon code: its signal strength, flags and an optional
 * untyped list supplied by the caller. The base class constructor masks the code and stamps the
 * time. The two shorter constructors pass a null list, and the shortest also passes zero flags.
 */
package com.aldavio.sdk.core.objects;

import java.util.List;

public class SignalBluetoothCodeHeard extends SignalCodeHeard
{
	private List mAllCodesHeard;
    private final int mRssi;

	public SignalBluetoothCodeHeard(long beaconCode, int rssi) {
		this(beaconCode, rssi, null, 0);
	}

	public SignalBluetoothCodeHeard(long beaconCode, int rssi, int flags) {
		this(beaconCode, rssi, null, flags);
	}
	
	/** 
	 * 
	 * @param beaconCode
	 * @param rssi
	 * @param allCodesHeard
	 * @param flags
	 */
	public SignalBluetoothCodeHeard(long beaconCode, int rssi, List allCodesHeard, int flags) {
		super(beaconCode, flags);
		mRssi = rssi;
		mAllCodesHeard = allCodesHeard;
	}
	
	@Override
	public boolean equals(Object object) {
    	if (!( object instanceof SignalBluetoothCodeHeard) || object == null)
    		return false;

    	SignalBluetoothCodeHeard otherCode = (SignalBluetoothCodeHeard)object;
    	
    	int strengthVariability = 10;
    	
    	// Two sightings are equal when their masked codes match and their RSSI values are at most
    	// 10 apart. For example, -60 and -70 are equal, but -60 and -71 are not.
    	return super.equals(object) && (Math.abs(mRssi - otherCode.getRssi()) <= strengthVariability);
	}

	public List getCodesHeard() {
		return mAllCodesHeard;
	}

    @Override
    public int getRssi() {
        return mRssi;
    }

	@Override
	public String getSignalType() {
		return "BLUETOOTH";
	}
	
	public void setAllCodesHeard(List allCodesHeard)
	{
		this.mAllCodesHeard = allCodesHeard;
	}
}
