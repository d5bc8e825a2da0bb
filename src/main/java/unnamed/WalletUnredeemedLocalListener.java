/*
 * Loads the locally stored unredeemed wallet items into WalletUnredeemedFragment and redraws it.
 * The result must be a List, and its elements replace the contents of the fragment's own item list
 * in place.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.WalletUnredeemedFragment;

import java.util.List;

public final class WalletUnredeemedLocalListener implements LocalRequestDelegate 
{
   final WalletUnredeemedFragment walletUnredeemedFragment;

   public WalletUnredeemedLocalListener (WalletUnredeemedFragment walletUnredeemedFragment)
   {
      this.walletUnredeemedFragment = walletUnredeemedFragment;
   }

   @Override
   public final void localCompleted (Object result)
   {
      WalletUnredeemedFragment.getItems (walletUnredeemedFragment).clear ();
      WalletUnredeemedFragment.getItems (walletUnredeemedFragment).addAll((List)result);
      // The redraw comes after the list is cleared and refilled, so it sees only the new items.
      walletUnredeemedFragment.processData ();
   }
}
