/*
 * Stores the city at the picker's new index in the list captured when the province was chosen.
 */
package unnamed;

import android.widget.NumberPicker;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

final class RegionValueChangeListener implements NumberPicker.OnValueChangeListener {
   final RegionPickerListener parent;
   final String[] values;
     RegionValueChangeListener(RegionPickerListener regionPickerListener, String[] values) {
         this.parent = regionPickerListener;
         this.values = values;
     }
 @Override
 public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal)
      {
        // newVal falls within values, since RegionPickerListener set the range to 0 through length
        // minus 1.
        UserProfileManager.setCity(this.values[newVal]);
      }
    }
