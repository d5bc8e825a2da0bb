/*
 * Handles taps on the Baidu map for MapActivity. The marker listener sets the activity's searching
 * flag when it opens an info window. A plain map tap while that flag is set clears it and hides
 * the window.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

public final class MapClickListener implements BaiduMap.OnMapClickListener {
    final MapActivity activity;

    public MapClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled by this listener.
        return false;
    }

    @Override
    public final void onMapClick(LatLng latlon) {
        if (MapActivity.isSearching(activity)) {
            MapActivity.setSearching(activity, false);
            MapActivity.getBaiduMap(activity).hideInfoWindow();
        }
    }
}
