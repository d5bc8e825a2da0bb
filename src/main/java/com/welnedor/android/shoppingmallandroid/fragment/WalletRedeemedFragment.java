package com.welnedor.android.shoppingmallandroid.fragment;

import android.os.Bundle;

import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import unnamed.WalletRedeemedLocalListener;

/**
 * The wallet's second tab: prizes already redeemed, in the first tab's list, where a row shares
 * its prize. Its list is local only, saved by WalletActivity.
 */
public class WalletRedeemedFragment extends WalletUnredeemedFragment {

    public WalletRedeemedFragment() {
        super(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTag("WalletFragmentRedeemed");
        localRequestDelegate = new WalletRedeemedLocalListener(this);
    }

    @Override
    protected void setPiwikPageParams() {
        piwikPath = PiwikParams.Navigation.USER_ME + PiwikParams.Navigation.WALLET + PiwikParams.Navigation.REDEEMED;
        piwikTitle = piwikPath;
    }
}
