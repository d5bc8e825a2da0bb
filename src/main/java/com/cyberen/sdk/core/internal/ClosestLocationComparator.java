/*
 * Orders SonicLocation objects by their distanceTo the shared mGeoCurrentLocation, nearest first.
 * Sorting with it puts the closest location at index 0.
 */
package com.cyberen.sdk.core.internal;

import com.cyberen.sdk.core.objects.SonicLocation;

import java.util.Comparator;

public class ClosestLocationComparator implements Comparator<Object> {
	final SonicInternal signalInternal;
	
	public ClosestLocationComparator(SonicInternal si) {
		signalInternal = si;
	}
	
	/**
	 * Distances of 5.0 and 12.0 make Double.compare return a negative value, so object1 sorts
	 * first. mGeoCurrentLocation is read again on each call.
	 */
	public int compare(SonicLocation object1, SonicLocation object2) {
	    return Double.compare(
	    	object1.distanceTo(this.signalInternal.mGeoCurrentLocation),
	    	object2.distanceTo(this.signalInternal.mGeoCurrentLocation));
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both elements must be SonicLocation, or the cast throws ClassCastException.
		return compare((SonicLocation)lhs, (SonicLocation)rhs);
	}
}
