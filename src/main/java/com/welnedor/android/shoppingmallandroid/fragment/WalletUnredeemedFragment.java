package com.welnedor.android.shoppingmallandroid.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.WalletRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.WalletUnredeemedLocalListener;

/**
 * The wallet's first tab: prizes not yet redeemed. A row opens the redeem screen. Its list is
 * local only, saved by WalletActivity.
 */
public class WalletUnredeemedFragment extends MyBaseFragment {

    private List items = new ArrayList();
    private WalletRecyclerViewAdapter adapter;
    /** The rows' button type: 0 redeems the prize, 1 (the redeemed tab) shares it. */
    private final int buttonType;

    public WalletUnredeemedFragment() {
        this(0);
    }

    WalletUnredeemedFragment(int buttonType) {
        this.buttonType = buttonType;
    }

    public static List getItems(WalletUnredeemedFragment fragment) {
        return fragment.items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag("WalletFragmentUnredeemed");
        localRequestDelegate = new WalletUnredeemedLocalListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_wallet);
        adapter = new WalletRecyclerViewAdapter(items, buttonType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        // An empty local list loads nothing, so the tab starts empty rather than keeping old rows.
        items.clear();
        super.onResume();
        processData();
    }

    @Override
    public void processData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setPiwikPageParams() {
        piwikPath = PiwikParams.Navigation.USER_ME + PiwikParams.Navigation.WALLET + PiwikParams.Navigation.UNREDEEMED;
        piwikTitle = piwikPath;
    }
}
