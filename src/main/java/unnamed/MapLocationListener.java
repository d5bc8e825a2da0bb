/*
 * Receives Baidu location fixes for MapActivity. Each valid fix updates the map's my-location
 * marker. The first fix that arrives while the map has a status also centres the map on that spot
 * at zoom 15 and clears the activity's awaiting-first-fix flag. After that, later fixes move only
 * the marker and not the camera.
 */
package unnamed;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

public final class MapLocationListener implements BDLocationListener {
    final MapActivity activity;

    private MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdLocation) {
        // A null fix, or a map view that is gone, ends the call after logging, with no change to
        // the map.
        if ((bdLocation == null) || (MapActivity.getMapView(activity) == null)) {
            Log.e("BaiduMap", "Null Exception");
            return;
        }
        // Accuracy comes from the fix's radius, but the direction is fixed at 100 rather than
        // taken from the fix.
        MyLocationData myLocationData = new MyLocationData.Builder().accuracy(bdLocation.getRadius()).direction(100.0F).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
        MapActivity.getBaiduMap(activity).setMyLocationData(myLocationData);
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        // If the map status is still null the flag stays set, so the next fix tries the recentring
        // again.
        if (MapActivity.isAwaitingFirstFix(activity) && (MapActivity.getBaiduMap(activity).getMapStatus() != null)) {
            MapActivity.clearAwaitingFirstFix(activity);
            MapStatusUpdate localMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(MapActivity.getBaiduMap(activity).getMapStatus()).target(latLng).zoom(15.0F).build());
            MapActivity.getBaiduMap(activity).animateMapStatus(localMapStatusUpdate);
        }
    }

    @Override
    public final void onReceivePoi(BDLocation bdLocation) {

    }

    public MapLocationListener(MapActivity mapActivity, byte unused) {
        this(mapActivity);
    }
}
