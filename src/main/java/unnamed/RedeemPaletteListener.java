/*
 * Palette callback for the redeem screen: it applies the image's dark vibrant colour to
 * RedeemActivity, falling back to black when the palette has no such swatch.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;

final class RedeemPaletteListener implements Palette.PaletteAsyncListener {
    final RedeemImageLoadingListener outer;

    RedeemPaletteListener(RedeemImageLoadingListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onGenerated(Palette palette) {
        RedeemActivity.applyColorValue(outer.activity, palette.getDarkVibrantColor(Color.BLACK));
    }
}
