package com.welnedor.android.shoppingmallandroid.ui;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Hides the activity's action bar while the list scrolls down and shows it again when it scrolls
 * up. The list is the one this listener is set on.
 */
public class HideActionbarOnScrollListener implements AbsListView.OnScrollListener {
    private AppCompatActivity activity;
    private int lastFirstVisibleItem;

    public HideActionbarOnScrollListener(AppCompatActivity activity, ListView listView) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null || firstVisibleItem == lastFirstVisibleItem) {
            return;
        }
        if (firstVisibleItem > lastFirstVisibleItem) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
        lastFirstVisibleItem = firstVisibleItem;
    }
}
