/*
 * Logs the user in by an SMS code sent to a mainland phone number or through WeChat OAuth. In the
 * phone flow, requestSmsCode checks the number, prefixes 86 and asks the server for a code.
 * apiCompleted, switching on the request tag, then reveals the code field and starts the resend
 * timer; after a successful verify it sends the login request, and after login or the WeChat
 * exchange processData enables auto-login and opens the tabs screen in a fresh task. In the WeChat
 * flow the button sends an SDK auth request, a local receiver for wechat_oauth_action is built
 * with this activity, and getSocialLoginUid exchanges an OAuth code for a login. codeSent and
 * phoneNumber decide whether another send is needed, and focusing the phone field resets them.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.GetSocialLoginUidDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.receiver.OAuthCodeReceiver;
import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.CookieHandler;

import unnamed.SmsCodeCountDownTimer;
import unnamed.VerifyCodeTextWatcher;

public class LoginActivity extends MyBaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
        ApiRequestDelegate, GetSocialLoginUidDelegate {

    /**
     * Holds the number with the 86 prefix as sent to the server, and stays empty until the first
     * valid send.
     */
    private String phoneNumber = "";
    /**
     * Set only after a successful sms/send result; cleared when the phone field gains focus or an
     * invalid number is entered.
     */
    private boolean codeSent = false;
    private ProgressBar progressBar;
    private EditText phoneInput, codeInput;
    private TextView resendView, getCodeLabel;
    private RelativeLayout wechatLoginButton;
    private ImageView clearIcon, sendSuccessIcon, verifiedIcon;
    private CountDownTimer resendTimer;
    private Button loginButton;
    private IWXAPI wxApi;
    private OAuthCodeReceiver oauthReceiver;
    private LocalBroadcastManager localBroadcastManager;
    private AppDataManager appDataManager = AppDataManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Shown during the WeChat login and the code exchange, and hidden on every API result and
        // on stop.
        circularProgressDialog = new CircularProgressDialog(this, R.style.TransparentProgressDialog, true);
        // Started after each successful send and on a resend tap; cancelled on verify, on
        // refocusing the phone field and in onDestroy.
        resendTimer = new SmsCodeCountDownTimer(this);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.button_back_from_login);
        phoneInput = (EditText) findViewById(R.id.edit_text_phone);
        codeInput = (EditText) findViewById(R.id.edit_text_code);
        progressBar = (ProgressBar) findViewById(R.id.progress_code_send);
        resendView = (TextView) findViewById(R.id.text_resend_sms);
        clearIcon = (ImageView) findViewById(R.id.img_clear_send_status);
        loginButton = (Button) findViewById(R.id.button_login);
        getCodeLabel = (TextView) findViewById(R.id.text_get_code);
        wechatLoginButton = (RelativeLayout) findViewById(R.id.buton_wechat_login);

        getCodeLabel.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        ((RelativeLayout)findViewById(R.id.relative_layout_code)).setOnClickListener(this);
        sendSuccessIcon = (ImageView) findViewById(R.id.img_send_success_icon);
        verifiedIcon = (ImageView) findViewById(R.id.img_verified_icon);

        phoneInput.setOnEditorActionListener(this);
        phoneInput.setOnFocusChangeListener(this);
        phoneInput.setFocusable(true);

        codeInput.setOnEditorActionListener(this);
        codeInput.setOnFocusChangeListener(this);

        backButton.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        TextWatcher codeTextWatcher = new VerifyCodeTextWatcher(this);
        codeInput.addTextChangedListener(codeTextWatcher);
        wechatLoginButton.setOnClickListener(this);

        // The app is registered with the SDK here so the auth request sent from onClick can reach
        // WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        oauthReceiver = new OAuthCodeReceiver(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Local broadcasts come only from inside this app; the receiver is removed in onDestroy
        // through the same manager.
        localBroadcastManager.registerReceiver(oauthReceiver, new IntentFilter("wechat_oauth_action"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // hideProgress checks isShowing, so a result arriving after stop can call it again without
        // harm.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking into a destroyed activity, and unregistering
        // balances the registration in onCreate.
        resendTimer.cancel();
        localBroadcastManager.unregisterReceiver(oauthReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.button_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void setPiwikPageParams() {

    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP finishes any activities above an existing MainActivity, and
        // super.onBackPressed then finishes this screen.
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onBackPressed();
    }

    public void hideKeyboard(View currentView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back_from_login:
                onBackPressed();
                break;
            case R.id.text_get_code:
                requestSmsCode();
                break;
            case R.id.relative_layout_code:
                hideKeyboard(view);
                // Once a code is sent, tapping the row only checks it: a non-empty code that is
                // not 6 characters gets a toast, and nothing is sent from here.
                if (codeSent) {
                    String code = codeInput.getText().toString().trim();
                    if(code.length() > 0) {
                        if(code.length() != 6) {
                            Toast.makeText(this, "请输入有效的认证码", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // when code is not sent, act as button
                    requestSmsCode();
                }
                break;
            case R.id.button_login:
                // Clicks on a disabled button are ignored.
                if(view.isEnabled()) {
                    clearIcon.setVisibility(View.GONE);
                    // clearCurrentActivity here only returns the device id, generating one when
                    // none is stored.
                    String deviceUid = clearCurrentActivity();
                    // The user id is stored before the code is verified, so it is set even when
                    // verification fails.
                    appDataManager.setUserId("phone", phoneNumber);
                    String code = codeInput.getText().toString().trim();

                    // Unlike the keyboard Done path, this sends the code whatever its length.
                    ApiDataManager.getInstance().smsVerify(phoneNumber, code, deviceUid, this);
                }
                break;
            case R.id.img_clear_send_status:
                // Resends to the stored phoneNumber without rechecking the input; cancel before
                // start restarts the countdown from the beginning.
                clearIcon.setVisibility(View.GONE);
                resendTimer.cancel();
                resendTimer.start();
                apiDataManager.smsSend(phoneNumber, this);
                break;
            case R.id.buton_wechat_login:
                showProgress();
                // The snsapi_userinfo scope asks for the user's profile, and the state value is
                // returned with the authorisation result.
                SendAuth.Req wxLoginRequest = new SendAuth.Req();
                wxLoginRequest.scope = "snsapi_userinfo";
                wxLoginRequest.state = "yueguang_android";
                wxApi.sendReq(wxLoginRequest);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Next on the keyboard requests a code; Done verifies only a 6-character code and
        // otherwise shows a toast.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            requestSmsCode();
        } else if (i == EditorInfo.IME_ACTION_DONE) {
            clearIcon.setVisibility(View.GONE);
            String deviceUid = clearCurrentActivity();
            appDataManager.setUserId("phone", phoneNumber);
            String code = codeInput.getText().toString().trim();

            if(code.length() == 6) {
                apiDataManager.smsVerify(phoneNumber, code, deviceUid, this);
            } else {
                Toast.makeText(this, "请输入有效的认证码", Toast.LENGTH_LONG).show();
            }
        }

        // Returning false leaves the event unconsumed, so the default editor action, such as
        // moving focus, still happens.
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean isOnFocus) {
        switch (view.getId()) {
            case R.id.edit_text_phone:
                boolean isHasShown = view.hasFocus();
                // Focusing the phone field resets the whole code step: the code field is hidden
                // and emptied, login is disabled, the timer stops and codeSent is cleared so the
                // next send is not skipped.
                if (isHasShown) {
                    progressBar.setVisibility(View.INVISIBLE);
                    sendSuccessIcon.setVisibility(View.INVISIBLE);

                    codeInput.setText("");
                    codeInput.setEnabled(false);

                    resendView.setVisibility(View.GONE);
                    resendTimer.cancel();
                    loginButton.setEnabled(false);
                    codeSent = false;

                    codeInput.setVisibility(View.GONE);
                    getCodeLabel.setVisibility(View.VISIBLE);
                } else {
                    hideKeyboard(view);
                }
                break;
            case R.id.edit_text_code:
                if (view.hasFocus()) {
                    verifiedIcon.setVisibility(View.INVISIBLE);
                } else {
                    hideKeyboard(view);
                }
                break;
            default:
                hideKeyboard(view);
                break;
        }
    }

    @Override
    public void apiOnRequest() {

    }

    @Override
    public void apiCompleted(ApiResult apiResult, HttpRequest request) {
        // Both progress indicators are cleared before the outcome is handled.
        progressBar.setVisibility(View.INVISIBLE);
        hideProgress();

        if(!apiResult.success) {
            ApiDataManager.handleMessageForReason(apiResult.failReason, null, this);
        } else {
            // Tags must match the request strings exactly; any other tag is ignored.
            switch (request.tag) {
                case "sms/send/":
                    sendSuccessIcon.setVisibility(View.VISIBLE);
                    getCodeLabel.setVisibility(View.GONE);
                    codeInput.setVisibility(View.VISIBLE);
                    codeInput.setEnabled(true);
                    // After a send, focus moves to the code field, the keyboard is kept visible
                    // and the resend countdown begins.
                    phoneInput.setNextFocusDownId(R.id.edit_text_code);
                    codeInput.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    resendTimer.start();
                    codeSent = true;
                    break;
                case "sms/verify/":
                    // onFinish is called right after cancel so the timer's end-of-countdown
                    // handling runs at once, since cancel alone does not trigger it.
                    resendTimer.cancel();
                    resendTimer.onFinish();
                    verifiedIcon.setVisibility(View.VISIBLE);
                    codeInput.setEnabled(false);
                    phoneInput.setEnabled(false);

                    // The login request reuses the same device id rule as verification.
                    String deviceUid = clearCurrentActivity();
                    apiDataManager.usersLogin("phone", phoneNumber, deviceUid, this);
                    break;
                case "users/login/":
                    processData();
                    break;
                // setDefault(null) removes the process-wide handler, so later HttpURLConnection
                // requests no longer store or send cookies through it.
                case "oauth/authorize/wechat?code=%s&device_type=%s&device_uid=%s":
                    // Reset the default cookie handler before continuing
                    CookieHandler.setDefault(null);
                    processData();

                    break;
            }
        }
    }

    @Override
    protected void processData() {
        appDataManager.setAutoLogin(true);
        Intent intent = new Intent(this, TabsActivity.class);
        // NEW_TASK with CLEAR_TASK removes this and every other activity in the task, so back does
        // not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void getSocialLoginUid(String OAuthCode) {
        showProgress();
        // The exchange is sent with the stored or newly generated device id.
        apiDataManager.getWeChatLoginUid(OAuthCode, clearCurrentActivity(), this);
    }

    /**
     * Returns the stored device id, or the result of generateDeviceId when it is null or empty.
     */
    private String clearCurrentActivity() {
        String deviceUid = appDataManager.getDeviceId();
        if(deviceUid == null || deviceUid.isEmpty()) {
            return appDataManager.generateDeviceId();
        } else {
            return deviceUid;
        }
    }

    private void showProgress() {
        // The isShowing checks keep the dialog from being shown or dismissed twice.
        if(!circularProgressDialog.isShowing()) {
            circularProgressDialog.show();
        }
    }

    private void hideProgress() {
        if(circularProgressDialog.isShowing()) {
            circularProgressDialog.dismiss();
        }
    }

    private void requestSmsCode() {
        String inputPhoneNumber = phoneInput.getText().toString();
        // A valid number is exactly 11 characters and starts with "1", such as "13800001111"; the
        // characters are not checked to be digits.
        if(inputPhoneNumber.length() == 11 && inputPhoneNumber.startsWith("1", 0)) {
            // 再次获取验证码的时候，验证码错误但输入的手机号并未改变，不执行请求
            if(!codeSent || phoneNumber.matches("") || !inputPhoneNumber.equals(phoneNumber.substring(2))) {
                progressBar.setVisibility(View.VISIBLE);
                // The stored form is the country code plus the number, which the skip check above
                // relies on.
                phoneNumber = "86" + inputPhoneNumber.trim();
                apiDataManager.smsSend(phoneNumber, this);
            }
        } else {
            // Empty input does nothing; any other invalid input shows a toast, disables the code
            // field and clears codeSent.
            if(!inputPhoneNumber.matches("")) {
                codeSent = false;
                Toast.makeText(this, "请输入一个有效的电话号码", Toast.LENGTH_LONG).show();
                codeInput.setEnabled(false);
                codeSent = false;
            }
        }
    }

    /**
     * These helpers give code that holds an instance access to the views and timer they return.
     */
    public static TextView getResendView(LoginActivity activity) {
        return activity.resendView;
    }

    public static ImageView getClearIcon(LoginActivity activity) {
        return activity.clearIcon;
    }

    public static CountDownTimer getResendTimer(LoginActivity activity) {
        return activity.resendTimer;
    }

    public static EditText getCodeInput(LoginActivity activity) {
        return activity.codeInput;
    }

    public static Button getLoginButton(LoginActivity activity) {
        return activity.loginButton;
    }
}
