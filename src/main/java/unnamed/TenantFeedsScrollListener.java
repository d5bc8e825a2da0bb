/*
 * Forwards the tenant feed's scroll distances to the interact listener held by
 * TenantFeedsFragment. Downward and upward movement each go to the matching method.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.fragment.TenantFeedsFragment;
import com.welnedor.android.shoppingmallandroid.ui.RecyclerViewScrollListener;

public final class TenantFeedsScrollListener extends RecyclerViewScrollListener 
{
   final TenantFeedsFragment tenantFeedsFragment;

   public TenantFeedsScrollListener (TenantFeedsFragment tenantFeedsFragment)
   {
      this.tenantFeedsFragment = tenantFeedsFragment;
   }
   
   @Override
   public final void onScrollDown (int dist) 
   { 
      // The listener is fetched on every scroll event, so a listener that has been replaced takes
      // effect immediately.
      TenantFeedsFragment.getInteractListener (tenantFeedsFragment).scrollDown (dist); 
   }

   @Override
   public final void onScrollUp (int dist) 
   { 
      TenantFeedsFragment.getInteractListener (tenantFeedsFragment).scrollUp (dist); 
   }
}
