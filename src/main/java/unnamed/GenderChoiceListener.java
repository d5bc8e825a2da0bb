/*
 * Turns a choice in a multi-choice dialog into a gender callback and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class GenderChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   final UserProfileManager.GenderEditInterface listener;
     public GenderChoiceListener(UserProfileManager.GenderEditInterface genderEditInterface) {
         this.listener = genderEditInterface;
     }
   @Override
   public final void onClick(DialogInterface dialog, int which, boolean isChecked)
   {
     // Only index 0 reaches onMale; every other index goes to onFemale. In both branches the
     // callback runs before cancel.
     if (which == 0)
     {
       this.listener.onMale(dialog, which, isChecked);
       dialog.cancel();
     }
     else
     {
       this.listener.onFemale(dialog, which, isChecked);
       dialog.cancel();
     }
   }
 }
