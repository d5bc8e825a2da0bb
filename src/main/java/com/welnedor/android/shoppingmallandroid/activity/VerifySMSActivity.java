package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import unnamed.VerifySMSCountDownTimer;
import unnamed.VerifySMSResultExecutor;

/**
 * The SMS code step of the register flow. RegisterActivity has just sent the code to FULL_PHONE;
 * a full 6-character code is verified at once, then the user is logged in by phone.
 */
public class VerifySMSActivity extends MyBaseActivity implements View.OnClickListener, TextWatcher {

	private String phone;

	private AppDataManager appDataManager = AppDataManager.getInstance();

	private EditText codeInput;
	private TextView sendButton;
	private VerifySMSCountDownTimer countDownTimer;

	public static TextView getSendButton(VerifySMSActivity activity) {
		return activity.sendButton;
	}

	public static String getPhone(VerifySMSActivity activity) {
		return activity.phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_sms);

		apiResultExecutor = new VerifySMSResultExecutor(this);

		phone = getIntent().getStringExtra("FULL_PHONE");
		if (getIntent().getBooleanExtra("IS_LOGIN_MODE", false) && getSupportActionBar() != null)
			getSupportActionBar().setTitle(R.string.login_label);

		codeInput = (EditText) findViewById(R.id.et_sms_code);
		codeInput.addTextChangedListener(this);

		sendButton = (TextView) findViewById(R.id.button_resend);
		sendButton.setOnClickListener(this);

		// A code was just sent, so resending waits for the countdown.
		countDownTimer = new VerifySMSCountDownTimer(this);
		sendButton.setEnabled(false);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button_resend) {
			sendButton.setEnabled(false);
			countDownTimer.start();
			apiDataManager.smsSend(phone, apiRequestDelegate);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String code = s.toString().trim();
		if (code.length() == 6) {
			// Stored before verifying, as the login screen does, so a later re-login uses it.
			appDataManager.setUserId("phone", phone);
			String deviceId = appDataManager.getDeviceId();
			if (deviceId.isEmpty())
				deviceId = appDataManager.generateDeviceId();
			apiDataManager.smsVerify(phone, code, deviceId, apiRequestDelegate);
		}
	}

	/**
	 * Runs once the phone login has succeeded. A login goes to the tabs; a new registration first
	 * to the profile setup screen, which ends on the tabs.
	 */
	@Override
	public void processData() {
		appDataManager.setAutoLogin(true);
		Intent intent = new Intent(this, getIntent().getBooleanExtra("IS_LOGIN_MODE", false) ? TabsActivity.class : EditNameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	protected void setPiwikPageParams() {
	}
}
