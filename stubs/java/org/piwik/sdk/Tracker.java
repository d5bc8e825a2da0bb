/*
 * Stand-in for the Piwik analytics SDK (org.piwik.sdk), which no registry serves: a tracker that queues each
 * tracked view and event as the query of a tracking request, and whose dispatch() hands the queue on to the
 * log (tag "Piwik") instead of the network. A dispatch interval of 0 dispatches after every call; while the
 * app opts out, the queue is dropped.
 */
package org.piwik.sdk;

import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private final Piwik piwik;
    private final URL trackerUrl;
    private final int siteId;
    private final List<String> queue = new ArrayList<String>();
    private final JSONObject customVariables = new JSONObject();
    private String userId;
    private String applicationDomain;
    private int dispatchInterval = -1;

    Tracker(Piwik piwik, URL trackerUrl, int siteId) {
        this.piwik = piwik;
        this.trackerUrl = trackerUrl;
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Seconds between dispatches; 0 dispatches at once, a negative value only on dispatch(). */
    public void setDispatchInterval(int dispatchInterval) {
        this.dispatchInterval = dispatchInterval;
    }

    public void setApplicationDomain(String applicationDomain) {
        this.applicationDomain = applicationDomain;
    }

    public void setUserCustomVariable(int index, String name, String value) {
        try {
            customVariables.put(String.valueOf(index), new JSONArray().put(name).put(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void trackNewAppDownload() {
        queue(new Uri.Builder().appendQueryParameter("download", piwik.context.getPackageName()));
    }

    public void trackScreenView(String path, String title) {
        queue(new Uri.Builder().appendQueryParameter("url", "http://" + applicationDomain + path)
                .appendQueryParameter("action_name", title));
    }

    public void trackEvent(String category, String action, String name, Integer value) {
        Uri.Builder query = new Uri.Builder().appendQueryParameter("e_c", category)
                .appendQueryParameter("e_a", action).appendQueryParameter("e_n", name);
        if (value != null) {
            query.appendQueryParameter("e_v", value.toString());
        }
        queue(query);
    }

    public void dispatch() {
        List<String> requests;
        synchronized (queue) {
            requests = new ArrayList<String>(queue);
            queue.clear();
        }
        if (!piwik.optOut) {
            for (String request : requests) {
                Log.i("Piwik", request);
            }
        }
    }

    private void queue(Uri.Builder query) {
        query.appendQueryParameter("idsite", String.valueOf(siteId)).appendQueryParameter("rec", "1");
        if (userId != null) {
            query.appendQueryParameter("uid", userId);
        }
        if (customVariables.length() > 0) {
            query.appendQueryParameter("_cvar", customVariables.toString());
        }
        synchronized (queue) {
            queue.add(trackerUrl + query.build().toString());
        }
        if (dispatchInterval == 0) {
            dispatch();
        }
    }
}
