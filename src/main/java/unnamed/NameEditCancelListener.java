/*
 * Cancels the dialog first and only then notifies the name callback, the reverse of
 * LocationCancelListener's order.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class NameEditCancelListener implements DialogInterface.OnClickListener {
   final UserProfileManager.NameEditInterface listener;
     public NameEditCancelListener(UserProfileManager.NameEditInterface nameEditInterface) {
         this.listener = nameEditInterface;
     }
   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
     dialog.cancel();
     this.listener.onCancel(dialog, which);
   }
 }
