package com.welnedor.android.shoppingmallandroid.piwik;

import android.content.Context;

/**
 * PiwikTracker records a screen view only when the page name changes.
 */
public interface PiwikPageDelegate {

    /**
     * Called when the user is on foreground.
     */

    void pageEnter(Context context, String pageName, String title);

    /**
     * Called when the user exits the page.
     */
    void pageExit(Context context);

}
