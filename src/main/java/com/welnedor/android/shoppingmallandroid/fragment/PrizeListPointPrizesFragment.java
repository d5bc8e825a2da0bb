/*
 * Shows point prizes from PrizeListFragment.yueguangPointPrizes in a vertical RecyclerView with an
 * empty-state image. processData toggles that image and notifies the adapter. It is called at the
 * end of onCreateView, so the hint is correct on first display. The host activity is captured as
 * an OnTabFragmentInteractListener in onAttach and exposed through a static accessor. Scrolling is
 * handled by a PointPrizesScrollListener given this fragment.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.PrizeRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import unnamed.PointPrizesScrollListener;

/**
 * 积分奖品
 */
public class PrizeListPointPrizesFragment extends MyBaseFragment {

    private PrizeRecyclerViewAdapter prizeAdapter;
    private ImageView emptyHint;

    /**
     * Returns null before onAttach has run.
     */
    public static OnTabFragmentInteractListener getListener(PrizeListPointPrizesFragment pointFragment) {
        return pointFragment.listener;
    }

    private OnTabFragmentInteractListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement OnTabFragmentInteractListener, or attaching throws
        // ClassCastException.
        listener = (OnTabFragmentInteractListener) activity;
    }

    public PrizeListPointPrizesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prize_list_point_prizes, container, false);
        RecyclerView pointRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvPoint);
        emptyHint = (ImageView) rootView.findViewById(R.id.ivEmptyHint);
        // The adapter is handed the shared list that PrizeListFragment.processData sorts and
        // appends to.
        prizeAdapter = new PrizeRecyclerViewAdapter(PrizeListFragment.yueguangPointPrizes, 2);

        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pointRecyclerView.setLayoutManager(layoutManager);
        pointRecyclerView.setHasFixedSize(true);
        pointRecyclerView.setAdapter(prizeAdapter);

        pointRecyclerView.setOnScrollListener(new PointPrizesScrollListener(this));
        // Must come after emptyHint and prizeAdapter are assigned, since processData uses both.
        processData();
        return rootView;
    }

    @Override
    protected void processData() {
        // PrizeListFragment appends its "more" placeholder only when the list already has more
        // than three items, so the placeholder never changes this check.
        if (PrizeListFragment.yueguangPointPrizes == null || PrizeListFragment.yueguangPointPrizes.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.INVISIBLE);
        }

        prizeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setPiwikPageParams() {
        // The analytics path uses tab name index 2 and is set only when the host's tab position is
        // 2.
        if (((TabsActivity) this.getMyActivity()).getTabPosition() == 2) {
            piwikPath = "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[2];
            piwikTitle = piwikPath;
        }
    }
}
