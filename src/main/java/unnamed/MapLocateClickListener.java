/*
 * Click handler for the map's locate button: it records a tracking event labelled "locate" and
 * then asks MapActivity to relocate.
 */
package unnamed;

import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

public final class MapLocateClickListener implements View.OnClickListener {
    final MapActivity activity;

    public MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.piwikActionDelegate.trackClick("map", "map_click_to_zoom", "locate", 0);
        MapActivity.relocate(activity);
    }
}
