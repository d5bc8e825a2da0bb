/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. It only records that push is
 * set up for the application; no push service runs and nothing is delivered (the app handles no pushes).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager instance = new PushManager();

    private Context context;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /** Called on every start of the main screen; only the first call sets up. */
    public synchronized void initialize(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }
}
