/*
 * Handles the prize-list API response. A failure becomes a message for the user. A success
 * replaces the static lists in PrizeListFragment that the prize tabs and mall filters read,
 * rebuilds the mall categories, stores the response locally and asks the fragment to redraw.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResultExecutor;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.fragment.PrizeListFragment;
import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.PrizeList;

public final class PrizeListApiExecutor implements ApiResultExecutor 
{
   final PrizeListFragment prizeListFragment;

   public PrizeListApiExecutor (PrizeListFragment prizeListFragment)
   {
      this.prizeListFragment = prizeListFragment;
   }
 
   @Override
   public final void execute (ApiResult result, HttpRequest request)
   {
      // The fail reason is passed to ApiDataManager together with the activity so that a message
      // can be shown. On this path the lists keep their old contents.
      if (!result.success)
         ApiDataManager.handleMessageForReason (result.failReason, prizeListFragment.getMyActivity ());
      else
      {
         PrizeList prizeList = (PrizeList) result.valueObject;
         // All six lists are cleared first, so entries from an earlier response never mix with the
         // new ones.
         PrizeListFragment.shopPrizes.clear ();
         PrizeListFragment.coupons.clear ();
         PrizeListFragment.yueguangPointPrizes.clear ();
         PrizeListFragment.filteredShopPrizes.clear ();
         PrizeListFragment.filteredCoupons.clear ();
         PrizeListFragment.fxPrizes.clear ();
         
         PrizeListFragment.shopPrizes.addAll (prizeList.instorePointPrizes);
         PrizeListFragment.coupons.addAll (prizeList.coupons);
         PrizeListFragment.yueguangPointPrizes.addAll (prizeList.yueguangPointPrizes);
         // The filtered lists are filled after their source lists, so each starts as a full copy,
         // and a mall filter chosen earlier no longer applies.
         PrizeListFragment.filteredShopPrizes.addAll (PrizeListFragment.shopPrizes);
         PrizeListFragment.filteredCoupons.addAll (PrizeListFragment.coupons);
         PrizeListFragment.fxPrizes.addAll (prizeList.fxPrizes);

         PrizeListFragment.mallCategory.clear ();
         // The mall filter listeners treat this synthetic entry with id 999 as "no filter". It
         // always sits at index 0, ahead of the server's categories.
         Category allCategory = new Category ();
         allCategory.name = "所有商场";
         allCategory.logo = "drawable://R.drawable.icon_white";
         allCategory.id = 999;
         PrizeListFragment.mallCategory.add (allCategory);
         PrizeListFragment.mallCategory.addAll (prizeList.categories);

         // The whole PrizeList is saved under the page tag. PrizeListLocalListener casts what it
         // receives back to PrizeList.
         DataManager.getInstance ().saveLocalData (prizeListFragment.dataRequestInfoBundle, prizeListFragment.getPageTag (), prizeList);
         
         // This runs last, once every prize list and the category list are in place.
         prizeListFragment.processData ();
      }
   }
}
