/*
 * Opens an info window when a mall marker on the Baidu map is tapped. It inflates a row layout,
 * fills it from the marker's extra-info Bundle, renders it to a bitmap and wraps it in an
 * InfoWindow whose click handler is MapInfoWindowClickListener. It then animates the camera to the
 * marker at zoom 15, shows the window and sets the activity's searching flag, which
 * MapClickListener later uses to close the window.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.MapActivity;

public final class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MapActivity activity;

    public MapMarkerClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        View inflate = View.inflate(activity, R.layout.row_baidumap, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        TextView textView = (TextView)inflate.findViewById(R.id.mall_location);
        TextView textView2 = (TextView)inflate.findViewById(R.id.mall_name);
        ImageView imageView = (ImageView)inflate.findViewById(R.id.mall_icon);
        // The location text passes through stripSlashes. The icon is the bitmap stored under
        // "icon", and it is null if that key was never filled.
        textView.setText(MapActivity.stripSlashes(marker.getExtraInfo().getString("malllocation")));
        textView2.setText(marker.getExtraInfo().getString("mallname"));
        imageView.setImageBitmap((Bitmap)marker.getExtraInfo().getParcelable("icon"));
        // The view is rendered into a static bitmap, so changes made to it afterwards do not
        // appear in the window.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(inflate);
        // The third argument, -140, is the window's vertical offset from the marker position, and
        // the click listener keeps this marker for the mall lookup.
        MapActivity.setInfoWindow(activity, new InfoWindow(bitmap, marker.getPosition(), -140, new MapInfoWindowClickListener(this, marker)));
        MapStatusUpdate zoomToSpan = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(MapActivity.getBaiduMap(activity).getMapStatus()).zoom(15.0f).target(marker.getPosition()).build());
        MapActivity.getBaiduMap(activity).animateMapStatus(zoomToSpan);
        MapActivity.getBaiduMap(activity).showInfoWindow(MapActivity.getInfoWindow(activity));
        MapActivity.setSearching(activity, true);
        // Returning true marks the tap as consumed by this listener.
        return true;
    }
}
