/*
 * Keeps the shops/coupons tab colours in step with the pager: each page selection hands the new
 * position to the activity, and the scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.welnedor.android.shoppingmallandroid.activity.ShopsCouponsActivity;

public final class ShopsCouponsPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopsCouponsActivity shopsCouponsActivity;

    public ShopsCouponsPageChangeListener(ShopsCouponsActivity activity) {
        shopsCouponsActivity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int val) {
        // val is the zero-based index of the newly selected page.
        shopsCouponsActivity.updateTabColors(val);
    }
}
