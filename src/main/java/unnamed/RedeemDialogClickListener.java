/*
 * Click listener for a RedeemActivity dialog: whichever button is pressed, it dismisses the dialog
 * it came from.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;

public final class RedeemDialogClickListener implements DialogInterface.OnClickListener {
    final RedeemActivity activity;

    public RedeemDialogClickListener(RedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
