/*
 * Hosts the feed tabs in a ViewPager and owns the feed data they display, held in four static
 * lists that the child fragments read directly. processData sorts the full list by priority and
 * splits it by type into the default, favourite and tenant lists. It then appends a bottom marker
 * to longer lists and tells the pager adapter to refresh. The constructor fetches the data manager
 * singletons that the static getters expose, and onCreate installs the base class's API-result
 * executor and local-data delegate. On resume it opens the daily check-in screen when check-in is
 * possible and has not been dismissed.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.DailyCheckInActivity;
import com.welnedor.android.shoppingmallandroid.adapter.FeedsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FeedsApiResultExecutor;
import unnamed.FeedsLocalDelegate;
import unnamed.FeedsPriorityComparator;
import unnamed.RegionNameUpdater;

public class FeedsFragment extends MyBaseFragment {

    // Instances
    private DataManager dataManager;
    private LocalDataManager localDataManager;
    /**
     * Created in the constructor, so it posts to the looper of the thread that constructed the
     * fragment.
     */
    private Handler handler;
    private Runnable refreshTask;


    private ViewPager viewPager;

    // Adapter data

    public static List mAllFeeds = new ArrayList();
    /**
     * These lists are static, so they outlive any one fragment and are shared by every
     * FeedsFragment and the tab fragments that alias them.
     */
    public static List mDefaultFeeds = new ArrayList();
    public static List mTenantFeeds = new ArrayList();
    public static List mFavouriteFeeds = new ArrayList();

    public FeedsFragment() {
        // Required empty public constructor

        // Initialize instances
        localDataManager = LocalDataManager.getInstance();
        dataManager = DataManager.getInstance();
        handler = new Handler();
        refreshTask = new RegionNameUpdater(this);
    }

    @Override
    public void setMenuVisibility(boolean visibility){
        super.setMenuVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag("FeedsFragment");
        apiResultExecutor = new FeedsApiResultExecutor(this);
        localRequestDelegate = new FeedsLocalDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.tabs_view_pager);
        viewPager.setAdapter(new FeedsFragmentPagerAdapter(getChildFragmentManager(), getActivity()));



        tabLayout.setTabTextColors(getResources().getColor(R.color.tabTextPrimary), getResources().getColor(R.color.colorAccent));
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Both conditions must hold: check-in is available and has not been dismissed. Each resume
        // re-checks them, so the activity opens again on later resumes until one of them changes.
        if (AppDataManager.getInstance().getIsDailyCheckInAble() && !localDataManager.getDailyCheckInWasDismissed())
            startActivity(new Intent(getMyActivity(), DailyCheckInActivity.class));
    }

    @Override
    public void processData()
    {
        if (!mAllFeeds.isEmpty())
        {
            // The region-name refresh is posted rather than run inline, so it runs after
            // processData returns, on the handler's thread.
            handler.post(refreshTask);
            // Process mAllFeeds

            Collections.sort(mAllFeeds, new FeedsPriorityComparator(this));
            // All three lists are cleared before splitting, so repeated calls rebuild them rather
            // than append to them.
            mDefaultFeeds.clear();
            mTenantFeeds.clear();
            mFavouriteFeeds.clear();

            for (Object feed : mAllFeeds) {
                Feeds tempFeed = (Feeds) feed;
                // Types 2 and 3 both go to favourites; a type other than 1 to 4 lands in no list.
                switch (tempFeed.type) {
                    case 1:
                        mDefaultFeeds.add(tempFeed);
                        break;
                    case 2:
                    case 3:
                        mFavouriteFeeds.add(tempFeed);
                        break;
                    case 4:
                        mTenantFeeds.add(tempFeed);
                        break;
                }
            }
        }

        // One marker object with type -1 is shared by every list it is added to.
        Feeds appBottomMarker = new Feeds();
        appBottomMarker.type = -1;

        // Only lists with at least two entries get the marker: 3 default feeds become 4 entries,
        // while a single feed stays alone. This also runs when mAllFeeds was empty, on whatever
        // the lists already hold.
        if (mDefaultFeeds.size() > 1)
            mDefaultFeeds.add(appBottomMarker);

        if (mTenantFeeds.size() > 1)
            mTenantFeeds.add(appBottomMarker);

        if (mFavouriteFeeds.size() > 1)
            mFavouriteFeeds.add(appBottomMarker);

        // Requires onCreateView to have set viewPager.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static DataManager getDataManager(FeedsFragment fragment)
    {
        return fragment.dataManager;
    }

    public static LocalDataManager getLocalDataManager(FeedsFragment fragment)
    {
        return fragment.localDataManager;
    }

    public void clearLocalData()
    {
        // Clears the stored data for this page's request bundle and page tag through the data
        // manager.
        dataManager.clearLocalData(dataRequestInfoBundle, pageTag);
    }

    @Override
    protected void setPiwikPageParams() { }
}
