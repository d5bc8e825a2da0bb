/*
 * Click handler for the map's nearby button: it logs a tracking event labelled "nearby" and then
 * asks MapActivity to move to the nearest mall.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

public final class MapNearbyClickListener implements View.OnClickListener {
    final MapActivity activity;

    public MapNearbyClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.piwikActionDelegate.trackClick("map", "map_click_to_zoom", "nearby", 0);
        MapActivity.moveToNearestMall(activity);
    }
}
