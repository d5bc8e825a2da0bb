/*
 * Shows the list of malls in one tab, sorted by type, and also by distance when the device
 * location is known, with a distance label on each mall. updateMallDistances fills the fragment's
 * mall list from a supplied list. processData then toggles the empty image, appends a bottom
 * marker and refreshes the adapter. Whenever the fragment resumes or its menu visibility changes
 * while the app's default is the mall, it posts a switch request to a static listener set by
 * newInstance or setMallListener. The hosting activity must implement
 * OnTabFragmentInteractListener.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter.MallFragmentListener;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.MallRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.MyLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.MallListApiResultExecutor;
import unnamed.MallListLocalDelegate;
import unnamed.MallListScrollListener;
import unnamed.MallTypeComparator;
import unnamed.MallTypeDistanceComparator;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnTabFragmentInteractListener} interface
 * to handle interaction events.
 * Use the {@link MallListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MallListFragment extends MyBaseFragment implements TabsFragmentPagerAdapter.MallFragmentListener {

    private OnTabFragmentInteractListener listener;
    private MyLocationManager locationManager;
    /**
     * This is static, so every instance shares it. The last newInstance or setMallListener
     * call decides which listener is used.
     */
    private static MallFragmentListener mallListener;


    private MallRecyclerViewAdapter adapter;
    private ImageView emptyView;

    /**
     * This list is never reassigned, and the adapter is built on it, so updateMallDistances and
     * processData change what the adapter shows.
     */
    private List malls = new ArrayList();

    public MallListFragment() {}

    public static MallListFragment newInstance(Bundle args, MallFragmentListener listener) {
        MallListFragment fragment = new MallListFragment();
        fragment.setArguments(args);
        // Writes the static field, replacing whatever listener any earlier instance set.
        mallListener = listener;
        return fragment;
    }

    @Override
    public void setMenuVisibility(boolean visibility){
        super.setMenuVisibility(visibility);
        // Runs on both showing and hiding, since the visibility value is not checked.
        switchIfMallDefault();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnTabFragmentInteractListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag("MallListFragment");
        apiResultExecutor = new MallListApiResultExecutor(this);
        localRequestDelegate = new MallListLocalDelegate(this);
        locationManager = MyLocationManager.getInstance();
    }

    public static void updateMallDistances(MallListFragment fragment, List mallList)
    {
        // Cleared first, so the list ends up holding only the given malls until processData adds
        // its marker.
        fragment.malls.clear();

        if(!fragment.locationManager.hasLocation())
        {
            Log.e("LocationManager", "hasLocation returns null");
            // Without a location, malls are copied and only the copy is sorted by type. mallList's
            // order is left alone, and distance fields keep their earlier values.
            fragment.malls.addAll(mallList);
            Collections.sort(fragment.malls, new MallTypeComparator(fragment));
        }

        else
        {
            for(Object mall : mallList)
            {
                Mall tempMall = (Mall) mall;
                // For example, 2500 m gives a label of 2 km (the int cast truncates), 300 m or
                // less gives a greeting with the mall's name, and 650 m gives a label of 650 m.
                float distanceInMeters = fragment.locationManager.distanceInMetersFromLocation(tempMall.latitude, tempMall.longitude);
                Float.toString(distanceInMeters);

                // Update display mall distance
                if(distanceInMeters > 1000f)
                    tempMall.distance = String.format("距离%dkm", (int) (distanceInMeters / 1000));
                else if (distanceInMeters <= 300f)
                    tempMall.distance = String.format("%s欢迎你", tempMall.name);
                else
                    tempMall.distance = String.format("距离%dm", (int) (distanceInMeters));

                // Rounded metres are kept for sorting; 650.6 becomes 651.
                tempMall.d_distance = Math.round(distanceInMeters);
            }


            // In this branch mallList itself is sorted in place and its Mall objects carry the new
            // distances, so the caller's list changes too.
            Collections.sort(mallList, new MallTypeDistanceComparator(fragment));
            fragment.malls.addAll(mallList);
        }
    }


    /**
     * Forwards to the static listener, which newInstance and setMallListener set.
     */
    @Override
    public void onSwitch() {
        if (mallListener != null)
            mallListener.onSwitch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mall_list, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_malllist);
        emptyView = (ImageView) view.findViewById(R.id.imageview_empty_list);
        adapter = new MallRecyclerViewAdapter(malls);

        recyclerView.setOnScrollListener(new MallListScrollListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        switchIfMallDefault();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void processData(){

        // Emptiness is checked before the marker is added. INVISIBLE keeps the image's layout
        // space, unlike GONE. Needs onCreateView to have run first.
        if(malls == null || malls.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.INVISIBLE);

        Mall appBottomMarker = new Mall();
        appBottomMarker.mallType = -1;

        // A type -1 marker is added on every call, including when the list is empty.
        malls.add(appBottomMarker);
        adapter.notifyDataSetChanged();
    }

    /**
     * Switches away from this tab while the app's default is set to mall. Its callers run inside the
     * fragment manager's own transactions, so the switch is posted to run after them.
     */
    private void switchIfMallDefault(){
        if (AppDataManager.getInstance().isMallDefault())
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onSwitch();
                }
            });
    }

    @Override
    protected void setPiwikPageParams() {
        // Uses the second entry of the tab navigation paths as both path and title.
        piwikPath =  PiwikParams.Navigation.TABS[1];
        piwikTitle = piwikPath;
    }


    // Getters
    public static List getMalls(MallListFragment fragment)
    {
        return fragment.malls;
    }

    public static OnTabFragmentInteractListener getListener(MallListFragment fragment)
    {
        return fragment.listener;
    }

    /**
     * Replaces the shared listener for all instances and returns the listener passed in.
     */
    public static MallFragmentListener setMallListener(MallFragmentListener listener)
    {
        mallListener = listener;
        return listener;
    }


}
