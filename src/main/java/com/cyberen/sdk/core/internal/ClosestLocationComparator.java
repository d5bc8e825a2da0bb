package com.aldavio.sdk.core.internal;

import com.aldavio.sdk.core.objects.SignalLocation;

import java.util.Comparator;

/**
 * Orders locations nearest first, measured from mGeoCurrentLocation at comparison time.
 */
public class ClosestLocationComparator implements Comparator<Object> {
	final SignalInternal signalInternal;
	
	public ClosestLocationComparator(SignalInternal si) {
		signalInternal = si;
	}
	
	public int compare(SignalLocation object1, SignalLocation object2) {
	    return (int)
	    	(object1.distanceTo(this.signalInternal.mGeoCurrentLocation) -
	    	 object2.distanceTo(this.signalInternal.mGeoCurrentLocation));
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both elements must be SignalLocation, or the cast throws ClassCastException.
		return compare((SignalLocation)lhs, (SignalLocation)rhs);
	}
}
