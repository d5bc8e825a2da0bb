/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a marker on the map. It keeps
 * the very Bundle it was given, so later changes to that bundle show through getExtraInfo().
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {

    private final LatLng position;
    final BitmapDescriptor icon;
    private final Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        extraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
