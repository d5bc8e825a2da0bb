/*
 * Handles a tap on a mall marker's info window. It first records a copy of the map's current
 * status on MapActivity. Then, if the marker's extras mark the mall as clickable, it logs a
 * tracking event and opens MallPageActivity for that mall.
 */
package unnamed;

import android.content.Intent;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.welnedor.android.shoppingmallandroid.activity.MallPageActivity;
import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

final class MapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    final MapMarkerClickListener outer;
    final Marker marker;

    MapInfoWindowClickListener(MapMarkerClickListener outer, Marker marker) {
        this.outer = outer;
        this.marker = marker;
    }

    @Override
    public final void onInfoWindowClick() {
        // The status is saved before the clickable test, so it is stored even when no page opens.
        MapActivity.setMapStatus(outer.activity, new MapStatus.Builder(MapActivity.getBaiduMap(outer.activity).getMapStatus()).build());
        if (marker.getExtraInfo().getBoolean("mallisClickable")) {
            outer.activity.piwikActionDelegate.trackClick("map","map_click_to_mall","bird",0);
            Intent intent = new Intent(outer.activity, MallPageActivity.class);
            // Bundle.getInt returns 0 when "mallid" is absent, so a clickable marker without an id
            // opens the page with MALL_ID 0.
            intent.putExtra("MALL_ID", marker.getExtraInfo().getInt("mallid"));
            outer.activity.startActivity(intent);
        }
    }
}
