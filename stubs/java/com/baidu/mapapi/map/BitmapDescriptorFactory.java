/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** Lays the view out at its layout params' size (or its own measure) and draws it into a bitmap. */
    public static BitmapDescriptor fromView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(measureSpec(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width),
                measureSpec(params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }

    private static int measureSpec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
