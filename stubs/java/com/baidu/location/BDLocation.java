/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: one fix, as the
 * device's LocationManager gave it (the coordinates are not converted to another datum).
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** The fix's accuracy radius in metres. */
    public float getRadius() {
        return location.getAccuracy();
    }
}
