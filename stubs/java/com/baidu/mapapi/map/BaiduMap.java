/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: the map model behind a
 * MapView. It keeps the map status, the markers, the shown info window and the user's location, projects
 * them onto the view (Web Mercator, 256 px tiles, zoom as given) and turns a tap on the view into the click
 * callbacks.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }

    /** Radius in px of the default my-location dot, and of the area that counts as a tap on it. */
    static final int MY_LOCATION_RADIUS = 20;

    private final MapView view;
    /** The map opens on Beijing at zoom 12 until the app moves it. */
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    final List<Marker> markers = new ArrayList<Marker>();
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationClickListener myLocationClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status != null) {
            status = update.status;
            view.invalidate();
        }
    }

    /** The stand-in moves at once; there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.invalidate();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
        myLocationClickListener = listener;
    }

    /** The point's pixel position in the view: {x, y}. */
    float[] toScreen(LatLng point) {
        double scale = 256 * Math.pow(2, status.zoom);
        return new float[] {
                (float) ((worldX(point.longitude) - worldX(status.target.longitude)) * scale + view.getWidth() / 2.0),
                (float) ((worldY(point.latitude) - worldY(status.target.latitude)) * scale + view.getHeight() / 2.0)};
    }

    private LatLng fromScreen(float x, float y) {
        double scale = 256 * Math.pow(2, status.zoom);
        double wx = worldX(status.target.longitude) + (x - view.getWidth() / 2.0) / scale;
        double wy = worldY(status.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** Where the image is drawn: centred above the anchor point, yOffset px lower. {left, top}. */
    float[] imageOrigin(BitmapDescriptor image, LatLng anchor, int yOffset) {
        float[] point = toScreen(anchor);
        return new float[] {point[0] - image.bitmap.getWidth() / 2f, point[1] + yOffset - image.bitmap.getHeight()};
    }

    private boolean hits(BitmapDescriptor image, LatLng anchor, int yOffset, float x, float y) {
        if (image == null || anchor == null) {
            return false;
        }
        float[] origin = imageOrigin(image, anchor, yOffset);
        return x >= origin[0] && x < origin[0] + image.bitmap.getWidth()
                && y >= origin[1] && y < origin[1] + image.bitmap.getHeight();
    }

    /** A tap on the view: the info window first, then the topmost marker, the user's location, the map. */
    void tap(float x, float y) {
        if (infoWindow != null && hits(infoWindow.view, infoWindow.position, infoWindow.yOffset, x, y)) {
            if (infoWindow.listener != null) {
                infoWindow.listener.onInfoWindowClick();
            }
            return;
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (hits(marker.icon, marker.getPosition(), 0, x, y)) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
                    return;
                }
                break;
            }
        }
        if (myLocationEnabled && myLocationData != null && myLocationClickListener != null) {
            float[] me = toScreen(new LatLng(myLocationData.latitude, myLocationData.longitude));
            if (Math.hypot(x - me[0], y - me[1]) <= MY_LOCATION_RADIUS && myLocationClickListener.onMyLocationClick()) {
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
