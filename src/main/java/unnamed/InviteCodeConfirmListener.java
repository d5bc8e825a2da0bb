/*
 * On confirm, reads the invite-code field and passes its text to the callback with the dialog and
 * button index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class InviteCodeConfirmListener implements DialogInterface.OnClickListener {
   final EditText text;
   final UserProfileManager.InviteCodeEditInterface listener;
     public InviteCodeConfirmListener(EditText editText, UserProfileManager.InviteCodeEditInterface inviteCodeEditInterface) {
         this.text = editText;
         this.listener = inviteCodeEditInterface;
     }
     
   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
     // Surrounding whitespace is trimmed, so input of only spaces reaches the callback as an empty
     // string.
     String text = this.text.getText().toString().trim();
     this.listener.onConfirm(dialog, which, text);
   }
 }
