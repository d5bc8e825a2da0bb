/*
 * Replaces the shop list of ShopListFragment with a locally loaded list and redraws. The returned
 * object must be a List.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.ShopListFragment;

import java.util.List;

public final class ShopListLocalListener implements LocalRequestDelegate 
{
   final ShopListFragment shopListFragment;
   
   public ShopListLocalListener (ShopListFragment shopListFragment)
   {
      this.shopListFragment = shopListFragment;
   }

   @Override
   public final void localCompleted (Object returnObject)
   {
      // The list is cleared and refilled in place, so anything that holds the same list instance
      // sees the new contents.
      ShopListFragment.getShops (shopListFragment).clear ();
      ShopListFragment.getShops (shopListFragment).addAll ((List) returnObject);
      
      shopListFragment.processData ();
   }
}
