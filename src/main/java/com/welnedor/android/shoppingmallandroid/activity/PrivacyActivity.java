/*
 * Shows the static privacy layout and reports no tracking path of its own.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;

import com.welnedor.android.shoppingmallandroid.R;

public class PrivacyActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }

    @Override
    protected void setPiwikPageParams() {
        // The tracking fields keep their "" defaults, so onResume reports an empty path and title.
        return;
    }
}
