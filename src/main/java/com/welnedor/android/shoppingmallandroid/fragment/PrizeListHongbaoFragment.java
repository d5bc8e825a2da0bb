/*
 * Shows the red-packet prizes from PrizeListFragment.exchangeFxPrizes in a grid, with a history
 * row above it. Tapping the history row opens HongbaoHistoryActivity. Tapping a grid item logs an
 * analytics page view and opens HongbaoRedeemActivity with the prize's redirectId. onResume
 * notifies the grid adapter so it reflects whatever PrizeListFragment last put in the shared list.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.HongbaoHistoryActivity;
import com.welnedor.android.shoppingmallandroid.activity.HongbaoRedeemActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.adapter.HongbaoExchangeAdapter;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

public class PrizeListHongbaoFragment extends MyBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra key under which the selected prize's redirectId is passed to
     * HongbaoRedeemActivity.
     */
    public static final String ID = "com.welnedor.android.shoppingmallandroid.PrizeListHongbaoFragment.id";
    private RelativeLayout historyEntry;
    private GridView exchangeGrid;

    private HongbaoExchangeAdapter exchangeAdapter;


    public PrizeListHongbaoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_prize_list_hongbao, container, false);
        historyEntry = (RelativeLayout) rootView.findViewById(R.id.rlHongbaoHistory);
        exchangeGrid = (GridView) rootView.findViewById(R.id.gvHongbaoList);

        // The adapter is built over the shared static list that PrizeListFragment.processData
        // clears and refills.
        exchangeAdapter = new HongbaoExchangeAdapter(getMyActivity(), PrizeListFragment.exchangeFxPrizes);
        exchangeGrid.setAdapter(exchangeAdapter);
        exchangeGrid.setOnItemClickListener(this);

        historyEntry.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid on each return to the page, after the shared list may have been
        // rebuilt.
        processData();
    }

    @Override
    protected void processData() {
        exchangeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the history row is handled; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.rlHongbaoHistory:
                startActivity(new Intent(getMyActivity(), HongbaoHistoryActivity.class));
                break;
        }
    }

    @Override
    protected void setPiwikPageParams() {
        // Uses the same tab-position-2 guard as the other prize tabs, with tab name index 3.
        if (((TabsActivity) this.getMyActivity()).getTabPosition() == 2) {
            piwikPath = "/prizelist" + PiwikParams.Navigation.PRIZE_LIST_TABS[3];
            piwikTitle = piwikPath;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is used directly as an index into exchangeFxPrizes, so grid order must
        // match list order.
        Prize prize = (Prize) PrizeListFragment.exchangeFxPrizes.get(position);
        // For a prize named "X" the path is "/prizelist" plus the tab name plus "/红包-X", and it is
        // used as both page path and title.
        String path = "/prizelist"+ PiwikParams.Navigation.PRIZE_LIST_TABS[3]+"/"+"红包-"+prize.name;
        this.piwikPageDelegate.pageEnter(this.getMyActivity(),path, path);
        Intent intent = new Intent(getMyActivity(), HongbaoRedeemActivity.class);
        intent.putExtra(ID, prize.redirectId);
        getMyActivity().startActivity(intent);
    }
}
