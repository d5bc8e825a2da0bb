/*
 * Holds the prize data shared by the prize tabs as public static lists, and hosts those tabs in a
 * ViewPager linked to a TabLayout. onCreate assigns a PrizeListApiExecutor and a
 * PrizeListLocalListener, both given this fragment, to the inherited apiResultExecutor and
 * localRequestDelegate. processData reorders the shop and point lists when a location is known,
 * appends a "more" placeholder to the point list, and splits fxPrizes into the exchange and
 * processed lists. It then notifies the pager adapter. The tab fragments read these same static
 * lists, so they show whatever processData leaves in them.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.PrizeTabsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.utility.CategoryManager;
import com.welnedor.android.shoppingmallandroid.utility.MyLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PrizeDistanceComparator;
import unnamed.PrizeListApiExecutor;
import unnamed.PrizeListLocalListener;

public class PrizeListFragment extends MyBaseFragment {
    //====== 数据 ======
    public static List coupons = new ArrayList<>();            //奖励券
    public static List filteredCoupons = new ArrayList<>();    // 分类商场优惠券

    public static List shopPrizes = new ArrayList<>();                      //商场实物
    public static List filteredShopPrizes = new ArrayList<>();        // 分类实物优惠券
    public static List yueguangPointPrizes = new ArrayList<>();                 //积分奖品

    public static List fxPrizes = new ArrayList<>();           //红包
    /**
     * Rebuilt by processData from fxPrizes: prizes whose isProcessed is false go here, and the
     * rest go into processedFxPrizes.
     */
    public static List exchangeFxPrizes = new ArrayList<>();
    public static List processedFxPrizes = new ArrayList<>();
    public static List mallCategory = new ArrayList<>();

    //====== view ======
    private ViewPager viewPager;
    /**
     * Singleton location manager; processData sorts the lists only when it reports a location.
     */
    private MyLocationManager locationManager = MyLocationManager.getInstance();

    public static MyLocationManager getLocationManager(PrizeListFragment prizeListFragment) {
        return prizeListFragment.locationManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag("PrizeListFragment");

        apiResultExecutor = new PrizeListApiExecutor(this);
        localRequestDelegate = new PrizeListLocalListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_prize_list, container, false);

        // ViewPager初始化
        viewPager = (ViewPager) rootView.findViewById(R.id.tabsViewPager);
        // getChildFragmentManager nests the tab fragments under this fragment, so their lifecycle
        // follows this fragment's.
        PrizeTabsFragmentPagerAdapter pagerAdapter = new PrizeTabsFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.prizeListTab);

        // The first color is for unselected tabs, the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorGary), getResources().getColor(R.color.colorLightBlackText));

        // Creates the tabs from the pager adapter's page titles and keeps tab taps and page swipes
        // in step.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void processData() {
        if (locationManager.hasLocation()) {
           sortByCategory(shopPrizes);
            sortByCategory(yueguangPointPrizes);
            sortByCategory(filteredShopPrizes);
        }
        // When there are more than three point prizes, a Prize with prizeType -1 is appended as a
        // "more" entry, so four prizes become five entries.
        if (yueguangPointPrizes.size() > 3) {
            Prize moreYueguang = new Prize();
            //-1用于表示更多点击
            moreYueguang.prizeType = -1;
            yueguangPointPrizes.add(moreYueguang);
        }
        // Both lists are cleared first, so each call rebuilds them from fxPrizes instead of adding
        // to earlier contents.
        exchangeFxPrizes.clear();
        processedFxPrizes.clear();
        for (Object object : fxPrizes) {
            Prize prize = (Prize) object;

            if (prize.isProcessed) {
                processedFxPrizes.add(object);
            } else {
                exchangeFxPrizes.add(object);
            }
        }
        // Runs last, after every list has been updated, so the pages refresh from the finished
        // data.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void setPiwikPageParams() {

    }
    /**
     * Sorts the given list in place with a PrizeDistanceComparator built from this fragment and
     * the CategoryManager singleton. Collections.sort is stable, so items the comparator ranks
     * equal keep their relative order.
     */
    private void sortByCategory(List list) {
        CategoryManager categoryManager = CategoryManager.getInstance();
        Collections.sort(list, new PrizeDistanceComparator(this,categoryManager));
    }
}
