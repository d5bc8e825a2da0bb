/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a change of map status.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    /** The status to show; null leaves the map as it is. */
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
