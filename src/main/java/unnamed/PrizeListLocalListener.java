/*
 * Rebuilds the static prize lists and mall categories of PrizeListFragment from a locally stored
 * PrizeList, then redraws the fragment. It repeats the success path of PrizeListApiExecutor but
 * saves nothing.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.PrizeList;

public final class PrizeListLocalListener implements LocalRequestDelegate 
{
   final PrizeListFragment prizeListFragment;
   
   public PrizeListLocalListener (PrizeListFragment prizeListFragment)
   {
      this.prizeListFragment = prizeListFragment;
   }

   @Override
   public final void localCompleted (Object returnObject)
   {            
      // The stored object must be a PrizeList, or the cast throws.
      PrizeList prizeList = (PrizeList) returnObject;
      // Only the four source lists are replaced here. filteredShopPrizes and filteredCoupons keep
      // whatever they already held.
      PrizeListFragment.shopPrizes.clear ();
      PrizeListFragment.coupons.clear ();
      PrizeListFragment.yueguangPointPrizes.clear ();
      PrizeListFragment.fxPrizes.clear ();
      
      PrizeListFragment.shopPrizes.addAll (prizeList.instorePointPrizes);
      PrizeListFragment.coupons.addAll (prizeList.coupons);
      PrizeListFragment.yueguangPointPrizes.addAll (prizeList.yueguangPointPrizes);
      PrizeListFragment.fxPrizes.addAll (prizeList.fxPrizes);

      PrizeListFragment.mallCategory.clear ();
      // This adds the same id-999 entry at index 0 as the API path, so the mall list has the same
      // shape whichever source filled it.
      Category allCategory = new Category ();
      allCategory.name = "所有商场";
      allCategory.logo = "drawable://R.drawable.icon_white";
      allCategory.id = 999;
      PrizeListFragment.mallCategory.add (allCategory);
      PrizeListFragment.mallCategory.addAll (prizeList.categories);

      prizeListFragment.processData ();
   }
}
