/*
 * On confirm, passes the name field's text to the callback with the dialog and button index.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class NameEditClickListener implements DialogInterface.OnClickListener {
   final EditText text;
   final UserProfileManager.NameEditInterface listener;
     public NameEditClickListener(EditText editText, UserProfileManager.NameEditInterface nameEditInterface) {
         this.text = editText;
         this.listener = nameEditInterface;
     }
   @Override
   public final void onClick(DialogInterface dialog, int which)
   {
     // Not trimmed, unlike the invite-code confirm path, so surrounding spaces and an empty field
     // reach the callback unchanged.
     String name = this.text.getText().toString();
     this.listener.onConfirm(dialog, which, name);
   }
 }
