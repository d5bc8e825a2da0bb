/*
 * Lists the entries of PrizeListFragment.processedFxPrizes as a vertical RecyclerView history.
 * When there are none, it shows a separate empty-state layout instead. The adapter is built once
 * in onCreate, while the choice between the list and the empty view is made in onResume.
 */
package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.HongbaoHistoryRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;

public class HongbaoHistoryActivity extends MyBaseActivity {

    private RecyclerView historyRecyclerView;
    private RelativeLayout emptyView;
    private HongbaoHistoryRecyclerViewAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_history_hongbao);
        setPageTag("HongbaoHistoryActivity");
        historyRecyclerView = (RecyclerView)findViewById(R.id.rv_hongbao_history);
        emptyView = (RelativeLayout)findViewById(R.id.rl_empty_hongbao);

        // The adapter is handed the static list owned by PrizeListFragment, so what is shown
        // depends on that fragment's state rather than on anything this activity loads.
        historyAdapter = new HongbaoHistoryRecyclerViewAdapter(PrizeListFragment.processedFxPrizes);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume rather than once in onCreate, so returning to the page
        // reflects the adapter's current item count. Zero items hides the list and shows the empty
        // view.
        if (historyAdapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            historyRecyclerView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void setPiwikPageParams() {}
}
