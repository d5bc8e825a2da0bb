/*
 * Forwards a dialog button press to a birthday-edit callback, passing the date picker and the
 * year, month and day it shows at the moment of the click.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class BirthdayConfirmListener implements DialogInterface.OnClickListener {
   final UserProfileManager.BirthdayEditInterface listener;
   final DatePicker picker;
     public BirthdayConfirmListener(UserProfileManager.BirthdayEditInterface birthdayEditInterface, DatePicker datePicker) {
         this.listener = birthdayEditInterface;
         this.picker = datePicker;
     }
 @Override
 public final void onClick(DialogInterface dialog, int which)
      {
        // DatePicker.getMonth is zero-based, so January arrives as 0 and December as 11.
        this.listener.onSelect(this.picker, this.picker.getYear(), this.picker.getMonth(), this.picker.getDayOfMonth());
      }
    }
