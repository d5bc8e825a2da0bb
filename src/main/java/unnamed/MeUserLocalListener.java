/*
 * Receives the locally stored user for MeFragment, stores it on the fragment and then redraws. The
 * result must be a User, or the cast throws.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.fragment.MeFragment;
import com.welnedor.android.shoppingmallandroid.model.User;

public final class MeUserLocalListener implements LocalRequestDelegate 
{
   final MeFragment meFragment;
   
   public MeUserLocalListener (MeFragment meFragment)
   {
      this.meFragment = meFragment;
   }

   @Override
   public final void localCompleted (Object result)
   {
      // The user is stored before processData, so the redraw reads the new user.
      MeFragment.setUser (meFragment, (User) result);  
      meFragment.processData ();
   }
}
