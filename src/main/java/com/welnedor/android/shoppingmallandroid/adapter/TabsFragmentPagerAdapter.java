/*
 * Supplies the four fragments of a tabbed ViewPager, where position 1 can hold either a mall list
 * or a single mall page. The mallFragment field decides which of the two it is, and a
 * MallFragmentSwitchListener built with this adapter is given to both mall fragment classes.
 * getItemPosition reports the mall page as changed whenever the fragment shown differs in class
 * from mallFragment, so notifyDataSetChanged drops it. Every instantiated fragment is also tracked
 * by position through weak references for getFragment.
 */
package com.welnedor.android.shoppingmallandroid.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MallListFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MeFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;

import java.lang.ref.WeakReference;

import unnamed.MallFragmentSwitchListener;

public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {
    private TabsFragmentPagerAdapter.MallFragmentListener mallListener;
    private MyBaseFragment mallFragment;
    private FragmentManager fragmentManager;
    /**
     * Static, so all adapter instances share it; the weak references let fragments be collected
     * without this map holding them.
     */
    private static SparseArray fragmentRefs = new SparseArray();

    public static MyBaseFragment getMallFragment(TabsFragmentPagerAdapter adapter) {
        return adapter.mallFragment;
    }

    public static MyBaseFragment setMallFragment(TabsFragmentPagerAdapter adapter, MyBaseFragment mallFragment) {
        adapter.mallFragment = mallFragment;
        return mallFragment;
    }

    public static FragmentManager getFragmentManager(TabsFragmentPagerAdapter adapter) {
        return adapter.fragmentManager;
    }

    public TabsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        mallListener = new MallFragmentSwitchListener(this);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        MyBaseFragment fragment = (MyBaseFragment) super.instantiateItem(container, position);
        // A mall fragment that the FragmentManager restored with a recreated activity comes back
        // without getItem, so this adapter and its switch listener take it over.
        if (position == 1 && mallFragment == null) {
            mallFragment = fragment;
            MallListFragment.setMallListener(mallListener);
            MallPageFragment.setListener(mallListener);
        }
        // Overwrites any earlier reference stored for this position.
        fragmentRefs.put(position,new WeakReference(fragment));
        return fragment;
    }
    @Override
    public MyBaseFragment getItem(int position) {
        MyBaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FeedsFragment();
                break;
            case 2:
                fragment = new PrizeListFragment();
                break;
            case 1:
                if (mallFragment==null){
                    // Created once and then reused; later calls for position 1 return whatever
                    // mallFragment holds, which may be a MallPageFragment set through
                    // setMallFragment.
                    mallFragment = MallListFragment.newInstance(new Bundle(), mallListener);
                }
                fragment = mallFragment;
                break;
            case 3:
               fragment = new MeFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentRefs.remove(position);
    }

    public MyBaseFragment getFragment(int position){
        WeakReference ref=(WeakReference)fragmentRefs.get(position);
        // Yields null once the referenced fragment has been collected.
        return (MyBaseFragment)ref.get();
    }

    @Override
    public int getCount() {
        // Matches the four cases in getItem and getPageTitle; positions outside 0 to 3 would get a
        // null fragment and an empty title.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = "新鲜";
                break;
            case 1:
                title = "商场";
                break;
            case 2:
                title = "礼物";
                break;
            case 3:
                title = "我的";
                break;
        }
        return title;
    }

    @Override
    // at function notifyDataSetChanged, handle Mall fragment update logic here
    public int getItemPosition(Object object) {
        // For example, once mallFragment is set to a MallPageFragment, the MallListFragment still
        // in the pager gets POSITION_NONE and is removed on the next notifyDataSetChanged, while
        // every other fragment stays.
        if (object instanceof MallListFragment && mallFragment instanceof MallPageFragment)
            return  PagerAdapter.POSITION_NONE;
        else if (object instanceof MallPageFragment && mallFragment instanceof MallListFragment)
            return  PagerAdapter.POSITION_NONE;
        else
            return PagerAdapter.POSITION_UNCHANGED;
    }

/**
 * Single callback, handed as a MallFragmentSwitchListener to both mall fragment classes.
 */
public static interface MallFragmentListener {
    void onSwitch();
}
}
