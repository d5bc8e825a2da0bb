/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the map view, inflated from
 * XML. It draws no tiles, only a plain ground with the markers, the user's location and the info window of
 * its BaiduMap, and hands each tap (a touch that ends near where it began) to that map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no render thread to pause, resume or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        for (Marker marker : map.markers) {
            draw(canvas, marker.icon, marker.getPosition(), 0);
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            LatLng me = new LatLng(map.myLocationData.latitude, map.myLocationData.longitude);
            BitmapDescriptor icon = map.myLocationConfiguration == null ? null : map.myLocationConfiguration.marker;
            if (icon != null) {
                draw(canvas, icon, me, icon.bitmap.getHeight() / 2);
            } else {
                float[] point = map.toScreen(me);
                paint.setColor(Color.rgb(0x20, 0x60, 0xE0));
                canvas.drawCircle(point[0], point[1], BaiduMap.MY_LOCATION_RADIUS / 2f, paint);
            }
        }
        if (map.infoWindow != null) {
            draw(canvas, map.infoWindow.view, map.infoWindow.position, map.infoWindow.yOffset);
        }
    }

    private void draw(Canvas canvas, BitmapDescriptor image, LatLng anchor, int yOffset) {
        if (image != null && anchor != null) {
            float[] origin = map.imageOrigin(image, anchor, yOffset);
            canvas.drawBitmap(image.bitmap, origin[0], origin[1], null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
