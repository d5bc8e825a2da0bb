/*
 * Shows physical shop prizes from PrizeListFragment.filteredShopPrizes as a vertical list, with a
 * mall filter spinner above it. onCreateView builds the spinner's categories from
 * PrizeListFragment.mallCategory and PrizeListFragment.shopPrizes. It then attaches this fragment
 * as the spinner's touch handler, a ShopPrizesMallFilterListener for selections and a
 * ShopPrizesScrollListener for the list. processData sets the empty hint, may append a "more"
 * placeholder and notifies the adapter. The animate methods slide the spinner and indicator up and
 * back, and the touch flag is read and cleared through the static accessors.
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
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.PrizeRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopPrizesMallFilterListener;
import unnamed.ShopPrizesScrollListener;

/**
 * 商场实物奖品
 */
public class PrizeListShopPrizesFragment extends MyBaseFragment implements View.OnTouchListener{

    /**
     * Public static, so it refers to the spinner of the most recently created view; reassigned in
     * each onCreateView.
     */
    public static Spinner mallFilterPrize;
    /**
     * Starts with the "all malls" entry, then only the mall categories that some shop prize
     * belongs to, in mallCategory order.
     */
    public static List mallCategoryPrize;                 //商场分类
    /**
     * Adapter over the shared filteredShopPrizes list; processData notifies it after that list
     * changes.
     */
    private PrizeRecyclerViewAdapter prizeAdapter;
    private ImageView emptyHint;
    private ImageView filterIndicator;

    /**
     * Set to true by any touch event on the spinner and stays true until resetFilterTouched clears
     * it.
     */
    private boolean filterTouched;

    public static boolean isFilterTouched(PrizeListShopPrizesFragment prizeFragment) {
        return prizeFragment.filterTouched;
    }

    /**
     * Clears the touch flag and always returns false.
     */
    public static boolean resetFilterTouched(PrizeListShopPrizesFragment prizeFragment) {
        prizeFragment.filterTouched = false;
        return false;
    }

    /**
     * Returns the host activity captured in onAttach, or null before attach.
     */
    public static OnTabFragmentInteractListener getListener(PrizeListShopPrizesFragment shopFragment) {
        return shopFragment.listener;
    }

    private OnTabFragmentInteractListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must implement OnTabFragmentInteractListener, or this cast throws
        // ClassCastException.
        listener = (OnTabFragmentInteractListener) activity;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PrizeListShopPrizesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prize_list_shop_prizes, container, false);

        // A new list on every view creation, so earlier categories never carry over.
        mallCategoryPrize = new ArrayList<>();

        //添加“所有商场”分类
        Category all_mall= new Category();
        all_mall.name = "所有商场";
        all_mall.logo = "drawable://"+R.drawable.mallfliter_all;
        all_mall.id = 999;
        mallCategoryPrize.add(all_mall);

        //加分类 去重
        for (Category category: (List<Category>) PrizeListFragment.mallCategory
                )
        {
            for(Prize prize: (List<Prize>) PrizeListFragment.shopPrizes)
            {
                // A category is added at the first prize whose categoryId contains its id, and the
                // contains check skips it afterwards. Example: categories A and B with prizes
                // naming [B] and [A, B] give [all malls, A, B], because the outer loop follows
                // mallCategory order.
                if (prize.categoryId.contains(category.id)&& mallCategoryPrize.contains(category)==false)
                {
                    mallCategoryPrize.add(category);
                }
            }
        }

        mallFilterPrize = (Spinner) rootView.findViewById(R.id.mall_filter);

        MallFilterAdapter mallFilterAdapter = new MallFilterAdapter(getActivity() ,R.layout.item_mall_filter,mallCategoryPrize,"prize");

        // Apply the adapter to the spinner
        mallFilterPrize.setAdapter(mallFilterAdapter);


        // Set the adapter
        RecyclerView prizeRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvPrize);
        emptyHint = (ImageView) rootView.findViewById(R.id.ivEmptyHint);
        filterIndicator = (ImageView) rootView.findViewById(R.id.ivFilterIndicator);
        // Passes 0 to PrizeRecyclerViewAdapter here, where the point tab passes 2.
        prizeAdapter = new PrizeRecyclerViewAdapter(PrizeListFragment.filteredShopPrizes, 0);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        prizeRecyclerView.setLayoutManager(layoutManager);
        prizeRecyclerView.setHasFixedSize(true);
        prizeRecyclerView.setAdapter(prizeAdapter);

        //==========
        mallFilterPrize.setOnTouchListener(this);
        // The touch listener set just above marks filterTouched before a user's pick reaches this
        // selection listener.
        mallFilterPrize.setOnItemSelectedListener(new ShopPrizesMallFilterListener(this));
        prizeRecyclerView.setOnScrollListener(new ShopPrizesScrollListener(this));
            //==========

        return rootView;
    }

    @Override
    public void processData() {
        // Checked before any placeholder is appended, so the hint reflects real prizes only.
        if (PrizeListFragment.filteredShopPrizes == null || PrizeListFragment.filteredShopPrizes.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.INVISIBLE);
        }

        // With more than three prizes a Prize whose prizeType is -1 is appended as the "more"
        // entry; four prizes become five entries.
        if (PrizeListFragment.filteredShopPrizes != null && PrizeListFragment.filteredShopPrizes.size() > 3) {
            Prize morePrize = new Prize();
            //-1用于表示更多点击
            morePrize.prizeType = -1;
            PrizeListFragment.filteredShopPrizes.add(morePrize);
        }
        prizeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setPiwikPageParams() {
            // The path is set only when the host TabsActivity reports tab position 2, using tab
            // name index 0; otherwise earlier values stay.
            if (((TabsActivity) this.getMyActivity()).getTabPosition() == 2) {
                piwikPath = "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[0];
                piwikTitle = piwikPath;
            }

    }
    public void animateFadeIn()
    {
        // Moves the spinner and the indicator from 0 up by the spinner's height over 300 ms, so
        // both stay aligned; before layout the height is 0 and nothing moves.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(mallFilterPrize,"translationY" ,0 , -mallFilterPrize.getHeight());
        ObjectAnimator iconFadeIn = ObjectAnimator.ofFloat(filterIndicator,"translationY" ,0 , -mallFilterPrize.getHeight());

        fadeIn.setDuration(300).start();
        iconFadeIn.setDuration(300).start();
    }
    public void animateFadeOut()
    {
        // Reverse of animateFadeIn: starts one spinner height above and returns both views to
        // translation 0.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(mallFilterPrize,"translationY" , -mallFilterPrize.getHeight(),0);
        ObjectAnimator iconFadeOut = ObjectAnimator.ofFloat(filterIndicator,"translationY" ,-mallFilterPrize.getHeight(), 0);

        fadeOut.setDuration(300).start();
        iconFadeOut.setDuration(300).start();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only events from the mall filter spinner count; other views are ignored.
        if (v.getId() == mallFilterPrize.getId()) {
            filterTouched = true;
            // The flag is set on every event of the gesture, but the click is logged only on
            // ACTION_UP, once per tap.
            if (event.getAction() == MotionEvent.ACTION_UP)
                piwikActionDelegate.trackClick("prizelist", "prizelist_click_on_filter","filterbutton", 0);
        }
        // Returning false lets the spinner still handle the touch and open its dropdown.
        return false;
    }
}
