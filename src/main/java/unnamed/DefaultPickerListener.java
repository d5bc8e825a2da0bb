/*
 * Sets the profile city from the first of the city lists, indexed by the picker's new value.
 */
package unnamed;

import android.widget.NumberPicker;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class DefaultPickerListener implements NumberPicker.OnValueChangeListener {
   @Override
   public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal)
   {
     // newVal must lie inside that first list, or the array access throws.
     UserProfileManager.setCity(((String[])UserProfileManager.getCities().get(0))[newVal]);
   }
 }
