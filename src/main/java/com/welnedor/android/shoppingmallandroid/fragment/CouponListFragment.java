/*
 * Shows one mall's coupons in a vertical list, with an image in place of the list when there are
 * none. newInstance stores the mall id and name in the arguments, and onCreate reads them back.
 * onCreate also adds the id to the base class's request bundle and installs a local-data delegate.
 * onCreateView builds the adapter over the fragment's coupon list. processData is not called here;
 * when it runs it sorts that list, hands it to the adapter and picks which view shows.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.CouponRecyclerViewApdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CouponListLocalDelegate;
import unnamed.CouponUsedComparator;

/**
 * A simple {@link Fragment} subclass.
 */
public class CouponListFragment extends MyBaseFragment {

    private RecyclerView recyclerView;
    private ImageView emptyView;
    private CouponRecyclerViewApdapter adapter = null;
    /**
     * This list is never reassigned, so the adapter, getCoupons callers and processData all work
     * on the same list object.
     */
    private List coupons = new ArrayList();

    private int mallId;
    private String mallName;

    public CouponListFragment() {
    }

    public static List getCoupons(CouponListFragment fragment) {
        return fragment.coupons;
    }

    /**
     * Arguments survive fragment re-creation, which is why the mall id and name travel in the
     * Bundle rather than only in fields.
     */
    public static CouponListFragment newInstance(int mallId, String mallName) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt("MALL_ID", mallId);
        args.putString("MALL_NAME", mallName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setMenuVisibility(boolean visibility){
        super.setMenuVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mallId = getArguments().getInt("MALL_ID");
        mallName = getArguments().getString("MALL_NAME");

        setPageTag("CouponListFragment");
        // Puts the mall id in the base class's request bundle, so data requests made for this page
        // carry this mall.
        dataRequestInfoBundle.putInt("mall_id", mallId);
        localRequestDelegate = new CouponListLocalDelegate(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_coupon_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_coupon_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new CouponRecyclerViewApdapter(coupons, "/malllist");

        emptyView = (ImageView) view.findViewById(R.id.imageview_empty_list);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void processData(){
        // Needs onCreateView to have run first, because the adapter and both views are created
        // there and are null before it.
        Collections.sort(coupons, new CouponUsedComparator(this));
        adapter.updateDataSet(coupons);

        // An empty list hides the list view and shows the empty image; any coupons reverse that.
        if(coupons != null && coupons.size() != 0){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setPiwikPageParams() {
        // For example, mall name X gives path "/malllist/X/detaillist/coupons". Title and path are
        // the same string.
        piwikPath =  "/malllist/" + mallName + "/detaillist/coupons";
        piwikTitle = piwikPath;
    }
}
