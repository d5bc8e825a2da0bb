/*
 * Supplies a two-page pager on the shops/coupons screen: page 0 is a shop list and page 1 a coupon
 * list, both built for the activity's current mall id and name. Each fragment it creates is also
 * added to the activity's fragment list, and page titles come from string resources.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.ShopsCouponsActivity;
import com.welnedor.android.shoppingmallandroid.fragment.CouponListFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;
import com.welnedor.android.shoppingmallandroid.fragment.ShopListFragment;

public final class ShopsCouponsPagerAdapter extends FragmentPagerAdapter {
    final ShopsCouponsActivity shopsCouponsActivity;

    public ShopsCouponsPagerAdapter(ShopsCouponsActivity activity, FragmentManager fm) {
        super(fm);
        shopsCouponsActivity = activity;
    }

    @Override
    public final Fragment getItem(int i) {
        // Positions other than 0 and 1 fall to the default branch and return null, and getCount
        // keeps the pager to those two positions.
        MyBaseFragment fragment = null;
        switch (i) {
            default:
                break;

            case 0:
                fragment = ShopListFragment.newInstance(shopsCouponsActivity.getMallId(), shopsCouponsActivity.getMallName());
                // The activity's list gains one entry on every call for position 0 or 1.
                shopsCouponsActivity.getFragments().add(fragment);
                break;

            case 1:
                fragment = CouponListFragment.newInstance(shopsCouponsActivity.getMallId(), shopsCouponsActivity.getMallName());
                shopsCouponsActivity.getFragments().add(fragment);
                break;
        }
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // The title starts empty, so an out-of-range position gets an empty title rather than
        // null.
        String title = "";
        switch (i) {
            default:
                break;

            case 0:
                title = shopsCouponsActivity.getString(R.string.mall_shop_list);
                break;

            case 1:
                title = shopsCouponsActivity.getString(R.string.mall_coupons);
                break;
        }
        return title;
    }

    @Override
    public final int getCount() {
        // Fixed at two, matching the two cases handled in getItem and getPageTitle.
        return 2;
    }
}
