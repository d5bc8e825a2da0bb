package com.welnedor.android.shoppingmallandroid.adapter;

/**
 * MallFragmentSwitchListener implements this, and the instance goes to MallListFragment when the
 * mall tab is created.
 */
public interface TabsFragmentPagerAdapter$MallFragmentListener {
    void onSwitch();
}
