/*
 * Sends a feedback message about the current prize when the contact button of a redeem dialog is
 * clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;

public final class HongbaoRedeemContactListener implements DialogInterface.OnClickListener {
    final HongbaoRedeemActivity activity;

    public HongbaoRedeemContactListener(HongbaoRedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // usersFeedback takes the token before the user id, the reverse of usersEdit. The message
        // is the redeem feedback string resource formatted with the prize id as an Integer, and
        // the reply goes to apiRequestDelegate.
        this.activity.apiDataManager.usersFeedback(HongbaoRedeemActivity.getAppDataManager(this.activity).getUserToken(), HongbaoRedeemActivity.getAppDataManager(this.activity).getUserId(), String.format(this.activity.getResources().getString(R.string.autoGen_content_fxprize_redeem_feedback), new Object[]{Integer.valueOf(HongbaoRedeemActivity.getPrizeId(this.activity))}), this.activity.apiRequestDelegate);
    }
}
