/*
 * Receives coupons loaded from local storage, copies them into the coupon list fragment in place
 * of what it held, then asks the fragment to process the new data.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.CouponListFragment;
import com.welnedor.android.shoppingmallandroid.model.Coupon;

import java.util.List;

public final class CouponListLocalDelegate implements LocalRequestDelegate {

    final CouponListFragment fragment;

    public CouponListLocalDelegate(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void localCompleted(Object localData) {
        // Local data must be a List here, or this cast throws ClassCastException.
        List<Coupon> cs = (List<Coupon>) localData;
        // Clearing before adding makes the fragment's list match the cached coupons exactly, with
        // no duplicates from earlier loads.
        CouponListFragment.getCoupons(fragment).clear();
        CouponListFragment.getCoupons(fragment).addAll(cs);
        fragment.processData();
    }
}
