/*
 * Base for pages that fetch data and log page views. Subclasses set an executor or a local
 * delegate, a request bundle and a page tag, and the class asks the DataManager singleton for data
 * when the page resumes or when its menu becomes visible while added. Page entry is logged once
 * per visible period, guarded by fragmentVisibleDone, which onPause resets along with the page
 * path and title. Subclasses render data in processData and supply the path in setPiwikPageParams.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welnedor.android.shoppingmallandroid.activity.MyBaseActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikActionDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikPageDelegate;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;

import unnamed.BaseFragmentApiListener;

public abstract class MyBaseFragment extends Fragment {

    public Bundle dataRequestInfoBundle = new Bundle();
    public ApiResultExecutor apiResultExecutor = null;
    public String pageTag = "";
    protected ApiRequestDelegate apiRequestDelegate = new BaseFragmentApiListener(this);
    protected LocalRequestDelegate localRequestDelegate = null;
    protected String piwikTitle = "";
    protected String piwikPath = "";
    protected PiwikPageDelegate piwikPageDelegate = PiwikTracker.getInstance();
    protected PiwikActionDelegate piwikActionDelegate = PiwikTracker.getInstance();
    /**
     * Starts as true, so a fragment that is never told about menu visibility counts as shown when
     * it resumes.
     */
    private Boolean visible = true;
    private Boolean fragmentVisibleDone = false;
    private MyBaseActivity activity;

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        this.visible = visible;
        if (this.visible && isAdded()) {
            requestViewData();
            onFragmentVisible();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MyBaseActivity, or this cast throws ClassCastException.
        this.activity = (MyBaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page entry is logged on resume only if it has not been logged since the last pause; data
        // is requested on every resume.
        if (visible && !fragmentVisibleDone) {
            onFragmentVisible();
        }
        requestViewData();
    }

    protected void onFragmentVisible() {
        fragmentVisibleDone = true;
        setPiwikPageParams();
        piwikPageDelegate.pageEnter(getMyActivity(), piwikPath, piwikTitle);
    }

    public void requestViewData() {
        // Skipped when the subclass has set neither an executor nor a local delegate.
        if (apiResultExecutor != null || localRequestDelegate != null)
            DataManager.getInstance().requestViewData(dataRequestInfoBundle, pageTag, apiRequestDelegate, localRequestDelegate);
    }

    protected abstract void processData();

    @Override
    public void onPause() {
        super.onPause();
        fragmentVisibleDone = false;
        clearPiwikPageParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public MyBaseActivity getMyActivity() {
        return activity;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getPageTag() {
        return this.pageTag;
    }

    protected void clearPiwikPageParams() {
        this.piwikTitle = "";
        this.piwikPath = "";
    }

    protected abstract void setPiwikPageParams();
}
