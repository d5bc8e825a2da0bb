/*
 * Image loading listener that stores a loaded bitmap in the given Bundle under "icon", the key
 * MapMarkerClickListener reads from a marker's extra info when it draws the info window.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.MapActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public final class MapIconImageLoadingListener extends SimpleImageLoadingListener {
    final MapActivity activity;
    final Bundle bundle;

    public MapIconImageLoadingListener(MapActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is stored only on completion, so a load that fails or is cancelled leaves the
        // bundle without an icon.
        super.onLoadingComplete(imageUri, view, bitmap);
        this.bundle.putParcelable("icon", bitmap);
    }
}
