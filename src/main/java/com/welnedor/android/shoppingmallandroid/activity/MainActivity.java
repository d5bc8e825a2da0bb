/*
 * Serves as the launch screen; it gates sign-up and login behind a server version check and an
 * optional auto-login. onCreate starts logging and location listening, then either opens the
 * tutorial on first run or requests the version. checkVersion takes the version result and sets
 * updateRequired, or shows an update dialog, or goes on to autoLogin. markVersionChecked sets
 * versionChecked. The three boolean flags carry this progress between these calls and onClick.
 * Until the version is checked and no update is required, every button tap re-requests the
 * version. The first tap after that runs auto-login instead of navigating.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.igexin.sdk.PushManager;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.model.Version;
import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.LogcatHelper;
import com.welnedor.android.shoppingmallandroid.utility.MyLocationManager;

import unnamed.MainApiResultExecutor;
import unnamed.RequiredUpdateClickListener;
import unnamed.MainDialogClickListener;
import unnamed.OptionalUpdateClickListener;

public class MainActivity extends MyBaseActivity implements View.OnClickListener {

	private boolean versionChecked = false;
	private boolean updateRequired = false;
	private boolean autoLoginDone = false;
	
    @Override
    protected void onStart() {
        super.onStart();
        // Push is initialised with the application context on every start, not only once in
        // onCreate.
        PushManager.getInstance().initialize(this.getApplicationContext());
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// LogcatHelper is a per-context singleton, so the running check keeps the logcat capture
		// from being started a second time.
		if(!LogcatHelper.getInstance(getApplicationContext()).running){
			LogcatHelper.getInstance(getApplicationContext()).start();
		}

		circularProgressDialog = new CircularProgressDialog(this, R.style.circular_progress_dialog, true);
		
        apiResultExecutor = new MainApiResultExecutor(this);
        
        Button signupButton = (Button)findViewById(R.id.mainSignupButton);
        Button loginButton = (Button)findViewById(R.id.mainLoginButton);
        
        signupButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        
        MyLocationManager.getInstance().startListenLocation(getApplicationContext());
        
        // The flags are reset here so a recreated activity repeats the whole check sequence.
        versionChecked = false;
        updateRequired = false;
        autoLoginDone = false;
        boolean showedTutorial = false;
        
        AppDataManager appDataManager = AppDataManager.getInstance();
        String tutorialVCStr = appDataManager.getTutorialVersionCode();
        
        int tutorialVC = 0;
        if (tutorialVCStr != null && !tutorialVCStr.isEmpty()) {
        	// parseInt throws on a non-numeric stored value. Only values written by
        	// setTutorialVersionCode, such as "1", are expected.
        	tutorialVC = Integer.parseInt(tutorialVCStr);
        }
        // A missing, empty or non-positive stored code counts as first run. For example, null
        // gives 0, so "1" is stored and the tutorial opens; the version request is skipped on this
        // launch.
        if (tutorialVC <= 0) {
        	appDataManager.setTutorialVersionCode("1");
        	showedTutorial = true;
        	startActivity(new Intent(this, TutorialActivity.class));
        }
        
        if (!showedTutorial) {
	        clearCurrentActivity();
        }
    }
	
	// requests the version check
	private void clearCurrentActivity() {
		ApiDataManager.getInstance().version(1, apiRequestDelegate);
	}
	
	private void autoLogin() {
        AppDataManager appDataManager = AppDataManager.getInstance();
        String userAccount = appDataManager.getUserId();
        // The device id is used as the password for the stored account.
        String userPassword = appDataManager.getDeviceId();
        
        // Login is only sent when auto-login is enabled and both the account and the device id are
        // non-empty.
        if (appDataManager.isAutoLogin() && userAccount!=null && userAccount.length() >0 && userPassword != null && userPassword.length() > 0) {
        	apiDataManager.usersLogin(appDataManager.getLoginType(), userAccount, userPassword, apiRequestDelegate);
        }
        // Set even when no login was sent, so the next tap goes straight to navigation.
        autoLoginDone = true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Any tap before a successful version check, or after a required update was found, only
		// repeats the version request.
		if (versionChecked && !updateRequired) {
			if (!autoLoginDone) {
				autoLogin();
			} else {
				if (v.getId() == R.id.mainSignupButton) {
					Intent intent = new Intent(MainActivity.this, SignupActivity.class);
					intent.putExtra("IS_LOGIN_MODE", false);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} else if (v.getId() == R.id.mainLoginButton) {
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("IS_LOGIN_MODE", true);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		} else {
			clearCurrentActivity();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing the launch screen.
		moveTaskToBack(true);
	}
	
	@Override
	protected void setPiwikPageParams() {
		
	}
	
	public static boolean markVersionChecked(MainActivity activity)
	{
		return activity.versionChecked = true;
	}
	
	/**
	 * Compares the installed versionCode with the server's limits. For example, with installed 5:
	 * min 6 gives the required dialog; min 4 and current 7 gives the optional dialog; min 4 and
	 * current 5 goes straight to autoLogin. If package info cannot be read, nothing is shown and
	 * no flag changes.
	 */
	public static void checkVersion(final MainActivity activity, final Version version)
	{
		PackageManager pm = activity.getPackageManager();
        PackageInfo pi;
		try {
			pi = pm.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		int versionCode = pi.versionCode;
		if (version.minVersionCode > versionCode) {
			new AlertDialog.Builder(activity)
            .setTitle("全新版本示例商城现已上架，快来体验吧")
            .setMessage(String.format("示例商城需要更新至最新版本(%s),请点击更新",
            		version.minVersionName))
            .setPositiveButton("更新", new RequiredUpdateClickListener(activity))
            .create()
            .show();
			// The required dialog has only an update button. This flag keeps every later tap in
			// onClick on the version request path.
			activity.updateRequired = true;
		} else if (version.currentVersionCode > versionCode) {
			new AlertDialog.Builder(activity)
            .setTitle("全新版本示例商城现已上架，快来体验吧")
            .setMessage(String.format("示例商城可更新至最新版本(%s),快来体验吧",
            		version.currentVersionName))
            .setPositiveButton("更新", new OptionalUpdateClickListener(activity))
            .setNegativeButton("稍后提醒", new MainDialogClickListener(activity))
            .create()
            .show();
		} else {
			// Auto-login runs only on the up-to-date path; the dialog paths hand control to their
			// click listeners.
			activity.autoLogin();
		}
	}

}
