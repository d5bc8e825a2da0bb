/*
 * Stand-in for the Piwik analytics SDK (org.piwik.sdk), which no registry serves: makes trackers for a
 * tracker URL and holds the app's opt-out. No network: see Tracker.
 */
package org.piwik.sdk;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

public class Piwik {

    private static Piwik instance;

    final Context context;
    boolean optOut;

    private Piwik(Context context) {
        this.context = context;
    }

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) {
            instance = new Piwik(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackerUrl, int siteId) throws MalformedURLException {
        return new Tracker(this, new URL(trackerUrl), siteId);
    }

    public void setAppOptOut(boolean optOut) {
        this.optOut = optOut;
    }
}
