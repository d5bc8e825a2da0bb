/*
 * Filters the shared coupon list by the mall chosen in the coupon spinner and keeps the shop-prize
 * spinner on the same mall. The id of the chosen Category decides which coupons are copied into
 * PrizeListFragment.filteredCoupons, and id 999 keeps every coupon. When the user changed the
 * choice, the matching mall is selected in the other spinner. The coupon fragment then redraws.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnedor.android.shoppingmallandroid.fragment.PrizeListCouponPrizesFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListShopPrizesFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Coupon;

import java.util.List;

public final class CouponMallFilterListener implements AdapterView.OnItemSelectedListener 
{
   final PrizeListCouponPrizesFragment couponFragment;
   
   public CouponMallFilterListener (PrizeListCouponPrizesFragment couponFragment)
   {
      this.couponFragment = couponFragment;
   }

   @Override
   public final void onItemSelected (AdapterView<?> adapter, View view, int position, long id)
   {
      // The position is read again from the static spinner instead of being taken from the
      // callback argument.
      int selectedPosition = PrizeListCouponPrizesFragment.mallFilterCoupon.getSelectedItemPosition ();
      int mallId = ((Category) PrizeListCouponPrizesFragment.mallCategoryCoupon.get (selectedPosition)).id;
      
      PrizeListFragment.filteredCoupons.clear ();
      // Example: a mall with id 7 keeps only coupons whose categoryId list contains 7, while id
      // 999 copies the whole coupon list unchanged.
      if (mallId == 999)
         PrizeListFragment.filteredCoupons.addAll (PrizeListFragment.coupons);
      else
         for (Coupon coupon : (List<Coupon>) PrizeListFragment.coupons)
            if (coupon.categoryId.contains (mallId))
               PrizeListFragment.filteredCoupons.add (coupon);

      // The choice is mirrored only when the user touched this spinner, and the flag is cleared
      // afterwards. ShopPrizesMallFilterListener mirrors back only when its own fragment's flag is
      // set.
      if (PrizeListCouponPrizesFragment.isFilterTouched (couponFragment))
      {
         // The Category is found with contains and indexOf. A mall that is missing from the prize
         // spinner's list sends that spinner to position 0.
         if (PrizeListShopPrizesFragment.mallCategoryPrize.contains (PrizeListCouponPrizesFragment.mallCategoryCoupon.get (selectedPosition)))
            PrizeListShopPrizesFragment.mallFilterPrize.setSelection (PrizeListShopPrizesFragment.mallCategoryPrize.indexOf (PrizeListCouponPrizesFragment.mallCategoryCoupon.get (selectedPosition)));
         else
            PrizeListShopPrizesFragment.mallFilterPrize.setSelection (0);
         
         PrizeListCouponPrizesFragment.resetFilterTouched (couponFragment);
      }
      
      couponFragment.processData ();
   }

   @Override
   public final void onNothingSelected (AdapterView<?> parent) 
   {}
}
