/*
 * Shows one prize and lets the user redeem it to an Alipay account they type in. onCreate reads
 * the prize id from the launching intent, puts it in the shared request bundle and installs a
 * result executor that is given this activity. A result is handed over through setPrize and
 * setRequestTag, then processData fills the views, locks the form when the prize is already
 * redeemed or unaffordable, and pre-fills the account field. Tapping redeem opens a confirmation
 * dialog, and redeemHongbao sends the redeem request with the typed account. The public static
 * helpers give code holding an instance access to private fields and to the control lock.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import unnamed.HongbaoRedeemCancelListener;
import unnamed.HongbaoRedeemCloseListener;
import unnamed.HongbaoRedeemContactListener;
import unnamed.HongbaoRedeemDismissListener;
import unnamed.HongbaoRedeemResultExecutor;
import unnamed.HongbaoRedeemRetryListener;

public class HongbaoRedeemActivity extends MyBaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Falls back to 0 when the intent carries no id extra.
     */
    private int prizeId;
    /**
     * requestTag starts empty, so neither tag-specific branch of processData runs until a result
     * has set it; alipayId holds the account from the prize or from the input field.
     */
    private String requestTag = "", alipayId;
    private Prize prize;
    private AppDataManager appDataManager = AppDataManager.getInstance();
    private LocalDataManager mLocalDataManager = LocalDataManager.getInstance();

    private TextView title, points, description, condition;
    private Button redeemButton;
    private EditText alipayInput;
    private CheckBox defaultAccountCheckBox;
    private ImageView checkIcon;
    private TextView contactButtonView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hongbao_redeem);

        // The extra key must match the one the launching screen writes, or the id silently stays
        // 0.
        prizeId = getIntent().getIntExtra(
                "com.welnedor.android.shoppingmallandroid.PrizeListHongbaoFragment.id", 0);

        setPageTag("HongbaoRedeemActivity");
        // The bundle is cleared first so only prize_id goes with the detail request.
        dataRequestInfoBundle.clear();
        dataRequestInfoBundle.putInt("prize_id", prizeId);

        apiResultExecutor = new HongbaoRedeemResultExecutor(this);

        title = (TextView) findViewById(R.id.text_prize_title);
        points = (TextView) findViewById(R.id.text_prize_points);
        description = (TextView) findViewById(R.id.text_prize_description);
        condition = (TextView) findViewById(R.id.text_prize_condition);
        redeemButton = (Button) findViewById(R.id.button_redeem_hongbao);
        alipayInput = (EditText) findViewById(R.id.edit_text_alipay_id);
        defaultAccountCheckBox = (CheckBox) findViewById(R.id.cbx_save_as_default);
        checkIcon = (ImageView) findViewById(R.id.img_check_icon);
        contactButtonView = (TextView) findViewById(R.id.text_contact_us);
        // Invisible rather than gone, so the layout keeps its space; processData shows it only for
        // an already redeemed prize.
        contactButtonView.setVisibility(View.INVISIBLE);

        redeemButton.setOnClickListener(this);
        defaultAccountCheckBox.setOnClickListener(this);
        contactButtonView.setOnClickListener(this);
        // The focus listener only hides the keyboard when the account field loses focus.
        alipayInput.setOnFocusChangeListener(this);
    }

    @Override
    public void processData() {
        // Does nothing until setPrize has supplied a prize.
        if (prize != null) {
            // Only a detail result refreshes the texts; after a redeem result the shown texts stay
            // and only the state below is updated.
            if (requestTag.equals("fx_prizes/show/?size=%s")) {
                // prizeName must hold a decimal integer here: "5" fills the title with 5, while
                // any other text makes parseInt throw.
                title.setText(String.format(getResources().getString(R.string.title_hongbao_redeem),
                        Integer.parseInt(prize.prizeName)));
                points.setText(String.format(getResources().getString(R.string.label_points_req),
                        prize.prizePoints));
                description.setText(prize.prizeDescription);
                condition.setText(prize.prizeCondition);
            }

            // The account stored with the prize takes priority over the saved default below.
            alipayId = prize.alipayId;
            // A redeemed prize locks the form and shows the contact link; once the local contacted
            // flag for this prize id is set, the link reads as contacted and ignores taps.
            if (prize.isRedeemed) {
                clearCurrentActivity();
                redeemButton.setText(getResources().getString(R.string.button_prize_redeemed));
                if(mLocalDataManager.getHasContactedWelnedor(prizeId)){
                    contactButtonView.setText(getResources().getString(R.string.button_contacted));
                    contactButtonView.setTextColor(getResources().getColor(R.color.blue));
                    contactButtonView.setClickable(false);
                } else {
                    contactButtonView.setClickable(true);
                }
                contactButtonView.setVisibility(View.VISIBLE);
            } else if (!prize.isAffordable) {
                clearCurrentActivity();
                redeemButton.setText(getResources().getString(R.string.button_prize_cant_afford));
            }

            String defaultAlipayAcct = appDataManager.getDefaultAlipayAccount();

            // If both the prize account and the default are empty, the field keeps whatever was
            // typed.
            if (!alipayId.equals("")) {
                alipayInput.setText(alipayId);
            } else if (!defaultAlipayAcct.equals("")) {
                alipayInput.setText(defaultAlipayAcct);
            }

            setTitle(String.format(
                    getResources().getString(R.string.dialog_notice_set_alipay_id), prize.prizeName));

            // After a redeem result the cached prize list data are reset so lists no longer show
            // the old state.
            if(requestTag.equals("fx_prizes/redeem/")) {
                DataManager.getInstance().resetPrizeListLocalDataAfterRedeem();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_redeem_hongbao:
                // Every space is removed, so "138 0000 1111" becomes "13800001111"; tabs and other
                // whitespace are kept.
                alipayId = alipayInput.getText().toString().replace(" ", "");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                // An empty account gets a single-button notice and no request.
                if(alipayId.equals("")) {
                    AlertDialog emptyAlipayDialog = builder
                            .setMessage(getResources().getString(R.string.alert_hongbao_empty_id))
                            .setPositiveButton(getResources().getString(R.string.label_ok),
                                    new HongbaoRedeemCancelListener(this))
                            .create();
                    // show() has to come first, because the dialog builds its message view and
                    // buttons then; before it, findViewById and getButton return null.
                    emptyAlipayDialog.show();
                    WindowManager.LayoutParams wmlp = emptyAlipayDialog.getWindow()
                            .getAttributes();

                    TextView messageText = (TextView) emptyAlipayDialog
                            .findViewById(android.R.id.message);
                    messageText.setTextSize(15);
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    emptyAlipayDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);

                } else {
                    // The account is appended to the message so the user can check it before
                    // confirming.
                    AlertDialog redeemDialog = builder
                            .setMessage(getResources().getString(R.string.dialog_notice_confirm_alipay_id) +
                                    alipayId)
                            .setPositiveButton(getResources().getString(R.string.button_confirm_yes),
                                    new HongbaoRedeemRetryListener(this))
                            .setNegativeButton(getResources().getString(R.string.button_confirm_no),
                                    new HongbaoRedeemDismissListener(this))
                            .create();
                    redeemDialog.show();
                    WindowManager.LayoutParams wmlp2 = redeemDialog.getWindow().getAttributes();

                    TextView messageText = (TextView) redeemDialog
                            .findViewById(android.R.id.message);
                    messageText.setTextSize(15);
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    redeemDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
                    redeemDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                }

                break;
            case R.id.cbx_save_as_default:
                // The icon is flipped on each click instead of reading isChecked, so it mirrors
                // the box only while every click reaches this handler.
                checkIcon.setVisibility(checkIcon.isShown() ? View.INVISIBLE : View.VISIBLE);

                break;
            case R.id.text_contact_us:

                // After the contacted flag is set the tap does nothing, matching the unclickable
                // link set in processData.
                if(!mLocalDataManager.getHasContactedWelnedor(prizeId)) {
                    AlertDialog contactWelnedorDialog = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.title_contact_welnedor))
                        .setMessage(getResources().getString(R.string.prize_contact_welnedor))
                        .setPositiveButton(getResources().getString(
                                R.string.button_confirm_yes),
                                new HongbaoRedeemContactListener(this))
                        .setNegativeButton(getResources().getString(
                                R.string.button_confirm_no),
                                new HongbaoRedeemCloseListener(this))
                        .create();
                    contactWelnedorDialog.show();
                    WindowManager.LayoutParams wmlp2 = contactWelnedorDialog.getWindow().getAttributes();

                    TextView messageText = (TextView) contactWelnedorDialog
                        .findViewById(android.R.id.message);
                    messageText.setTextSize(15);
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    contactWelnedorDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
                    contactWelnedorDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                }

                break;
        }

    }

    @Override
    public void onFocusChange(View view, boolean arg1) {
        switch (view.getId()) {
            case R.id.edit_text_alipay_id:
                // The keyboard is hidden only on focus loss.
                if (!arg1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
        }

    }

    // Sends the redeem request for the entered Alipay account
    public void redeemHongbao() {
        // The bundle is rebuilt so the redeem request carries exactly the prize id and the
        // account.
        dataRequestInfoBundle.clear();
        dataRequestInfoBundle.putInt("prize_id", prizeId);
        dataRequestInfoBundle.putString("alipay_id", alipayId);
        // The default is saved before the request is sent, so it is kept even when redemption
        // fails.
        if (defaultAccountCheckBox.isChecked()) {
            appDataManager.setDefaultAlipayAccount(alipayId);
        }
        // With neither delegate set, the method returns without sending anything.
        if (apiRequestDelegate != null || localRequestDelegate != null) {
            DataManager.getInstance().requestViewData(dataRequestInfoBundle, "HongbaoRedeemActivity",
                    apiRequestDelegate, localRequestDelegate);
        }
    }

    /**
     * Disables the three input controls; nothing in this class enables them again.
     */
    private void clearCurrentActivity() {
        redeemButton.setEnabled(false);
        alipayInput.setEnabled(false);
        defaultAccountCheckBox.setEnabled(false);
    }

    /**
     * Does the same locking as processData does for redeemed or unaffordable prizes.
     */
    public static void lockControls(HongbaoRedeemActivity activity) {
        activity.clearCurrentActivity();
    }

    public static AppDataManager getAppDataManager(HongbaoRedeemActivity activity) {
        return activity.appDataManager;
    }

    public static LocalDataManager getLocalDataManager(HongbaoRedeemActivity activity) {
        return activity.mLocalDataManager;
    }

    public static int getPrizeId(HongbaoRedeemActivity activity) {
        return activity.prizeId;
    }

    public static Prize getPrize(HongbaoRedeemActivity activity) {
        return activity.prize;
    }

    /**
     * setPrize and setRequestTag only store values; processData must run afterwards for the screen
     * to reflect them.
     */
    public static void setPrize(HongbaoRedeemActivity activity, Prize prize) {
        activity.prize = prize;
    }

    public static void setRequestTag(HongbaoRedeemActivity activity, String requestTag) {
        activity.requestTag = requestTag;
    }

    @Override
    protected void setPiwikPageParams() {

    }

}
