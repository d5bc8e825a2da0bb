/*
 * Sends analytics to a Piwik server through one shared tracker. init must run first: it builds the
 * tracker, sets the user id and custom variables, and records a first-download event once. Until
 * then every tracking call does nothing; pageEnter skips repeats of the last page and pageExit
 * flushes queued events.
 */
package com.welnedor.android.shoppingmallandroid.piwik;

import android.app.Application;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.welnedor.android.shoppingmallandroid.data.api.URLConstants;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.net.MalformedURLException;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.Tracker;

public final class PiwikTracker implements PiwikActionDelegate, PiwikPageDelegate {

    /**
     * Static and shared; null until init succeeds, and each track method checks that before
     * acting.
     */
    private static Tracker tracker;
    private static PiwikTracker instance;
    /**
     * Last page recorded; starts empty, so the first valid page is recorded.
     */
    private String currentPage = "";

    private PiwikTracker() {}

    public static PiwikTracker getInstance() {
        if (instance == null) {
            instance = new PiwikTracker();
        }
        return instance;
    }

    public final void init(Application application) {
        try {
            // Element 0 is the tracker URL; element 1 is the site id and must parse as an int.
            tracker = Piwik.getInstance(application).newTracker(URLConstants.URL_PIWIK_TRACKER[0], Integer.parseInt(URLConstants.URL_PIWIK_TRACKER[1]));
        } catch (MalformedURLException e) {
            Log.e("PiwikTracker", "MalformedURLException at Tracker Initialize");
            return;
        }

        getTracker().setUserId(AppDataManager.getInstance().getUUID());
        getTracker().setDispatchInterval(0);

        // Sends the download event once per install: skipped when the stored flag is set,
        // otherwise sent and the flag stored.
        if (isInitNeeded() || AppDataManager.getInstance().getAppDownloadPiwikTrack()) {
        } else {
            getTracker().trackNewAppDownload();
            AppDataManager.getInstance().setAppDownloadPiwikTrack();
        }
        getTracker().setApplicationDomain("悦逛");
        getTracker().setUserCustomVariable(1, "Android Platform", Utility.getDevicePlatformName());
        getTracker().setUserCustomVariable(2, "Android OS version", Utility.getOSVersion());
        getTracker().setUserCustomVariable(3, "Android App version", Utility.getAppVersion(application.getApplicationContext()));
        Piwik.getInstance(application).setAppOptOut(false);
    }

    public final synchronized boolean isInitNeeded() {
        return (tracker == null);
    }

    private synchronized Tracker getTracker() {
        return tracker;
    }

    @Override
    public final void trackClick(String category, String action, String label, int value) {
        if (!isInitNeeded()) {
            StringBuilder builder = new StringBuilder();
            builder.append(category).append("/").append(action).append("/")
                    .append(label).append("/").append(value);
            getTracker().trackEvent(category, action, label, Integer.valueOf(value));
        }
    }

    @Override
    public final void pageEnter(Context context, String pageName, String title) {
        // pageName and title must be non-null, since isEmpty is called on them.
        if (isInitNeeded() || context == null || pageName.isEmpty() || title.isEmpty()) {
            return;
        } else if (this.currentPage == null || this.currentPage.equals(pageName)) {
            return;
        }
        getTracker().trackScreenView(pageName, title);
        this.currentPage = pageName;
    }

    @Override
    public final void pageExit(Context context) {
        if (isInitNeeded() || context == null) {
            return;
        }
        // Dispatches on every exit except from an AppCompatActivity that is its task root.
        if (context instanceof AppCompatActivity) {
            if (!((AppCompatActivity) context).isTaskRoot()) {
                getTracker().dispatch();
            }
        } else {
            getTracker().dispatch();
        }
    }
}
