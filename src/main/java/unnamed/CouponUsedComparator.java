/*
 * Orders coupons so unused ones come before used ones; coupons with the same used flag compare
 * equal, so a stable sort keeps their existing relative order.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.CouponListFragment;
import com.welnedor.android.shoppingmallandroid.model.Coupon;

import java.util.Comparator;

public final class CouponUsedComparator implements Comparator {

    final CouponListFragment fragment;

    public CouponUsedComparator(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o, Object t1) {
        Coupon c1 = (Coupon) o;
        Coupon c2 = (Coupon) t1;
        // Example: a used coupon compared with an unused one returns 1, placing the used coupon
        // after it.
        if (c1.isUsed && !c2.isUsed) {
            return 1;
        } else if (!c1.isUsed && c2.isUsed) {
            return -1;
        }
        return 0;
    }
}
