/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: how the user's own location
 * is shown. A null marker draws the default dot.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode { NORMAL }

    final BitmapDescriptor marker;

    /** The stand-in draws every mode alike and no direction. */
    public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor marker) {
        this.marker = marker;
    }
}
