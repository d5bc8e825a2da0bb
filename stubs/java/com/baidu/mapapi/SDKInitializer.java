/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the map host the app's
 * MapActivity runs on (MapView, BaiduMap and their parts in com.baidu.mapapi.map). Only the members the app
 * calls; no tiles are fetched or drawn.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The stand-in map needs no key, engine or native library, so there is nothing to set up. */
    public static void initialize(Context context) {
    }
}
