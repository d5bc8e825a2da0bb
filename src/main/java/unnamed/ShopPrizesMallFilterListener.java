/*
 * Applies the mall chosen in the shop-prize spinner to the shared shop-prize list and carries a
 * user's choice over to the coupon spinner. Prizes whose categoryId contains the chosen Category's
 * id are copied into PrizeListFragment.filteredShopPrizes, and id 999 copies all of them. The
 * fragment redraws last.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.welnedor.android.shoppingmallandroid.fragment.PrizeListCouponPrizesFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListShopPrizesFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Prize;

import java.util.List;

public final class ShopPrizesMallFilterListener implements AdapterView.OnItemSelectedListener 
{
   final PrizeListShopPrizesFragment shopPrizesFragment;
   
   public ShopPrizesMallFilterListener (PrizeListShopPrizesFragment shopPrizesFragment)
   {
      this.shopPrizesFragment = shopPrizesFragment;
   }

   @Override
   public final void onItemSelected (AdapterView<?> adapter, View view, int position, long id)
   {
      // The selection is read from the static spinner, not from the position argument.
      int selectedPosition = PrizeListShopPrizesFragment.mallFilterPrize.getSelectedItemPosition ();
      int mallId = ((Category) PrizeListShopPrizesFragment.mallCategoryPrize.get (selectedPosition)).id;
      
      // The list is cleared first, so an id that matches no prize leaves the filtered list empty.
      PrizeListFragment.filteredShopPrizes.clear ();
      if (mallId == 999)
         PrizeListFragment.filteredShopPrizes.addAll (PrizeListFragment.shopPrizes);
      else
         for (Prize shopPrize : (List<Prize>) PrizeListFragment.shopPrizes)
            if (shopPrize.categoryId.contains (mallId))
               PrizeListFragment.filteredShopPrizes.add (shopPrize);

      // Only a spinner the user touched pushes its choice to the coupon spinner, and the flag is
      // reset afterwards. CouponMallFilterListener pushes back only when the coupon fragment's own
      // flag is set.
      if (PrizeListShopPrizesFragment.isFilterTouched (shopPrizesFragment))
      {
         // Example: if the chosen Category sits at index 4 of mallCategoryCoupon, the coupon
         // spinner moves to 4. If it is absent, the coupon spinner goes to 0.
         if (PrizeListCouponPrizesFragment.mallCategoryCoupon.contains (PrizeListShopPrizesFragment.mallCategoryPrize.get (selectedPosition)))
            PrizeListCouponPrizesFragment.mallFilterCoupon.setSelection (PrizeListCouponPrizesFragment.mallCategoryCoupon.indexOf (PrizeListShopPrizesFragment.mallCategoryPrize.get (selectedPosition)));
         else
            PrizeListCouponPrizesFragment.mallFilterCoupon.setSelection (0);
         
         PrizeListShopPrizesFragment.resetFilterTouched (shopPrizesFragment);
      }
      
      shopPrizesFragment.processData ();
   }

   @Override
   public final void onNothingSelected (AdapterView<?> parent) 
   {}
}
