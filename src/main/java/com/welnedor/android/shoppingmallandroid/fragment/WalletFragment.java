/*
 * Shows the user's prize records in one of two sections. Section 0 lists lucky-draw prizes not yet
 * redeemed, and any other section lists redeemed prizes. loadContent asks ApiManager for the
 * user's prize histories with this fragment as the delegate. apiCompleted stores the reply in
 * fetchedRecords, and refreshList filters it into prizeRecords, the list the adapter shows.
 * Tapping an unredeemed lucky-draw prize in section 0 opens RedeemActivity, and tapping any other
 * row opens the shared ShareManager dialog.
 */
package com.welnedor.android.shoppingmallandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.RedeemActivity;
import com.welnedor.android.shoppingmallandroid.adapter.WalletArrayAdapter;
import com.welnedor.android.shoppingmallandroid.api.ApiManager;
import com.welnedor.android.shoppingmallandroid.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.PrizeRecord;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.ShareManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends MyBaseFragment implements AdapterView
        .OnItemClickListener, ApiRequestDelegate {
    private static int defaultSection = 1;
    /**
     * Read from the "section_number" argument in onCreate; it decides both the filter and what a
     * row click does.
     */
    private int sectionNumber;
    private OnFragmentInteractionListener listener;
    private ListView lv = null;
    private WalletArrayAdapter adapter;
    /**
     * The backing list handed to the adapter in onCreateView; refreshList clears and refills it in
     * place, so the adapter keeps working with the same instance.
     */
    private List<PrizeRecord> prizeRecords = new ArrayList<PrizeRecord>();
    /**
     * The last unfiltered API result, kept so loadContentNoRefreshApi can filter again without a
     * new request; it stays empty until the first successful response.
     */
    private List<PrizeRecord> fetchedRecords = new ArrayList<PrizeRecord>();

    public WalletFragment() {
    }

    /**
     * This is the only path that sets arguments, and onCreate and configurePiwikParams both read
     * section_number from them.
     */
    public static WalletFragment newInstance(int sectionNumber) {
        WalletFragment fragment = new WalletFragment();
        fragment.m_pageIdentifierString = "WalletFragment";
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sectionNumber = getArguments().getInt("section_number");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; if it does not, the
            // failed cast is rethrown with a message naming the activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must " +
                    "implement " +
                    "OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container,
                false);
        lv = (ListView) view.findViewById(R.id.listview);
        View emptyView = view.findViewById(R.id.empty_frame);
        // The ListView shows the empty frame whenever the adapter has no rows, for example when
        // the filter matches nothing.
        lv.setEmptyView(emptyView);
        lv.setOnItemClickListener(this);
        // The adapter is built over prizeRecords; refreshList later changes that same list and
        // then calls notifyDataSetChanged.
        adapter = new WalletArrayAdapter(getActivity(), R.layout
                .item_wallet, prizeRecords, this.sectionNumber);
        lv.setAdapter(adapter);
        return view;
    }

    // Unredeemed lucky-draw prizes open the redeem screen, everything else opens the share dialog
    @Override
    public void onItemClick(AdapterView view, View item, int position, long id) {
        // position indexes prizeRecords because that is the list the adapter was given.
        PrizeRecord prizeRecord = prizeRecords.get(position);
        // This test matches section 0's filter, so every row that refreshList puts into section 0
        // goes to the redeem screen.
        if (this.sectionNumber == 0 && prizeRecord.isLuckyDraw && !prizeRecord.isRedeemed) {
            Intent intent = new Intent(getActivity(), RedeemActivity.class);
            intent.putExtra("prizehistoryid", prizeRecord.historyId);
            intent.putExtra("prizepoints", 0);
            startActivity(intent);
        } else {
            String content;
            // The singleton is set up again on every click. Tracking labels come first, then init
            // rebuilds the dialog and the WeChat objects, and only then setContents fills them,
            // because setContents writes into objects that init creates.
            ShareManager shareManager = ShareManager.getInstance();
            shareManager.setTrackParams("wallet", "wallet_click_on_share");
            shareManager.init(getActivity(), getResources());
            // Lucky-draw prizes and points prizes get different share sentences; each one fills
            // its two %s slots with the provider name and then the prize name.
            if (prizeRecord.isLuckyDraw) {
                content = String.format("我在%s家使用「好店通」签到，赢取了%s！逛街就有礼，你也来试试吧！",
                        prizeRecord
                                .providerName, prizeRecord.name);
            } else {
                content = String.format("我在%s家使用「好店通」积分，换取了%s！逛街就有礼，你也来试试吧！",
                        prizeRecord
                                .providerName, prizeRecord.name);
            }
            // The same sentence is used as the share text, the title and the description.
            shareManager.setContents(content, content, content, "http://www.shop.example");
            shareManager.dialogShow();
        }
    }

    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onResume() {
        // Sets the tracking path and title before super.onResume runs.
        configurePiwikParams();
        super.onResume();
    }

    @Override
    public void loadContent() {
        AppDataManager appDataManager = AppDataManager.getInstance();
        ApiManager.getInstance().userPrizeHistories(
                appDataManager.getUserToken(),
                appDataManager.getUserPhone(),
                Utility.getPictureSize(),
                this);
    }

    @Override
    public void loadContentNoRefreshApi() {
        // Filters the cached fetchedRecords again without calling the server.
        refreshList();
    }

    @Override
    public void apiCompleted(ApiResult result, HttpRequest request){
        // The progress dialog is dismissed whether the call succeeded or failed.
        super.progressDialogDown();
        if(!result.success){
            ApiManager.handleMessageForReason(result.failReason, this.getActivity());
        } else {
            super.apiCompletedSuccess();
            // Only a request whose tag equals this literal string is handled as the prize-history
            // reply; any other successful request stops after the success hook.
            if("user_prize_histories/?size=%s".equals(request.tag)){
                // Replaces the whole cache; valueObject is cast unchecked to a list of
                // PrizeRecord.
                fetchedRecords = (List<PrizeRecord>)result.valueObject;
                refreshList();
            }
        }
    }

    /**
     * The adapter must already exist, so onCreateView has to run before this.
     */
    private void refreshList(){
        this.prizeRecords.clear();
        this.prizeRecords.addAll(filterRecords(fetchedRecords));
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list and leaves sourceList unchanged. Example: the records lucky/unredeemed,
     * lucky/redeemed and points/redeemed give only the first in section 0, and the last two in any
     * other section.
     */
    private List<PrizeRecord> filterRecords(List<PrizeRecord> sourceList){
        List<PrizeRecord> resultList = new ArrayList<PrizeRecord>();
        if(this.sectionNumber == 0){
            for(PrizeRecord prizeRecord : sourceList){
                if(!prizeRecord.isRedeemed && prizeRecord.isLuckyDraw){
                    resultList.add(prizeRecord);
                }
            }
        } else {
            for(PrizeRecord prizeRecord : sourceList){
                if(prizeRecord.isRedeemed){
                    resultList.add(prizeRecord);
                }
            }
        }
        return resultList;
    }

    @Override
    public void configurePiwikParams() {
        // Reads the argument again rather than sectionNumber; section numbers other than 0 and 1
        // leave mPiwikPath and mPiwikTitle as they were.
        int index = getArguments().getInt("section_number");
        switch (index) {
            case 0:
                mPiwikPath = "/userme/wallet/unredeemed";
                mPiwikTitle = mPiwikPath;
                break;
            case 1:
                mPiwikPath = "/userme/wallet/redeemed";
                mPiwikTitle = mPiwikPath;
                break;
        }
    }

    /**
     * The host activity implements this; onButtonPressed forwards a Uri to it only while the
     * fragment is attached.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
