/*
 * Forwards a cancel button press to the invite-code callback; unlike LocationCancelListener it
 * does not call cancel on the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class InviteCodeCancelListener implements DialogInterface.OnClickListener {
   final UserProfileManager.InviteCodeEditInterface listener;
     public InviteCodeCancelListener(UserProfileManager.InviteCodeEditInterface inviteCodeEditInterface) {
         this.listener = inviteCodeEditInterface;
     }
   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
     this.listener.onCancel(dialog, which);
   }
 }
