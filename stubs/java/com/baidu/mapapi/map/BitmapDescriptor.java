/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: an image drawn on the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
