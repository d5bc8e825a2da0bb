/*
 * Click handler for the home page button of the redeem feedback dialog; it holds the executor but
 * takes no action.
 */
package unnamed;

import android.content.DialogInterface;

final class RedeemFeedbackDialogListener implements DialogInterface.OnClickListener {
    final HongbaoRedeemResultExecutor executor;

    RedeemFeedbackDialogListener(HongbaoRedeemResultExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
