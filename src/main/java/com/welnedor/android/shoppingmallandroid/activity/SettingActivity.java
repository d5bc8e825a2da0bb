/*
 * Settings screen that shows the app version and device SDK level, opens the feedback and FAQ
 * screens, and hides a logs viewer behind a long press on the about image. Holding the image for
 * at least holdDurationMillis opens a dialog whose OK button passes the typed text to
 * LogsPasswordClickListener. Once the static logsUnlocked flag has been set through
 * clearCurrentActivity, each later press on the image opens LogsActivity straight away. Because
 * the flag is static, it stays set for the rest of the process, across new instances of this
 * screen.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;

import unnamed.DismissClickListener;
import unnamed.LogsPasswordClickListener;

public class SettingActivity extends MyBaseActivity implements View.OnClickListener, View.OnTouchListener{

    private final String unlockCode = "1551";
    private final long holdDurationMillis = 3000;

    /**
     * Time of the last ACTION_DOWN on the about image, measured against on ACTION_UP.
     */
    private long touchDownTime = 0;

    private static boolean logsUnlocked = false;
    
    /**
     * Only sets logsUnlocked and always returns true.
     */
    public static boolean clearCurrentActivity(){
        logsUnlocked = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        RelativeLayout layoutFeedBack = (RelativeLayout) findViewById(R.id.layout_setting_feedback);
        RelativeLayout layoutQuestion = (RelativeLayout) findViewById(R.id.layout_setting_question);
        TextView setting_version = (TextView) findViewById(R.id.setting_version);
        ImageView about_img = (ImageView) findViewById(R.id.about_image_view);
        TextView sdk = (TextView) findViewById(R.id.sdk_version);
        ImageView share_to = (ImageView) findViewById(R.id.share_to_image_view);
        ImageView share_via = (ImageView) findViewById(R.id.share_via_image_view);

        int iSdkVersion = Build.VERSION.SDK_INT;
        sdk.setText("Phone SDK Level: " + String.valueOf(iSdkVersion));
        // Below API 18 (JELLY_BEAN_MR2) share_via is shown, otherwise share_to, so exactly one of
        // the two is visible.
        if (iSdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            share_to.setVisibility(View.GONE);
            share_via.setVisibility(View.VISIBLE);
        } else {
            share_to.setVisibility(View.VISIBLE);
            share_via.setVisibility(View.GONE);
        }

        try {
            String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            setting_version.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, the layout's text is kept. The Version prefix is added
        // only to non-empty text.
        if (!setting_version.getText().toString().matches("")) {
            setting_version.setText("Version " + setting_version.getText().toString());
        }

        layoutFeedBack.setOnClickListener(this);
        layoutQuestion.setOnClickListener(this);

        about_img.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_setting_feedback:
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_setting_question:
                intent = new Intent();
                intent.setClass(SettingActivity.this, FaqActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.about_image_view:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // When unlocked, the press opens LogsActivity and still records the down
                        // time, so a long hold can also bring up the dialog.
                        if (logsUnlocked) {
                            Intent intent = new Intent(this, LogsActivity.class);
                            startActivity(intent);
                        }
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A long press asks for the code that unlocks the logs
                        long touchDifference = System.currentTimeMillis() - touchDownTime;
                        // For example, down at 10000 ms and up at 13200 ms gives 3200, which is at
                        // least 3000, so the dialog shows. An up at 12000 ms gives 2000 and
                        // nothing happens.
                        if (touchDifference >= this.holdDurationMillis) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            final EditText input = new EditText(this);
                            builder.setView(input);
                            builder.setPositiveButton("OK", new LogsPasswordClickListener(this, input));
                            builder.setNegativeButton("Cancel", new DismissClickListener(this));
                            builder.show();
                        } break;
                }
                // Returning true for the about image keeps it receiving the ACTION_UP that follows
                // its ACTION_DOWN. Other views return false.
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setPiwikPageParams(){
        piwikPath = "/userme/setting";
        piwikTitle = piwikPath;
    }
}
