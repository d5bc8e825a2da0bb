/*
 * Collects a phone number for registration or login, requires the privacy box to be ticked, and
 * then moves on to SMS verification in VerifySMSActivity. The IS_LOGIN_MODE extra switches the
 * screen to login: it hides the oauth_or_label view, retitles the action bar, and makes the next
 * button call smsSend instead of usersCreate. The full number is kept in phone, so pressing next
 * again with the same input skips the API call.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;

import unnamed.RegisterApiResultExecutor;

public class RegisterActivity extends MyBaseActivity implements View.OnClickListener{

	/**
	 * Holds the country-code-prefixed number last submitted, and stays null until the first
	 * submission.
	 */
	private String phone;
	
	private boolean loginMode = false;
	
	private CheckBox privacyCheckBox;
	private EditText phoneInput;
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		apiResultExecutor = new RegisterApiResultExecutor (this);
		
		TextView protocolBtn = (TextView) findViewById(R.id.privacy_protocol_button);
		protocolBtn.setOnClickListener(this);
		
		privacyCheckBox = (CheckBox) findViewById(R.id.privacy_protocol_checkbox);
		
		Button nextBtn = (Button) findViewById(R.id.register_next_button);
		nextBtn.setOnClickListener(this);
		
		phoneInput = (EditText) findViewById(R.id.phone_edittext);
		
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// Without extras, or without this key, the screen stays in registration mode.
			loginMode  = bundle.getBoolean("IS_LOGIN_MODE", false);
			if (loginMode) {
				findViewById(R.id.oauth_or_label).setVisibility(View.GONE);
				if(null != getSupportActionBar())
					getSupportActionBar().setTitle(R.string.login_label);
			}
		}
	}
	

    @Override
    public void processData() {
        // Carries the same FULL_PHONE and IS_LOGIN_MODE extras as the unchanged-number branch of
        // onClick.
        Intent intent = new Intent(this, VerifySMSActivity.class);
        intent.putExtra("FULL_PHONE", phone);
        intent.putExtra("IS_LOGIN_MODE", loginMode);
        startActivity(intent);
    }
	
	@Override
	protected void setPiwikPageParams() {
		return;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.privacy_protocol_button) {
			Intent intent = new Intent(this, PrivacyActivity.class);
			startActivity(intent);
		}
		else if (v.getId() == R.id.register_next_button) {
			// The checks run in order: an empty number is reported before an unticked privacy box,
			// and each press shows only one message.
			if (phoneInput.getText().toString().isEmpty()){
				ApiDataManager.handleMessageForReason("PHONE_REQUIRED", this);
			}else if(!privacyCheckBox.isChecked()){
				ApiDataManager.handleMessageForReason("MG_PRIVACY_NOT_CHECKED", this);
			}else {
				// China country code 86
				String newPhone = "86" + phoneInput.getText().toString();

				// For example, typing 123 gives 86123. If that already equals phone, no new
				// request is sent and verification opens directly.
				if (newPhone.equals(phone)) {
					// Phone number input unchanged
					Intent intent = new Intent(this, VerifySMSActivity.class);
					intent.putExtra("FULL_PHONE", phone);
					intent.putExtra("IS_LOGIN_MODE", loginMode);
					startActivity(intent);
				}else {
					phone = newPhone;
					if (loginMode)
						apiDataManager.smsSend(phone, apiRequestDelegate);
					else
						apiDataManager.usersCreate(phone, apiRequestDelegate);	
				}
			}
		}
	}
}
