/*
 * Dialog button handler that repeats the hongbao redemption by calling the activity's
 * redeemHongbao on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;

public final class HongbaoRedeemRetryListener implements DialogInterface.OnClickListener {
    final HongbaoRedeemActivity activity;

    public HongbaoRedeemRetryListener(HongbaoRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are ignored.
        this.activity.redeemHongbao();
    }
}
