package com.welnedor.android.shoppingmallandroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.fragment.WalletRedeemedFragment;
import com.welnedor.android.shoppingmallandroid.fragment.WalletUnredeemedFragment;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PrizeTypeComparator;
import unnamed.WalletPageChangeListener;
import unnamed.WalletResultExecutor;

/**
 * My prizes in two tabs: page 0 the unredeemed ones, page 1 the redeemed ones. The tabs read
 * only their local lists, which processData fills from the prize histories reply.
 */
public class WalletActivity extends MyBaseActivity implements View.OnClickListener {

	private List prizes = new ArrayList();

	private ViewPager pager;
	private TextView unredeemedTab;
	private TextView redeemedTab;

	public static List setPrizes(WalletActivity activity, List prizes) {
		activity.prizes = prizes;
		return prizes;
	}

	public static TextView getUnredeemedTab(WalletActivity activity) {
		return activity.unredeemedTab;
	}

	public static TextView getRedeemedTab(WalletActivity activity) {
		return activity.redeemedTab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		setPageTag(WalletActivity.class.getSimpleName());

		apiResultExecutor = new WalletResultExecutor(this);

		unredeemedTab = (TextView) findViewById(R.id.tv_unredeemed);
		redeemedTab = (TextView) findViewById(R.id.tv_redeemed);
		unredeemedTab.setOnClickListener(this);
		redeemedTab.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.vp_wallet);
		pager.setAdapter(new WalletPagerAdapter(getSupportFragmentManager()));
		WalletPageChangeListener pageChangeListener = new WalletPageChangeListener(this);
		pager.addOnPageChangeListener(pageChangeListener);
		// Colours the tabs for the first page, which is shown without a page change.
		pageChangeListener.onPageSelected(0);
	}

	/**
	 * Sorts the prizes by type, splits them by isRedeemed into the two tabs' local lists and
	 * rebuilds the tabs, which then load those lists.
	 */
	@Override
	public void processData() {
		Collections.sort(prizes, new PrizeTypeComparator(this));
		List unredeemed = new ArrayList();
		List redeemed = new ArrayList();
		for (Object object : prizes) {
			if (((Prize) object).isRedeemed)
				redeemed.add(object);
			else
				unredeemed.add(object);
		}
		DataManager.getInstance().saveLocalData(dataRequestInfoBundle, "WalletFragmentUnredeemed", unredeemed);
		DataManager.getInstance().saveLocalData(dataRequestInfoBundle, "WalletFragmentRedeemed", redeemed);
		pager.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_unredeemed:
				pager.setCurrentItem(0);
				break;
			case R.id.tv_redeemed:
				pager.setCurrentItem(1);
				break;
		}
	}

	@Override
	protected void setPiwikPageParams() {
		piwikPath = PiwikParams.Navigation.USER_ME + PiwikParams.Navigation.WALLET;
		piwikTitle = piwikPath;
	}

	private static class WalletPagerAdapter extends FragmentPagerAdapter {

		WalletPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? new WalletUnredeemedFragment() : new WalletRedeemedFragment();
		}

		@Override
		public int getCount() {
			return 2;
		}

		// POSITION_NONE rebuilds both tabs on notifyDataSetChanged, as the feeds and prize tabs do.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
