/*
 * Runs phone-number signup and WeChat login. A valid number is registered with users/create/,
 * whose reply sends an SMS code and starts a countdown. A six-character code is then checked with
 * sms/verify/, after which the phone and code rows fade out and the profile form appears.
 * Username, recommendation and the gender, birthday and location chosen in dialogs are saved
 * through usersEdit. The submit button calls usersLogin once username and gender are known. Every
 * server reply arrives in apiCompleted and is routed by request tag, and a login reply opens
 * TabsActivity.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.DataDictionary;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.receiver.OAuthCodeReceiver;
import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.CookieHandler;

import unnamed.SignupBirthdayEditListener;
import unnamed.SignupCountDownTimer;
import unnamed.SignupGenderEditListener;
import unnamed.SignupLocationEditListener;

/**
 * Acts as its own click, focus, editor-action and API listener, so each callback switches on the
 * view id or the request tag to tell its sources apart.
 */
public class SignupActivity extends MyBaseActivity implements View.OnClickListener,
        TextView.OnFocusChangeListener, TextView.OnEditorActionListener,
        ApiRequestDelegate, GetSocialLoginUidDelegate {

    /**
     * Started after users/create/ succeeds and restarted on resend. It is cancelled on
     * verification, when the phone field regains focus and in onDestroy.
     */
    private CountDownTimer smsCountdownTimer;
    /**
     * Loaded once in onCreate and reused for the fade swap after the code is verified.
     */
    private Animation fadeInAnimation, fadeOutAnimation;

    private RelativeLayout usernameLayout, phoneInputLayout, verifyCodeLayout, profileFormLayout,
            recommendLayout, verifiedRecommendLayout, wechatLoginLayout;
    
    private LinearLayout backLayout;

    private TextView genderText, birthdayText, locationText, countdownText, submitPhoneText;
    private ImageView resendButton , phoneStatusIcon;
    private EditText phoneEdit, codeEdit, recommendEdit, usernameEdit;
    private Button submitButton;
    private ProgressBar progressBar;
    
    /**
     * These flags gate the submit button. Only username and gender start false; birthday and
     * location start true, so they never hold the button back. Each flag is ORed with later
     * results, so once it is set it stays set.
     */
    private boolean hasUsername, hasGender, hasBirthday, hasLocation;
    
    /**
     * phoneNumber holds the last number registered, with its "86" prefix. lastSubmittedCode is the
     * code last sent to sms/verify/, and it is emptied when that call fails.
     */
    private String phoneNumber = "", lastSubmittedCode = "";

    /**
     * Replaced by the User in each users/edit or users/me reply. Its verifyRecommend flag is
     * checked after every successful reply.
     */
    private User user = new User();
    private AppDataManager appDataManager = AppDataManager.getInstance();
    /**
     * Becomes true when users/create/ succeeds. It becomes false when the phone field regains
     * focus or an invalid number is submitted.
     */
    private boolean codeRequested = false;
    /**
     * Becomes true only after sms/verify/ succeeds. The recommend frame uses it to decide whether
     * to try verification first.
     */
    private boolean codeVerified = false;
    /**
     * Set by the DONE action on the recommendation field, so the focus change that follows skips a
     * second submit.
     */
    private boolean recommendSubmitted = false;
    private IWXAPI wxApi;
    private OAuthCodeReceiver oauthCodeReceiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Static accessors that hand a given instance's private fields to outside code.
     */
    public static TextView getCountdownText(SignupActivity instance) {
        return instance.countdownText;
    }

    public static ImageView getResendButton(SignupActivity instance) {
        return instance.resendButton;
    }

    public static CountDownTimer getCountdownTimer(SignupActivity instance) {
        return instance.smsCountdownTimer;
    }

    public static AppDataManager getAppDataManager(SignupActivity instance) {
        return instance.appDataManager;
    }

    public static User getUser(SignupActivity instance) {
        return instance.user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // The dialog is shown for the WeChat path. hideProgressDialog clears it on any API reply
        // and in onStop.
        circularProgressDialog = new CircularProgressDialog(this, R.style.CircularProgressDialogTheme, true);

        progressBar = (ProgressBar) findViewById(R.id.login_phonenumberprogress);
        phoneStatusIcon = (ImageView) findViewById(R.id.login_phonestatus);

        phoneEdit = (EditText) findViewById(R.id.login_inputphone);
        codeEdit = (EditText) findViewById(R.id.login_verifycode);
        recommendEdit = (EditText) findViewById(R.id.login_recommend_edit);
        usernameEdit = (EditText) findViewById(R.id.login_edittext_user);

        genderText = (TextView) findViewById(R.id.login_usergenderselector);
        birthdayText = (TextView) findViewById(R.id.login_userbirthdayselector);
        locationText = (TextView) findViewById(R.id.login_user_locationselector);

        backLayout = (LinearLayout) findViewById(R.id.login_goback);
        countdownText = (TextView) findViewById(R.id.login_timerdisplay);
        resendButton = (ImageView) findViewById(R.id.login_resendverifycode);
        usernameLayout = (RelativeLayout) findViewById(R.id.login_userdetail_username);
        submitButton = (Button) findViewById(R.id.login_userform_submitbutton);
        phoneInputLayout = (RelativeLayout) findViewById(R.id.login_inputphone_form);
        verifyCodeLayout = (RelativeLayout) findViewById(R.id.login_verifycode_form);
        profileFormLayout = (RelativeLayout) findViewById(R.id.login_userdetil_form);
        recommendLayout = (RelativeLayout) findViewById(R.id.login_userform_recommend);
        verifiedRecommendLayout = (RelativeLayout) findViewById(R.id.login_verifycrecommend_frame);
        submitPhoneText = (TextView) findViewById(R.id.login_submitinputphone);
        wechatLoginLayout = (RelativeLayout) findViewById(R.id.login_frame_wechat);
        wechatLoginLayout.setOnClickListener(this);
        submitPhoneText.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        usernameEdit.setOnFocusChangeListener(this);
        usernameEdit.setOnEditorActionListener(this);
        usernameEdit.setOnClickListener(this);
        recommendEdit.setOnEditorActionListener(this);
        recommendEdit.setOnFocusChangeListener(this);

        RelativeLayout genderFrame = (RelativeLayout) findViewById(R.id.login_userdetail_genderframe);
        genderFrame.setOnClickListener(this);

        RelativeLayout birthdayFrame = (RelativeLayout) findViewById(R.id.login_userdetail_birthday);
        birthdayFrame.setOnClickListener(this);

        RelativeLayout locationFrame = (RelativeLayout) findViewById(R.id.login_userdetail_locationframe);
        locationFrame.setOnClickListener(this);

        RelativeLayout recommendFrame = (RelativeLayout) findViewById(R.id.login_frame_recommend);
        recommendFrame.setOnClickListener(this);
        recommendFrame.setOnFocusChangeListener(this);

        TextView privacyText = (TextView) findViewById(R.id.login_privacyprotectcommit);
        privacyText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        phoneEdit.setOnEditorActionListener(this);
        phoneEdit.setOnFocusChangeListener(this);

        codeEdit.setOnEditorActionListener(this);
        codeEdit.setOnFocusChangeListener(this);
        submitButton.setOnClickListener(this);

        // Created here because onFocusChange, onClick and onDestroy call cancel or start on it
        // without a null check.
        smsCountdownTimer = new SignupCountDownTimer(this);
       
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        
        hasUsername = false;
        hasGender = false;
        hasBirthday = true;
        hasLocation = true;

        this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Listens for the "wechat_oauth_action" local broadcast. onDestroy unregisters it, so
        // registration and removal must stay paired.
        oauthCodeReceiver = new OAuthCodeReceiver(this);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(oauthCodeReceiver, new IntentFilter("wechat_oauth_action"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login_signup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is reported as handled with no further action; other items go to the
        // superclass.
        int id = item.getItemId();

        return id == R.id.action_settings || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        // Back works only while the back row is visible. The sms/verify/ reply hides that row,
        // after which back presses do nothing. Otherwise MainActivity is brought forward with
        // CLEAR_TOP before this activity finishes.
        if (backLayout.getVisibility() == View.VISIBLE) {
        	Intent i = new Intent(this, MainActivity.class);
        	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            super.onBackPressed();
        }
    }

    @Override
	protected void setPiwikPageParams() {
		
	}
    
    @Override
    public void onClick(View v) {

        // Routes clicks by view id. Ids with no case of their own just hide the keyboard.
        switch (v.getId()) {

            case R.id.login_goback: {
                onBackPressed();
                break;
            }

            case R.id.login_submitinputphone: {
                submitPhone();
                break;
            }

            case R.id.login_userdetail_genderframe: {
                UserProfileManager.editGenderDialog(this, new SignupGenderEditListener(this));
                break;
            }

            case R.id.login_userdetail_locationframe: {
                // The location dialog opens only once a data dictionary is stored locally. The
                // "dictionaries" reply in apiCompleted adds one.
                if (LocalDataManager.getInstance().containsDataDictionary()) {
                    hideKeyboard(v);
                    UserProfileManager.editLocationDialog(this, new SignupLocationEditListener(this));
                }
                break;
            }

            case R.id.login_edittext_user: {
                this.usernameEdit.setCursorVisible(true);
                break;
            }

            case R.id.login_userdetail_birthday: {
                UserProfileManager.editBirthdayDialog(this, new SignupBirthdayEditListener(this));
                break;
            }
            
            case R.id.login_userform_submitbutton: {
                // setEnabled(true) is called only in apiCompleted, once username and gender are
                // known. Login uses the 86-prefixed number and a stored or freshly generated
                // device id.
                if (v.isEnabled()) {
                    this.apiDataManager.usersLogin("phone", this.phoneNumber, resolveDeviceId(), this);
                }
                break;
            }

            case R.id.login_privacyprotectcommit: {
                Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                startActivity(privacyIntent);
                break;
            }

            case R.id.login_resendverifycode: {
                this.resendButton.setVisibility(View.GONE);
                // Cancelling before starting restarts the countdown from its full length. A new
                // SMS is then requested for the same number.
                this.smsCountdownTimer.cancel();
                this.smsCountdownTimer.start();
                this.apiDataManager.smsSend(this.phoneNumber, this);
                break;
            }

            case R.id.login_frame_wechat: {
                // The dialog stays up until an API reply or onStop. The login continues in
                // getSocialLoginUid once a uid is delivered.
                showProgressDialog();

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "shopapp_android";
                this.wxApi.sendReq(req);
                break;
            }

            case R.id.login_frame_recommend: {
                // Before any code request, this frame acts as a phone submit. After a request, an
                // unverified code is sent for verification first. Once the username row is
                // visible, a non-empty username is also saved.
                hideKeyboard(v);
                if (codeRequested) {
                    if (!codeVerified) {
                        clearCurrentActivity();
                    }
                    if (this.usernameLayout.getVisibility() == View.VISIBLE) {
                        this.usernameEdit.setCursorVisible(false);

                        // some usernames may be empty string
                        String usernameString = this.usernameEdit.getText().toString();
                        if (usernameString.length() > 0) {
                            this.apiDataManager.usersEdit(
                                    this.appDataManager.getUserId(), this.appDataManager.getUserToken(),
                                    "username", usernameString,
                                    Utility.getPictureSize(), this);
                        }
                    }
                } else {
                    submitPhone();
                }
                break;
            }

            default: {
                hideKeyboard(v);
                break;
            }

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        hideProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.broadcastManager.unregisterReceiver(this.oauthCodeReceiver);
        this.smsCountdownTimer.cancel();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {

            case R.id.login_verifycode: {
                if(!hasFocus){
                    hideKeyboard(v);
                }
                break;
            }

            case R.id.login_edittext_user: {
                // Gaining focus toggles the soft keyboard in; losing it hides the keyboard.
                if (hasFocus) {
                    InputMethodManager inputManager =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                } else {
                    hideKeyboard(v);
                }
                break;
            }

            // Refocusing the phone field abandons any pending code. The code field is emptied,
            // disabled and hidden, the countdown stops and codeRequested is cleared. The next
            // submitPhone therefore registers the number again, even if it is unchanged.
            case R.id.login_inputphone: {
                if (hasFocus) {
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.phoneStatusIcon.setVisibility(View.INVISIBLE);

                    this.codeEdit.setText("");
                    this.codeEdit.setEnabled(false);
                    this.countdownText.setVisibility(View.GONE);

                    this.smsCountdownTimer.cancel();

                    this.codeRequested = false;
                    this.submitPhoneText.setVisibility(View.VISIBLE);
                    this.codeEdit.setVisibility(View.GONE);
                } else {
                    hideKeyboard(v);
                }
                break;
            }

            case R.id.login_recommend_edit: {
                // Losing focus submits the trimmed recommendation unless a DONE action just did.
                // The flag is cleared on every focus change of this field, whether gained or lost.
                if (!hasFocus) {
                    if (!recommendSubmitted) submitRecommendation(this.recommendEdit.getText().toString().trim());
                }
                recommendSubmitted = false;
                break;
            }

            default: {
                hideKeyboard(v);
                break;
            }
        }

    }

    private void submitRecommendation(String text) {
        // Blank text is never sent. Otherwise the text is saved as the "recommend" field of the
        // current user.
        if (text.length() > 0) {
            this.apiDataManager.usersEdit(
                    this.appDataManager.getUserId(), this.appDataManager.getUserToken(),
                    "recommend", text, Utility.getPictureSize(), this);
        }
    }

    /**
     * Uses the given view's window token, so the view must be attached to this window.
     */
    private void hideKeyboard(View v) {
        InputMethodManager inputManager =   (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning false at the end leaves the IME action to the default handling after these
        // steps.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {

            switch (v.getId()) {

                case R.id.login_inputphone: {
                    // NEXT on the phone field submits the number, then drops focus and hides the
                    // keyboard.
                    submitPhone();
                    this.phoneEdit.clearFocus();
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    break;
                }
                
                default: {
                    break;
                }
            }
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {

            switch (v.getId()) {

                case R.id.login_verifycode: {
                    // DONE on the code field triggers verification.
                    clearCurrentActivity();
                    break;
                }

                case R.id.login_edittext_user: {
                    String usernameString = this.usernameEdit.getText().toString();
                    if (usernameString.length() > 0) {
                        this.apiDataManager.usersEdit(
                                this.appDataManager.getUserId(), this.appDataManager.getUserToken(),
                                "username", usernameString, Utility.getPictureSize(), this);
                    }
                    this.usernameEdit.setCursorVisible(false);
                    break;
                }

                case R.id.login_recommend_edit: {
                    String text = this.recommendEdit.getText().toString().trim();
                    submitRecommendation(text);
                    // Marks the recommendation as sent so the following focus loss does not send
                    // it again.
                    recommendSubmitted = true;
                    break;
                }

                default: {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public void apiOnRequest() {
        // do nothing
    }

    @Override
    public void apiCompleted(ApiResult result, HttpRequest request) {
        // Every API call here passes this activity as the delegate, so all replies land here and
        // are told apart by request.tag. The progress bar and dialog are cleared first for every
        // reply.
        this.progressBar.setVisibility(View.INVISIBLE);
        hideProgressDialog();

        if (!result.success) {
            // A failed verify empties the remembered code, so clearCurrentActivity will send the
            // same code again.
            if ("sms/verify/".equals(request.tag)) this.lastSubmittedCode = "";
            ApiDataManager.handleMessageForReason(result.failReason, null, this);
        } else {
            String tag = request.tag;
            switch (tag) {
                // Registration succeeded: show and enable the code field, start the countdown,
                // request the SMS and focus the code. The phone field's next-focus target becomes
                // the code field.
                case "users/create/":{
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.phoneStatusIcon.setVisibility(View.VISIBLE);
                    this.submitPhoneText.setVisibility(View.GONE);
                    this.codeEdit.setVisibility(View.VISIBLE);
                    this.codeEdit.setEnabled(true);

                    this.phoneEdit.setNextFocusDownId(R.id.login_verifycode);
                    this.smsCountdownTimer.start();
                    this.apiDataManager.smsSend(this.phoneNumber, this);

                    this.codeEdit.requestFocus();
                    this.codeRequested = true;
                    break; }

                // Code accepted: stop the countdown and swap the phone and code rows for the
                // profile form with fades. The back row is hidden, which also disables
                // onBackPressed.
                case "sms/verify/": {
                    this.smsCountdownTimer.cancel();

                    this.backLayout.setVisibility(View.INVISIBLE);
                    this.usernameLayout.setVisibility(View.VISIBLE);
                    this.profileFormLayout.setVisibility(View.VISIBLE);
                    this.phoneInputLayout.setVisibility(View.INVISIBLE);
                    this.verifyCodeLayout.setVisibility(View.INVISIBLE);
                    this.resendButton.setVisibility(View.INVISIBLE);

                    this.phoneInputLayout.startAnimation(fadeOutAnimation);
                    this.verifyCodeLayout.startAnimation(fadeOutAnimation);
                    this.profileFormLayout.startAnimation(fadeInAnimation);
                    this.usernameLayout.startAnimation(fadeInAnimation);

                    this.codeVerified = true;

                    // With the user now verified, beacon settings are requested using the stored
                    // token and id.
                    this.apiDataManager.beaconSetting(this.appDataManager.getUserToken(), this.appDataManager.getUserId(), this);
                    break; }

                // The WeChat reply clears the default cookie handler and falls through into the
                // login case; both end in processData.
                case "oauth/authorize/wechat?code=%s&device_type=%s&device_uid=%s":
                    CookieHandler.setDefault(null);
                case "users/login/": {
                    processData();
                    break; }

                case "dictionaries": {
                    LocalDataManager.getInstance().addDataDictionary(((DataDictionary) result.valueObject), this); break; }

                // Both profile replies carry a User. Each has-flag turns true if the new data
                // supplies the value or it was already true, and the display calls' return values
                // feed the birthday, gender and location flags. Example: a reply with a username
                // but no gender sets hasUsername, but the button stays disabled until hasGender is
                // also set.
                case "users/edit/?size=%s":
                case "users/me/?size=%s": {
                    User user = (User) result.valueObject;
                    if (user != null) {
                        this.user = user;

                        this.hasUsername = ! this.user.username.isEmpty() || this.hasUsername;
                        this.hasBirthday = UserProfileManager.displayBirthday(this.user.birthday, this.birthdayText) || this.hasBirthday;
                        this.hasGender = UserProfileManager.displayGender(this.user.gender, this.genderText) || this.hasGender;
                        this.hasLocation = UserProfileManager.displayLocation(this.user.location, this.locationText) || this.hasLocation;

                        if (this.hasUsername && this.hasGender) {
                            this.submitButton.setEnabled(true);
                        }

                        // An empty field reverts to a hint label in the hint color; a filled one
                        // uses the normal text color.
                        if (this.user.birthday.equals("")) {
                            this.birthdayText.setText("生日");
                            this.birthdayText.setTextColor(getResources().getColor(R.color.text_hint));
                        } else {
                            this.birthdayText.setTextColor(getResources().getColor(R.color.text_black));
                        }

                        if (this.user.gender.equals("")) {
                            this.genderText.setText("性别");
                            this.genderText.setTextColor(getResources().getColor(R.color.text_hint));
                        } else {
                            this.genderText.setTextColor(getResources().getColor(R.color.text_black));
                        }

                        if (this.user.location.equals("")) {
                            this.locationText.setText("地区");
                            this.locationText.setTextColor(getResources().getColor(R.color.text_hint));
                        } else {
                            this.locationText.setTextColor(getResources().getColor(R.color.text_black));
                        }
                    }
                    break;
                }

            }

            // Runs after every successful reply, using whichever User is current at that point.
            if (this.user.verifyRecommend) {
                this.recommendLayout.setVisibility(View.INVISIBLE);
                this.verifiedRecommendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void processData() {
        // Turns on auto-login and opens TabsActivity as the root of a new task, clearing this
        // activity's task.
        appDataManager.setAutoLogin(true);

        Intent intent = new Intent(this, TabsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen returns.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        appDataManager.getUserToken();
    }

    /**
     * Sets the user id to the phone number, then sends the trimmed code to sms/verify/ if it has
     * six characters and differs from the last code sent. Example: "123456" is sent once, and a
     * second DONE with "123456" sends nothing unless the first attempt failed. "12345" shows an
     * invalid-code toast, and an empty field does nothing.
     */
    private void clearCurrentActivity() {

        String code = this.codeEdit.getText().toString().trim();
        this.resendButton.setVisibility(View.GONE);
        String deviceId = resolveDeviceId();

        this.appDataManager.setUserId("phone", this.phoneNumber);

        if (code.length() == 6) {
            if (lastSubmittedCode.matches("") || !code.equals(this.lastSubmittedCode)) {
                this.lastSubmittedCode = code;
                this.apiDataManager.smsVerify(this.phoneNumber, this.lastSubmittedCode, deviceId, this);
            }
        } else if (!code.matches("")) {
            Toast.makeText(SignupActivity.this, "请输入有效的认证码", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Accepts only 11 characters starting with "1", stores them with the "86" prefix and registers
     * the number. Example: "12345678901" becomes "8612345678901", and substring(2) strips the
     * prefix again, so resubmitting the same number after a code request sends nothing.
     * substring(2) is reached only when codeRequested is true, by which time phoneNumber already
     * holds a prefixed value. A non-empty invalid entry shows a toast, disables the code field and
     * clears codeRequested; an empty entry is ignored.
     */
    private void submitPhone() {
        String phone = this.phoneEdit.getText().toString();
        if (phone.length() == 11 && phone.startsWith("1", 0)) {
            if (!this.codeRequested || !phone.equals(this.phoneNumber.substring(2))) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.phoneNumber = "86" + phone.trim();
                this.apiDataManager.usersCreate(this.phoneNumber, this);
            }
        } else {
            if (!phone.matches("")) {
                this.codeRequested = false;
                Toast.makeText(SignupActivity.this, "请输入一个有效的电话号码", Toast.LENGTH_LONG).show();
                this.codeEdit.setEnabled(false);
                this.codeRequested = false;
            }
        }
    }

    @Override
    public void getSocialLoginUid(String uid) {
        showProgressDialog();
        this.apiDataManager.getWeChatLoginUid(uid, resolveDeviceId(), this);
    }

    /**
     * Returns the stored device id, or generates one when it is null or empty.
     */
    private String resolveDeviceId() {
        String deviceId = this.appDataManager.getDeviceId();
        if (deviceId == null || deviceId.isEmpty()) deviceId = this.appDataManager.generateDeviceId();
        return deviceId;
    }

    /**
     * Guarded so repeated calls neither show a second dialog nor dismiss one that is not showing.
     */
    private void showProgressDialog() {
        if (!circularProgressDialog.isShowing()) {
            circularProgressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (circularProgressDialog.isShowing()) {
            circularProgressDialog.dismiss();
        }
    }
}
