/*
 * Pages a fixed list of prebuilt views, adding each to the pager when shown and removing it when
 * dropped, with the views themselves serving as page keys.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List pages;

    public ViewPagerAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // A single page fills the width; with more pages each takes 0.83 of it, so 0.17 of the
        // next page shows.
        return getCount() == 1 ? 1f : 0.83f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View page = (View) object;
        container.removeView(page);
    }
}
