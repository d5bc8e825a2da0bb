/*
 * Loads the locally stored redeemed wallet items into WalletRedeemedFragment and redraws it. The
 * result must be a List, and its elements are copied into the fragment's existing item list after
 * that list is cleared.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.WalletRedeemedFragment;

import java.util.List;

public final class WalletRedeemedLocalListener implements LocalRequestDelegate 
{
   final WalletRedeemedFragment walletRedeemedFragment;

   public WalletRedeemedLocalListener (WalletRedeemedFragment walletRedeemedFragment)
   {
      this.walletRedeemedFragment = walletRedeemedFragment;
   }

   @Override
   public final void localCompleted (Object result)
   {
      WalletRedeemedFragment.getItems (walletRedeemedFragment).clear ();
      WalletRedeemedFragment.getItems (walletRedeemedFragment).addAll((List)result);
      // The redraw comes after the refill, so it sees only the new items.
      walletRedeemedFragment.processData ();
   }
}
