/*
 * Base screen that loads its data and reports page views. onCreate runs app initialization and
 * builds the progress dialog and action bar. onStart then asks DataManager for view data using the
 * request bundle, page tag and delegates, all of which subclasses can set in their own onCreate
 * because onStart runs after it. On each resume the screen registers itself as the app's current
 * activity and records a timestamp. It then either handles a pending background check-in or
 * reports a page enter with the path the subclass supplies. onPause and onDestroy unregister the
 * screen only if it is still the current one.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.cyberen.sdk.core.Sonic;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikActionDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikPageDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.ui.CircularProgressDialog;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import unnamed.BaseApiRequestDelegate;

public abstract class MyBaseActivity extends AppCompatActivity {
    /**
     * Passed as the tag of every data request; it stays "" unless the subclass calls setPageTag in
     * onCreate.
     */
    private String pageTag = "";
    public ApiDataManager apiDataManager;
    private MyApp myApp;

    /**
     * Subclasses put their request keys here in onCreate; it is read in onStart.
     */
    public Bundle dataRequestInfoBundle = new Bundle();
    /**
     * Built in the field initializer so it is never null by default, which makes the onStart
     * request happen unless a subclass clears both delegates.
     */
    public ApiRequestDelegate apiRequestDelegate = new BaseApiRequestDelegate(this);
    /**
     * Stays null here; each data screen installs its own executor in onCreate.
     */
    public ApiResultExecutor apiResultExecutor = null;
    public LocalRequestDelegate localRequestDelegate = null;
    public CircularProgressDialog circularProgressDialog = null;

    protected String piwikTitle = "";
    protected String piwikPath = "";
    /**
     * Both delegates hold the same tracker singleton, seen through its page and action interfaces.
     */
    public PiwikPageDelegate piwikPageDelegate = PiwikTracker.getInstance();
    public PiwikActionDelegate piwikActionDelegate = PiwikTracker.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = (MyApp)getApplication();
        // Runs before anything else in this class touches the app object.
        myApp.initializeIfNeeded();

        apiDataManager = ApiDataManager.getInstance();

        circularProgressDialog = new CircularProgressDialog(this, R.style.circularProgressDialog, false);

        customizeActionBar();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The request is skipped only when both delegates are null.
        if (apiRequestDelegate != null || localRequestDelegate != null) {
            DataManager.getInstance().requestViewData(dataRequestInfoBundle, pageTag, apiRequestDelegate, localRequestDelegate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up acts exactly like Back and pops this screen, rather than navigating to a
                // declared parent.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        myApp.setCurrentActivity(this);
        Sonic.get().onActivityResume(this);
        AppDataManager.getInstance().setAppLastOpenTimeStamp(System.currentTimeMillis());

        CheckInObject backgroundCheckInObject = myApp.getBackgroundCheckInObject();
        // A pending background check-in takes precedence, so no page enter is tracked on that
        // resume.
        if (backgroundCheckInObject != null) {
            myApp.handleCheckInObject(backgroundCheckInObject);
        } else {
            setPiwikPageParams();
            piwikPageDelegate.pageEnter(this, piwikPath, piwikTitle);
        }
    }

    /**
     * Hook for subclasses to fill their views once data has arrived; the base does nothing.
     */
    protected void processData() {
        // place holder function
    }

    @Override
    protected void onPause() {
        clearCurrentActivity();
        Sonic.get().onActivityPause(this);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clearCurrentActivity();

        super.onDestroy();
    }

    /**
     * If screen A is destroyed after screen B has resumed and registered itself, this check keeps
     * A from wiping B's registration.
     */
    private void clearCurrentActivity() {
        final AppCompatActivity currentActivity = myApp.getCurrentActivity();
        if (currentActivity != null && currentActivity.equals(this)) {
            myApp.setCurrentActivity(null);
        }
    }

    /**
     * Fetches the app lazily, so it works even before onCreate has set the field.
     */
    public MyApp getMyApp() {
        if (myApp == null) {
            myApp = (MyApp)getApplication();
        }
        return myApp;
    }

    public void customizeActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the logo, home, Up arrow and title together.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }
    }

    public void setActionBarTitle(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return pageTag;
    }

    /**
     * Implementations set piwikPath and piwikTitle; onResume calls this just before pageEnter.
     */
    protected abstract void setPiwikPageParams();
}
