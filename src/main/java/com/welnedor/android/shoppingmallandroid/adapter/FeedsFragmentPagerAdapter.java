/*
 * Supplies three feed tabs to a ViewPager: getItem builds a new fragment for positions 0 to 2, and
 * getPageTitle gives the matching string resource for each. getCount fixes the tab count at three,
 * and the stored context is used only to resolve the titles.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.fragment.DefaultFeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.FavouriteFeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;
import com.welnedor.android.shoppingmallandroid.fragment.TenantFeedsFragment;

public class FeedsFragmentPagerAdapter extends FragmentPagerAdapter {
	Context context;
	
	public FeedsFragmentPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions outside 0 to 2 leave this null; getCount keeps the pager from asking for them.
		MyBaseFragment fragment = null;
		
		switch (position){
		case 0:
			fragment = new DefaultFeedsFragment();
			break;
		case 1:
			fragment = new TenantFeedsFragment();
			break;
		case 2:
			fragment = new FavouriteFeedsFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
    public CharSequence getPageTitle(int position) {
		// Out-of-range positions get an empty title.
		String title = "";
        switch (position) {
            case 0:
                title = context.getResources().getString(R.string.string_tab_all);
                break;
            case 1:
                title = context.getResources().getString(R.string.string_tab_hot);
                break;
            case 2:
            	title = context.getResources().getString(R.string.string_tab_my_favourites);
            	break;
        }
        return title;
    }
	
 // refresh a fragment tab
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-add every page on notifyDataSetChanged, so
        // each tab's fragment view is rebuilt.
        return FragmentPagerAdapter.POSITION_NONE;
    }
}
