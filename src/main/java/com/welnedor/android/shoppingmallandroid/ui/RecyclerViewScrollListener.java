package com.welnedor.android.shoppingmallandroid.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Splits a list's scrolling by direction: content moving up (dy > 0) is a scroll down, content
 * moving down a scroll up. The distance passed on is the absolute dy.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            onScrollDown(dy);
        } else if (dy < 0) {
            onScrollUp(-dy);
        }
    }

    public abstract void onScrollUp(int dy);

    public abstract void onScrollDown(int dy);
}
