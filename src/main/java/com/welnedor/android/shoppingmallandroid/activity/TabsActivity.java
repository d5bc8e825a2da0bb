/*
 * Main screen that hosts a ViewPager of tab fragments, with a bottom menu and a custom action bar.
 * The selected tab index changes through onTabSelected, which also moves the pager, or through the
 * static setSelectedTab. customizeActionBar reads that index on every resume to choose which of
 * the title, map button and region selector to show. Fragment scroll callbacks fade the bottom
 * menu in or out. When the public static mIsRegionChanged flag is set, the next resume resets
 * content data and clears the flag.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.fragment.OnTabFragmentInteractListener;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.ui.TabsBottomMenu;
import com.welnedor.android.shoppingmallandroid.utility.AlertManager;

import unnamed.TabsMapClickListener;
import unnamed.TabsPageChangeListener;
import unnamed.TabsRegionSelectorClickListener;

@SuppressWarnings("ConstantConditions")
public class TabsActivity extends MyBaseActivity implements OnTabFragmentInteractListener, TabsBottomMenu.OnTabsMenuInteractionListener {

    public static boolean mIsRegionChanged = false;
    private TabsFragmentPagerAdapter pagerAdapter;
    /**
     * Static so outside code can reach the region label. It is reassigned to a freshly inflated
     * view on each customizeActionBar call.
     */
    public static TextView regionName;
    private ViewPager viewPager;
    private TabsBottomMenu bottomMenu;
    private int selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        this.setPageTag("TabsActivity");
        this.bottomMenu = new TabsBottomMenu(this);
        // The tag must start at 0 (shown) because scrollUp and scrollDown cast it to int, which
        // would fail on a null tag.
        this.bottomMenu.setTag(0);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        RelativeLayout bottomMenuLayout = (RelativeLayout) findViewById(R.id.main_frame_bottommenu);
        bottomMenuLayout.addView(this.bottomMenu, menuParams);

        pagerAdapter = new TabsFragmentPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.tabs_pager);

        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(new TabsPageChangeListener(this));
        // Keeps up to three pages on each side of the current one alive, so nearby tab fragments
        // are not rebuilt when switching.
        this.viewPager.setOffscreenPageLimit(3);
        // Reads the pager's starting page so the first customizeActionBar call matches it.
        this.selectedTab = this.viewPager.getCurrentItem();

        this.getMyApp().detectionInit();
        PiwikTracker.getInstance().init(this.getApplication());
    }
    
    public int getTabPosition() {
    	return this.selectedTab;
    }

    @Override
    public void onResume() {
        super.onResume();

        AlertManager.getInstance().refreshAlerts(this);

        // Clearing the flag after the reset means one region change causes exactly one reset.
        if (mIsRegionChanged) {
            DataManager.getInstance().resetContentLocalDataIfNeeded();
            mIsRegionChanged = false;
        }

        this.customizeActionBar();
    }

    @Override
    public void customizeActionBar() {
        super.customizeActionBar();

        // A new action bar layout is inflated and set on every call. Its listeners and region text
        // are therefore bound again on each resume.
        ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.actionbar_tabs_main, null);
        ImageView mapButton = (ImageView) actionBarLayout.findViewById(R.id.tabs_map_imagebutton);
        RelativeLayout regionSelector = (RelativeLayout) actionBarLayout.findViewById(R.id.tabs_region_select);
        TextView title = (TextView) actionBarLayout.findViewById(R.id.tabs_actionbar_title);
        regionName = (TextView) actionBarLayout.findViewById(R.id.tabs_city_name);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.setCustomView(actionBarLayout);

            regionSelector.setOnClickListener(new TabsRegionSelectorClickListener(this));
            mapButton.setOnClickListener(new TabsMapClickListener(this));

            // Falls back to a fixed label when no region name is stored.
            regionName.setText((LocalDataManager.getInstance().getRegionName().equals(""))?"城市":LocalDataManager.getInstance().getRegionName());

            switch (this.selectedTab) {
                case 0:
                    title.setVisibility(View.GONE);
                    mapButton.setVisibility(View.GONE);
                    regionSelector.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // On tab 1, the map button and region selector are hidden while
                    // MallPageFragment.isCheckin is set.
                    if (MallPageFragment.isCheckin) {
                        mapButton.setVisibility(View.GONE);
                        regionSelector.setVisibility(View.GONE);
                    } else {
                        mapButton.setVisibility(View.VISIBLE);
                        regionSelector.setVisibility(View.VISIBLE);
                    }
                    title.setVisibility(View.GONE);
                    break;
                case 2:
                    title.setVisibility(View.GONE);
                    mapButton.setVisibility(View.GONE);
                    regionSelector.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    title.setVisibility(View.VISIBLE);
                    mapButton.setVisibility(View.GONE);
                    regionSelector.setVisibility(View.GONE);
                    break;
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Returning false for home leaves the up action unhandled here.
            case android.R.id.home:
                return false;
        }

        return super.onOptionsItemSelected(item);
    }


    // Show or hide the bottom menu on scrolling; its tag holds the state (0 shown, 1 hidden).
    @Override
    public void scrollUp(int pos) {
        // Fades in only when the menu is hidden, so repeated scroll events do not restart the
        // animation.
        if (this.bottomMenu != null && ((int)this.bottomMenu.getTag() == 1)) {
            this.bottomMenu.animateFadeIn();
            this.bottomMenu.setTag(0);
        }
    }

    @Override
    public void scrollDown(int pos) {
        if (this.bottomMenu != null && ((int)this.bottomMenu.getTag() == 0)) {
            this.bottomMenu.animateFadeOut();
            this.bottomMenu.setTag(1);
        }
    }

    /**
     * Sets the index without moving the pager and returns the new value.
     */
    public static int setSelectedTab(TabsActivity instance, int val) {
        instance.selectedTab = val;
        return instance.selectedTab;
    }

    @Override
    public void onTabSelected(int pos) {
        this.selectedTab = pos;
        this.viewPager.setCurrentItem(pos);
    }

    public static TabsBottomMenu getBottomMenu(TabsActivity instance) {
        return instance.bottomMenu;
    }

    @Override
    protected void setPiwikPageParams() {

    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of finishing, so this activity stays in its
        // task.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

}
