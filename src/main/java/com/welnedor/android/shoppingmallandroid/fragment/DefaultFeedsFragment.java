/*
 * Shows the default feed list inside the feeds tab pager, with pull-to-refresh and an empty-state
 * image. It does not own its data: onCreateView binds both the fragment and its adapter to the
 * static FeedsFragment.mDefaultFeeds list. FeedsFragment.processData refills that list, so this
 * fragment only redraws it on resume. The hosting activity must implement
 * OnTabFragmentInteractListener. Static getters expose the listener, adapter and refresh layout to
 * other classes that are given the fragment.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.adapter.recycler_view.FeedRecyclerViewAdapter;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import java.util.List;

import unnamed.DefaultFeedsRefreshListener;
import unnamed.DefaultFeedsScrollListener;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnTabFragmentInteractListener} interface
 * to handle interaction events.
 */
public class DefaultFeedsFragment extends MyBaseFragment implements View.OnTouchListener{

    private OnTabFragmentInteractListener listener;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private FeedRecyclerViewAdapter adapter;
    /**
     * Aliases a static list owned by FeedsFragment rather than copying it, so its contents change
     * whenever FeedsFragment reprocesses.
     */
    private List feeds;

    public DefaultFeedsFragment() {}

    public static OnTabFragmentInteractListener getListener(DefaultFeedsFragment fragment) {
        return fragment.listener;
    }

    public static FeedRecyclerViewAdapter getAdapter(DefaultFeedsFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRefreshLayout getRefreshLayout(DefaultFeedsFragment fragment) {
        return fragment.refreshLayout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the activity lacks the interface, and the rethrown
            // exception names the activity.
            listener = (OnTabFragmentInteractListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        feeds = FeedsFragment.mDefaultFeeds;
        View view = inflater.inflate(R.layout.fragment_default_feeds, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.dlist_feeds);
        emptyView = (ImageView) view.findViewById(R.id.imageview_empty_list);

        // The adapter wraps the same shared list, so notifyDataSetChanged in processData is enough
        // to show new items.
        adapter = new FeedRecyclerViewAdapter(feeds, "feedlist");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new DefaultFeedsScrollListener(this));


        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_defaultfeeds);
        refreshLayout.setOnRefreshListener(new DefaultFeedsRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Redraws on every resume because the shared list may have been refilled while this
        // fragment was paused.
        processData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void processData(){

        // Requires onCreateView to have run, since feeds, emptyView and adapter are null until
        // then.
        if (feeds.isEmpty())
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setPiwikPageParams() {
        // The cast assumes the host is a TabsActivity; any other host throws ClassCastException.
        // The path is set only when the tab position is 0, otherwise the previous values stay.
        int tabPosition = (( TabsActivity )getMyActivity()).getTabPosition();

        if (tabPosition == 0) {
            piwikPath = "/feedlist" + PiwikParams.Navigation.FEED_LIST_TABS[0];
            piwikTitle = piwikPath;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the views keep their normal touch
        // handling.
        return false;
    }
}
