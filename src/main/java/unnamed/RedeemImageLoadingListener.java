/*
 * Finishes the prize image load on the redeem screen. Once the bitmap arrives, it sets the usage
 * display and accent colour according to the prize type, then puts the bitmap into the prize icon
 * view. Start, failure and cancel events take no action, so a failed load leaves the colour and
 * icon as they were.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.view.View;

import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class RedeemImageLoadingListener implements ImageLoadingListener {
    final RedeemActivity activity;

    public RedeemImageLoadingListener(RedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadingStarted(String s, View view) {

    }

    @Override
    public final void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Prizes of the type that getCouponType returns show the usage count and use their
        // own rgb. Other prizes hide the usage text and take a colour from the image.
        if (RedeemActivity.getPrize(activity).prizeType == RedeemActivity.getCouponType()) {
            RedeemActivity.showUsageCount(activity);
            RedeemActivity.applyColorValue(activity, RedeemActivity.getPrize(activity).rgb);
        } else {
            RedeemActivity.getUsageText(activity).setVisibility(View.GONE);
            // Palette works asynchronously and RedeemPaletteListener applies the colour only when
            // it finishes, so the icon below is usually set before that colour arrives.
            Palette.generateAsync(bitmap, new RedeemPaletteListener(this));
        }
        // Both branches reach this line, so the icon is shown whatever the prize type.
        RedeemActivity.getPrizeIconImage(activity).setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadingCancelled(String s, View view) {

    }
}
