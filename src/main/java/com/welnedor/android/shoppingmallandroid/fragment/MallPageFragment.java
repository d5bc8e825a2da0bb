/*
 * Shows one mall's page inside a single scroll view: a header, a shops section, a coupons section,
 * a check-in shop suggestion and a feed list. onCreate reads the mall id and flags from the
 * arguments and installs the executor and local delegate that let the base class request data for
 * that id. processData renders the mall held in the mall field, which outside code sets through
 * setMall, and hides each section that has nothing to show. Header and shop clicks come back to
 * onClick, while coupon and suggestion clicks go to their own listener objects. The location menu
 * item hands control to the shared static listener through onSwitch.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopsCouponsActivity;
import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.FeedRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.ui.NonScrollRecyclerView;
import com.welnedor.android.shoppingmallandroid.utility.MyLocationManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.welnedor.android.shoppingmallandroid.viewholder.MallCouponsViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.MallHeaderViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.MallShopsViewHolder;
import com.welnedor.android.shoppingmallandroid.viewholder.ShopSuggestViewHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.MallPageApiResultExecutor;
import unnamed.MallPageLocalDelegate;
import unnamed.MallPageCouponClickListener;
import unnamed.MallPageShopClickListener;

public class MallPageFragment extends MyBaseFragment implements View.OnClickListener, TabsFragmentPagerAdapter.MallFragmentListener {

    /**
     * Static and shared by every instance: onCreate overwrites it from the IS_CHECKIN argument,
     * onSwitch clears it, and processData shows the suggestion section only while it is true.
     */
    public static boolean isCheckin;
    /**
     * Static, so every instance calls back to the listener given to the most recent newInstance
     * or setListener call.
     */
    private static TabsFragmentPagerAdapter.MallFragmentListener listener;
    private MallHeaderViewHolder headerViewHolder;
    private MallShopsViewHolder shopsViewHolder;
    private MallCouponsViewHolder couponsViewHolder;
    private ShopSuggestViewHolder suggestViewHolder;
    private NonScrollRecyclerView feedRecyclerView;
    private FeedRecyclerViewAdapter feedAdapter;
    private TextView feedCountText;
    private View feedContainer;
    /**
     * Read without a null check in processData and in the myshops click, so it must be set before
     * either runs.
     */
    private Mall mall;
    /**
     * Created once with the fragment and handed to the feed adapter in onCreateView; getFeeds
     * returns this same list object, not a copy.
     */
    private List feeds = new ArrayList<>();
    private int mallId;
    /**
     * Comes from IS_SHOW_MENU and decides whether the first menu item shows the location icon or
     * is hidden.
     */
    private boolean showMenu;

    public MallPageFragment() {
    }

    /**
     * These static accessors give code outside the class direct access to an instance's private
     * fields; each setter returns the value it stored.
     */
    public static Mall getMall(MallPageFragment fragment) {
        return fragment.mall;
    }

    public static Mall setMall(MallPageFragment fragment, Mall mall) {
        fragment.mall = mall;
        return mall;
    }

    public static List getFeeds(MallPageFragment fragment) {
        return fragment.feeds;
    }

    public static MallCouponsViewHolder getCouponsViewHolder(MallPageFragment fragment) {
        return fragment.couponsViewHolder;
    }

    /**
     * Replaces the one static listener used by every instance, just as newInstance does.
     */
    public static TabsFragmentPagerAdapter.MallFragmentListener setListener(TabsFragmentPagerAdapter.MallFragmentListener mallListener) {
        listener = mallListener;
        return mallListener;
    }

    /**
     * The bundle should carry MALL_ID and may carry IS_CHECKIN and IS_SHOW_MENU; the listener
     * given here replaces any earlier one for all instances.
     */
    public static MallPageFragment newInstance(Bundle bundle, TabsFragmentPagerAdapter.MallFragmentListener tabTravelFragment) {
        MallPageFragment fragment = new MallPageFragment();
        fragment.setArguments(bundle);
        listener = tabTravelFragment;
        return fragment;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Defers to the base class, which requests data and logs the page entry when the fragment
        // becomes visible while added.
        super.setMenuVisibility(visible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null, so the fragment should be built through newInstance; a
        // missing MALL_ID reads as 0, and both flags default to false.
        mallId = getArguments().getInt("MALL_ID");
        isCheckin = getArguments().getBoolean("IS_CHECKIN", false);
        showMenu = getArguments().getBoolean("IS_SHOW_MENU", false);
        setPageTag("MallPageFragment");

        // The base class sends this bundle with every data request, so the mall id must be in it
        // before the first request.
        dataRequestInfoBundle.putInt("mall_id", mallId);
        // With these set, the base class's requestViewData passes its null check and asks the
        // DataManager for data.
        apiResultExecutor = new MallPageApiResultExecutor(this);
        localRequestDelegate = new MallPageLocalDelegate(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated preparation from adding the items twice; the base menu
        // items are then addressed by position, so their order in R.menu.base matters.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.base, menu);
        if (showMenu) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_location));
        } else
            menu.getItem(0).setVisible(false);
        // The second item is hidden on this page whatever the flags say.
        menu.getItem(1).setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The location item switches away through onSwitch; false is returned for any other
            // item so other handlers may take it.
            case R.id.action_component:
                onSwitch();
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is cast to ScrollView, so the layout's top element must be one.
        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.rec_fragment_mall,
                container, false);

        headerViewHolder = new MallHeaderViewHolder(rootView.findViewById(R.id.mall_header));
        shopsViewHolder = new MallShopsViewHolder(rootView.findViewById(R.id.shops_view));
        couponsViewHolder = new MallCouponsViewHolder(rootView.findViewById(R.id.coupons_view));
        suggestViewHolder = new ShopSuggestViewHolder(rootView.findViewById(R.id.suggest_view));

        feedContainer = rootView.findViewById(R.id.mall_feed);
        feedRecyclerView = (NonScrollRecyclerView) feedContainer.findViewById(R.id.shop_feed_recycler_view);
        feedCountText = (TextView) feedContainer.findViewById(R.id.feed_count_text);

        feedAdapter = new FeedRecyclerViewAdapter(feeds, "mall");

        feedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        feedRecyclerView.setHasFixedSize(true);
        feedRecyclerView.setAdapter(feedAdapter);
        // Header and shops clicks both arrive in onClick; coupon and suggestion element clicks go
        // to dedicated listener objects built around this fragment.
        headerViewHolder.setOnClickListener(this);
        shopsViewHolder.setOnClickListener(this);
        couponsViewHolder.setOnElementClickListener(new MallPageCouponClickListener(this));
        suggestViewHolder.setOnElementClickListener(new MallPageShopClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the shop list at section 0 for the current mall; mall must already hold data
            // at this point.
            case R.id.myshops_view:
                Intent shopsIntent = new Intent(getActivity(), ShopsCouponsActivity.class);
                shopsIntent.putExtra("section_number", 0);
                shopsIntent.putExtra("MALL_NAME", mall.name);
                shopsIntent.putExtra("MALL_ID", mall.mallId);
                startActivity(shopsIntent);
                break;
            // Clicks on the suggestion section itself are ignored; its element clicks reach its
            // own listener.
            case R.id.suggest_view:
                break;
            default:
                // Any other id is forwarded to the shops holder only when a view with that id
                // exists inside the shops section.
                if (shopsViewHolder.getHolderView().findViewById(v.getId()) != null) {
                    shopsViewHolder.onShopsClick(v);
                }
                break;
        }
    }

    @Override
    public void onSwitch() {
        // The static listener must have been set through newInstance or setListener, or this call
        // fails; the check-in flag is cleared only after it returns.
        listener.onSwitch();
        isCheckin = false;
    }

    @Override
    public void processData() {
        // setPiwikPageParams fills the path only when mall is set, so calling it here, after data
        // has arrived, logs a page entry that carries the mall name.
        setPiwikPageParams();
        piwikPageDelegate.pageEnter(getMyActivity(), piwikPath, piwikTitle);

        // Distance from the current location to the mall in meters, rounded to a whole number; for
        // example 1234.6 m becomes 1235.
        mall.d_distance = Math.round(MyLocationManager.getInstance().distanceInMetersFromLocation(mall.latitude, mall.longitude));
        headerViewHolder.setContents(mall, isCheckin);

        // Each section is hidden when it has nothing to show and made visible again otherwise.
        if (mall.providersQuantity == 0) {
            shopsViewHolder.getHolderView().setVisibility(View.GONE);
        } else {
            shopsViewHolder.getHolderView().setVisibility(View.VISIBLE);
            // The shop cards come from the providers list while the count shown comes from
            // providersQuantity, so the two are set separately.
            shopsViewHolder.setContents(mall.providers);
            shopsViewHolder.setShopsAmount(mall.providersQuantity);
        }
        // The section needs both a non-zero count and a non-empty list; coupons must be a non-null
        // list, since isEmpty is called on it.
        if (mall.couponsQuantity == 0 || mall.coupons.isEmpty()) {
            couponsViewHolder.getHolderView().setVisibility(View.GONE);
        } else {
            couponsViewHolder.getHolderView().setVisibility(View.VISIBLE);
            couponsViewHolder.setContents(mall.coupons);
            couponsViewHolder.setCouponsAmount(mall.couponsQuantity);
        }
        // Shown only during a check-in; a null or empty suggestion list hides it, and only the
        // first suggestion, cast to Provider, is displayed.
        if (!isCheckin || mall.providerSuggestions == null || mall.providerSuggestions.isEmpty()) {
            suggestViewHolder.getHolderView().setVisibility(View.GONE);
        } else {
            suggestViewHolder.getHolderView().setVisibility(View.VISIBLE);
            suggestViewHolder.setContents((Provider) mall.providerSuggestions.get(0));
        }
        // The feed needs both a non-zero count and a non-empty list; mall.feeds must be non-null,
        // since isEmpty is called on it.
        if (mall.shopFeedsQuantity == 0 || mall.feeds.isEmpty()) {
            feedContainer.setVisibility(View.GONE);
        } else {
            feedContainer.setVisibility(View.VISIBLE);
            feedCountText.setText(String.valueOf(mall.feeds.size()));
            String routeText = String.valueOf(feeds.size());
            if (getActivity() != null) {
                // The list height is fixed at 304 dp per item in feeds, so 3 items give 912 dp
                // converted to pixels; it is skipped when there is no activity, since the
                // conversion needs one.
                feedRecyclerView.getLayoutParams().height = feeds.size() * Utility.dpToPixel(getActivity(), 304);
            }
        }
        // Runs whether or not the feed is visible, so the adapter redraws from the current feeds
        // list.
        feedAdapter.notifyDataSetChanged();

        // The title is set only while attached to an activity that has a support action bar.
        if (getMyActivity() != null && getMyActivity().getSupportActionBar() != null) {
            getMyActivity().setActionBarTitle(mall.name);
        }
    }

    @Override
    protected void setPiwikPageParams() {
        // Without a mall, the path and title keep their previous values, which onPause resets to
        // empty; a mall named Central gives /malllist/Central for both.
        if (mall != null) {
            piwikPath = "/malllist/" + mall.name;
            piwikTitle = piwikPath;
        }
    }
}
