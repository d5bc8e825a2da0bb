/*
 * Shows the coupon prizes held in PrizeListFragment.filteredCoupons as a vertical list, with a
 * mall filter spinner above it. onCreateView builds the spinner's category list from
 * PrizeListFragment.mallCategory and PrizeListFragment.coupons. It then wires three handlers, each
 * given this fragment: the spinner's touch handler, a CouponMallFilterListener for selections and
 * a CouponPrizesScrollListener for the list. processData refreshes the empty hint and the adapter
 * after the shared coupon list changes. The two animate methods slide the spinner and its
 * indicator icon up and back down, and the filterTouched flag set on touch is read and cleared
 * from outside through the static accessors.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.adapter.MallFilterAdapter;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.CouponPrizeRecyclerViewApdapter;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Coupon;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.CouponMallFilterListener;
import unnamed.CouponPrizesScrollListener;

/**
 * 奖励券
 */
public class PrizeListCouponPrizesFragment extends MyBaseFragment implements View.OnTouchListener{

    /**
     * Adapter over the shared filteredCoupons list; processData notifies it after that list
     * changes.
     */
    private CouponPrizeRecyclerViewApdapter couponAdapter;
    /**
     * Public static, so it points at the spinner of the most recently created view; onCreateView
     * reassigns it each time.
     */
    public static Spinner mallFilterCoupon;                //商场过滤
    /**
     * Starts with the "all malls" entry, followed by only those mall categories that at least one
     * coupon belongs to.
     */
    public static List mallCategoryCoupon;                 //商场分类
    private ImageView emptyHint;
    private ImageView filterIndicator;
    /**
     * Set to true by any touch event on the spinner and stays true until resetFilterTouched clears
     * it.
     */
    private boolean filterTouched;

    public static boolean isFilterTouched(PrizeListCouponPrizesFragment couponFragment) {
        return couponFragment.filterTouched;
    }

    /**
     * Clears the touch flag and always returns false, whatever the flag held before.
     */
    public static boolean resetFilterTouched(PrizeListCouponPrizesFragment couponFragment) {
        couponFragment.filterTouched = false;
        return false;
    }

    /**
     * Returns the host activity captured in onAttach, or null if the fragment has not been
     * attached yet.
     */
    public static OnTabFragmentInteractListener getListener(PrizeListCouponPrizesFragment couponFragment) {
        return couponFragment.listener;
    }

    private OnTabFragmentInteractListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnTabFragmentInteractListener, otherwise this cast
        // throws ClassCastException during attach.
        listener = (OnTabFragmentInteractListener) activity;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }
    /**
     * A public no-argument constructor is required so the system can recreate the fragment.
     */
    public PrizeListCouponPrizesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prize_list_coupon_prizes, container, false);

        // A new list on every view creation, so categories from an earlier view never carry over.
        mallCategoryCoupon = new ArrayList<>();
        //添加“所有商场”分类
        Category all_mall= new Category();
        all_mall.name = "所有商场";
        all_mall.logo = "drawable://"+R.drawable.mallfliter_all;
        all_mall.id = 999;
        mallCategoryCoupon.add(all_mall);

        //加分类 去重
        for (Category category: (List<Category>) PrizeListFragment.mallCategory
             )
        {
            for(Coupon coupon: (List<Coupon>) PrizeListFragment.coupons)
            {
                // The outer loop keeps the result in mallCategory order. A category is added at
                // the first coupon whose categoryId contains its id, and the contains check skips
                // it for later coupons. Example: with categories A and B and coupons naming [A]
                // and [A, B], the list becomes [all malls, A, B]; a category no coupon names is
                // left out.
                if (coupon.categoryId.contains(category.id)&& mallCategoryCoupon.contains(category)==false)
                {
                    mallCategoryCoupon.add(category);
                }
            }
            }

        //商场过滤
        mallFilterCoupon = (Spinner) rootView.findViewById(R.id.mall_filter);
        MallFilterAdapter mallFilterAdapter = new MallFilterAdapter(getActivity() ,R.layout.item_mall_filter,mallCategoryCoupon,"coupon");

        // Apply the adapter to the spinner
        mallFilterCoupon.setAdapter(mallFilterAdapter);
        //recycle

        RecyclerView couponRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvCoupon);
        emptyHint = (ImageView) rootView.findViewById(R.id.ivEmptyHint);
        filterIndicator = (ImageView) rootView.findViewById(R.id.ivFilterIndicator);
        // Index 1 of PRIZE_LIST_TABS goes to the adapter, the same tab name this page uses for its
        // analytics path.
        couponAdapter = new CouponPrizeRecyclerViewApdapter(PrizeListFragment.filteredCoupons,PiwikParams.Navigation.PRIZE_LIST_TABS[1]);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        couponRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that item changes never alter its own size, so it can skip relayout
        // of itself.
        couponRecyclerView.setHasFixedSize(true);
        couponRecyclerView.setAdapter(couponAdapter);

        // A touch listener runs before the spinner's own touch handling, so filterTouched is
        // already set when a user's pick reaches the selection listener.
        mallFilterCoupon.setOnTouchListener(this);
        mallFilterCoupon.setOnItemSelectedListener(new CouponMallFilterListener(this));

        couponRecyclerView.setOnScrollListener(new CouponPrizesScrollListener(this));

        return rootView;
    }

    @Override
    public void processData() {
        // Emptiness is checked before any placeholder is appended, so the hint reflects real
        // coupons only.
        if (PrizeListFragment.filteredCoupons == null || PrizeListFragment.filteredCoupons.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.INVISIBLE);
        }

        // With more than four coupons a placeholder Coupon whose usage is -1 is appended at the
        // end; for example five coupons become six entries, the last being the "more" marker.
        if (PrizeListFragment.filteredCoupons != null && PrizeListFragment.filteredCoupons.size() > 4) {
            Coupon moreCoupon = new Coupon();
            //-1用于表示更多点击
            moreCoupon.usage = -1;
            PrizeListFragment.filteredCoupons.add(moreCoupon);
        }

        couponAdapter.notifyDataSetChanged();
    }
    @Override
    protected void setPiwikPageParams() {
        // The analytics path is set only when the host TabsActivity reports tab position 2;
        // otherwise piwikPath and piwikTitle keep their previous values. The cast requires the
        // host to be a TabsActivity.
        if (((TabsActivity) this.getMyActivity()).getTabPosition() == 2) {
            piwikPath = "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[1];
            piwikTitle = piwikPath;
        }
    }
    public void animateFadeIn()
    {
        // Moves the spinner and the indicator from rest up by the spinner's height over 300 ms.
        // Both use the spinner's height so they stay aligned. Before layout getHeight is 0, so
        // nothing moves.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mallFilterCoupon,"translationY" ,0 , -mallFilterCoupon.getHeight());
        ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(filterIndicator,"translationY" ,0 , -mallFilterCoupon.getHeight());

        fadeIn.setDuration(300).start();
        iconFadeIn.setDuration(300).start();
    }
    public void animateFadeOut()
    {
        // Reverse of animateFadeIn: starts one spinner height above and returns both views to
        // translation 0.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mallFilterCoupon,"translationY" , -mallFilterCoupon.getHeight(),0);
        ObjectAnimator iconFadeOut = ObjectAnimator.ofFloat(filterIndicator,"translationY" ,-mallFilterCoupon.getHeight(), 0);

        fadeOut.setDuration(300).start();
        iconFadeOut.setDuration(300).start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only events from the mall filter spinner count; other views are ignored.
        if(v.getId()== mallFilterCoupon.getId())
        {
            filterTouched = true;
            // One gesture delivers several events, so the flag is set on each of them but the
            // click is tracked only on ACTION_UP, giving one log per tap.
            if (event.getAction() == MotionEvent.ACTION_UP)
                piwikActionDelegate.trackClick("prizelist", "prizelist_click_on_filter","filterbutton", 0);
        }
        // Returning false leaves the event unconsumed so the spinner still opens its dropdown.
        return false;
    }
}
