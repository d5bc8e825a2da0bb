/*
 * Dialog button handler for the hongbao redeem screen that takes no action of its own on click.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;

public final class HongbaoRedeemCancelListener implements DialogInterface.OnClickListener {
    final HongbaoRedeemActivity activity;

    public HongbaoRedeemCancelListener(HongbaoRedeemActivity activity) {
        this.activity = activity;
    }

    /**
     * The click is accepted and nothing is sent or changed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
