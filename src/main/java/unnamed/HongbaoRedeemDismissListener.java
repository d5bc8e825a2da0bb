/*
 * Dialog button handler for the hongbao redeem screen that does nothing when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;

public final class HongbaoRedeemDismissListener implements DialogInterface.OnClickListener {
    final HongbaoRedeemActivity activity;

    public HongbaoRedeemDismissListener(HongbaoRedeemActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog and button index are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
