/*
 * Contract for reporting one click as category, action, label and integer value.
 */
package com.welnedor.android.shoppingmallandroid.piwik;

public interface PiwikActionDelegate {

    /**
     * A button clicked event.
     */
    void trackClick(String category, String action, String label, int value);
}
