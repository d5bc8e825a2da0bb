/*
 * My-location click listener for MapActivity; returning false from onMyLocationClick reports the
 * tap as not handled here.
 */
package unnamed;

import com.baidu.mapapi.map.BaiduMap;
import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

public final class MapMyLocationClickListener implements BaiduMap.OnMyLocationClickListener {
    final MapActivity activity;

    public MapMyLocationClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMyLocationClick() {
        return false;
    }
}
