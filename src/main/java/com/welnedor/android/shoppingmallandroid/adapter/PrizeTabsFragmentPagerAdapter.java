/*
 * Supplies four prize tabs to a ViewPager. Positions 0 to 3 map to shop prizes, coupons, hongbao
 * and point prizes, and getPageTitle returns a string resource in the same order. getCount fixes
 * the count at four, and the context is used only for the titles.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListCouponPrizesFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListHongbaoFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListPointPrizesFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListShopPrizesFragment;

public class PrizeTabsFragmentPagerAdapter extends FragmentPagerAdapter {
	private Context context;
	
	public PrizeTabsFragmentPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions beyond 3 leave this null; getCount keeps the pager from asking for them.
		MyBaseFragment fragment = null;

		switch (position) {
		case 0:
			fragment = new PrizeListShopPrizesFragment();
			break;
		case 1:
			fragment = new PrizeListCouponPrizesFragment();
			break;
		case 2:
			fragment = new PrizeListHongbaoFragment();
			break;
		case 3:
			fragment = new PrizeListPointPrizesFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Out-of-range positions get an empty title.
		String title = "";
		switch (position) {
		case 0:
			title = context.getResources().getString(R.string.string_tab_shop_prize);
			break;
		case 1:
			title = context.getResources().getString(R.string.string_tab_coupon);
			break;
		case 2:
			title = context.getResources().getString(R.string.string_tab_hongbao);
			break;
		case 3:
			title = context.getResources().getString(R.string.string_tab_draw_lots);
			break;
		}
		return title;
	}
	
	// refresh a fragment tab
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-add every page on notifyDataSetChanged, so
        // each prize tab's fragment view is rebuilt.
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
