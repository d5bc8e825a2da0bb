/*
 * Routes hongbao redeem API results by request tag. Prize fetch and redeem results store the prize
 * and tag on the activity and report a page view. A feedback result marks the prize as contacted
 * and shows a confirmation dialog. Every success then re-renders through processData, while a
 * failure reports its reason and locks the controls.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

public final class HongbaoRedeemResultExecutor implements ApiResultExecutor {
    final HongbaoRedeemActivity activity;

    public HongbaoRedeemResultExecutor(HongbaoRedeemActivity hongbaoRedeemActivity) {
        this.activity = hongbaoRedeemActivity;
    }

    @Override
    public final void execute(ApiResult apiResult, HttpRequest httpRequest) {
        if (apiResult.success) {
            switch (httpRequest.tag) {
                case "fx_prizes/show/?size=%s":
                    // The path below reads the prize back through getPrize, so it has to be stored
                    // first.
                    HongbaoRedeemActivity.setPrize(this.activity, (Prize) apiResult.valueObject);
                    HongbaoRedeemActivity.setRequestTag(this.activity, httpRequest.tag);
                    // The same path serves as both arguments of pageEnter and is built from the
                    // fixed prefix, PRIZE_TYPE[3] and the prize name.
                    String resourcePath = "/malllist/红包/红包" + PiwikParams.Navigation.PRIZE_TYPE[3] + "/" + HongbaoRedeemActivity.getPrize(this.activity).prizeName;
                    this.activity.piwikPageDelegate.pageEnter(this.activity, resourcePath, resourcePath);
                    break;
                case "fx_prizes/redeem/":
                    HongbaoRedeemActivity.setPrize(this.activity, (Prize) apiResult.valueObject);
                    HongbaoRedeemActivity.setRequestTag(this.activity, httpRequest.tag);
                    // The redeem path uses PRIZE_TYPE[1] and ends in "/redeem"; the identical text
                    // is built twice inline.
                    this.activity.piwikPageDelegate.pageEnter(this.activity, "/malllist/红包/红包" + PiwikParams.Navigation.PRIZE_TYPE[1] + "/" + HongbaoRedeemActivity.getPrize(this.activity).prizeName + "/redeem", "/malllist/红包/红包" + PiwikParams.Navigation.PRIZE_TYPE[1] + "/" + HongbaoRedeemActivity.getPrize(this.activity).prizeName + "/redeem");
                    break;
                case "users/feedback":
                    // The contacted flag is keyed by the activity's prize id and kept in the local
                    // data manager.
                    HongbaoRedeemActivity.getLocalDataManager(this.activity).setHasContactedWelnedor(HongbaoRedeemActivity.getPrizeId(this.activity), true);
                    // The positive button is wired to RedeemFeedbackDialogListener, which receives
                    // this executor.
                    AlertDialog feedbackSuccessDialog = new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.feedback)).setMessage(this.activity.getResources().getString(R.string.redeem_reminder)).setPositiveButton(this.activity.getResources().getString(R.string.home_page), new RedeemFeedbackDialogListener(this)).create();
                    feedbackSuccessDialog.show();
                    feedbackSuccessDialog.getWindow().getAttributes();
                    // findViewById on the dialog comes after show(), because an AlertDialog
                    // creates its content views when it is shown.
                    TextView messageView = (TextView) feedbackSuccessDialog.findViewById(android.R.id.message);
                    messageView.setTextSize(15.0f);
                    // Gravity 1 is Gravity.CENTER_HORIZONTAL, which centres the 15sp message.
                    messageView.setGravity(1);
                    // -1 is DialogInterface.BUTTON_POSITIVE.
                    feedbackSuccessDialog.getButton(-1).setTextSize(18.0f);
                    break;
                default:
                    break;
            }
            // This is reached for every successful tag, including unknown ones that fall through
            // the default case.
            this.activity.processData();
            return;
        }
        ApiDataManager.handleMessageForReason(apiResult.failReason, this.activity);
        // Controls are locked only on failure, after the reason is reported.
        HongbaoRedeemActivity.lockControls(this.activity);
    }
}
