/*
 * Analytics hooks: entering and leaving a page, tracking a click by category, action, value and
 * shop id, and setting up tracking parameters.
 */
package com.welnedor.android.shoppingmallandroid.piwik;

import android.content.Context;

public interface PiwikDelegate {

    void pageEnter(Context context, String screenName, String pageTitle);
    void pageExit(Context context);
    void trackClick(String categoryName, String actionName, String
            value, int shopId);
    void configurePiwikParams();
}
