/*
 * Dialog button handler for the hongbao redeem screen whose click does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;

public final class HongbaoRedeemCloseListener implements DialogInterface.OnClickListener {
    final HongbaoRedeemActivity activity;

    public HongbaoRedeemCloseListener(HongbaoRedeemActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog and button index are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
