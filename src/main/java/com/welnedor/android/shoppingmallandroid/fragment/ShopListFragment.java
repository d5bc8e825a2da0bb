/*
 * Lists the shops of one mall in a vertical RecyclerView. newInstance stores the mall id and name
 * in the fragment arguments. onCreate reads them back, puts the id into dataRequestInfoBundle
 * under "mall_id", and assigns a ShopListLocalListener given this fragment to
 * localRequestDelegate. The adapter is built over the private shops list, which the static
 * getShops accessor exposes to other classes. processData only notifies the adapter, so whatever
 * fills that list must call it afterwards.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.ShopRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopListLocalListener;

/**
 * A fragment representing a list of shops of a mall.
 */
public class ShopListFragment extends MyBaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate; the two must use the same strings.
     */
    private final static String MALL_ID = "MALL_ID";
    private final static String MALL_NAME = "MALL_NAME";
    private int mallId;
    private String mallName;

    private ShopRecyclerViewAdapter shopAdapter;
    private List shops = new ArrayList();

    /**
     * Values go into the argument Bundle rather than fields so they survive the system recreating
     * the fragment through the empty constructor.
     */
    public static ShopListFragment newInstance(int mallID, String mallName) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle args = new Bundle();
        args.putInt(MALL_ID, mallID);
        args.putString(MALL_NAME, mallName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ShopListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is not null-checked, so a fragment created without newInstance or
        // setArguments fails here.
        mallId = getArguments().getInt(MALL_ID);
        mallName = getArguments().getString(MALL_NAME);

        setPageTag("ShopListFragment");

        // The request bundle uses the key "mall_id", separate from the argument key "MALL_ID"
        // above.
        dataRequestInfoBundle.putInt("mall_id", mallId);
        localRequestDelegate = new ShopListLocalListener(this);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fragment_shop_list, container, false);

        RecyclerView shopRecyclerView = (RecyclerView) layout.findViewById(R.id.rvShop);
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // The adapter is given the list that getShops returns; processData notifies it after that
        // list changes.
        shopAdapter = new ShopRecyclerViewAdapter(shops);
        shopRecyclerView.setLayoutManager(shopLayoutManager);
        shopRecyclerView.setAdapter(shopAdapter);
        shopRecyclerView.setHasFixedSize(true);

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void processData() {
        shopAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setPiwikPageParams() {
        // For a mall named "A" the path is "/malllist/A/detaillist/shops"; a null mallName
        // concatenates as "null".
        piwikPath = "/malllist/" + this.mallName + "/detaillist/shops";
        piwikTitle = piwikPath;
    }

    /**
     * Static accessor to the private shops list, so another class can fill it before processData
     * runs.
     */
    public static List getShops(ShopListFragment shopListFragment) {
        return shopListFragment.shops;
    }
}
