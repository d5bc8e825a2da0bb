/*
 * Keeps the tabs screen in step when the pager changes page: it moves the bottom menu to the new
 * tab, stores the selection and rebuilds the action bar. The scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;

public final class TabsPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabsActivity tabsActivity;

    public TabsPageChangeListener(TabsActivity activity) {
        tabsActivity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int val) {
        TabsActivity.getBottomMenu(tabsActivity).onTabClick(val);
        // The selection is stored before customizeActionBar runs, so the activity already holds
        // the new index when the action bar is set up.
        TabsActivity.setSelectedTab(tabsActivity, val);
        tabsActivity.customizeActionBar();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
