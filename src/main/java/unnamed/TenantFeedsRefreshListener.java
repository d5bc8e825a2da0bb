/*
 * Handles swipe-to-refresh on the tenant feed. The parent feeds fragment drops its local data and
 * requests fresh data, and then the refresh indicator is stopped.
 */
package unnamed;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;

import com.welnedor.android.shoppingmallandroid.fragment.FeedsFragment;
import com.welnedor.android.shoppingmallandroid.fragment.TenantFeedsFragment;

public final class TenantFeedsRefreshListener implements SwipeRefreshLayout.OnRefreshListener 
{
   final TenantFeedsFragment tenantFeedsFragment;
   
   public TenantFeedsRefreshListener (TenantFeedsFragment tenantFeedsFragment)
   {
      this.tenantFeedsFragment = tenantFeedsFragment;
   }

   @Override
   public final void onRefresh()
   {
      // Below API level 17 nothing is reloaded, but the indicator is still stopped further down.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
      {
         // The parent fragment must be a FeedsFragment, or the cast throws.
         FeedsFragment feedsFragment = (FeedsFragment) tenantFeedsFragment.getParentFragment ();
         feedsFragment.clearLocalData ();
         feedsFragment.requestViewData ();
         TenantFeedsFragment.getFeedAdapter (tenantFeedsFragment).notifyDataSetChanged ();
      }
      
      // This runs on every refresh, so the spinner stops straight away instead of waiting for new
      // data to arrive.
      TenantFeedsFragment.getRefreshLayout (tenantFeedsFragment).setRefreshing (false);
   }
}
