/*
 * On a province change, stores the province and its first city, then reloads the city picker with
 * that province's list and a listener bound to it.
 */
package unnamed;

import android.widget.NumberPicker;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class RegionPickerListener implements NumberPicker.OnValueChangeListener {
   final NumberPicker picker;
     public RegionPickerListener(NumberPicker numberPicker) {
         this.picker = numberPicker;
     }
 @Override
 public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal)
      {
        UserProfileManager.setProvince(UserProfileManager.getProvinces()[newVal]);
        // Clearing the labels first keeps the old array from being indexed against the new range
        // while min and max change.
        picker.setDisplayedValues(null);
        String[] items = (String[])UserProfileManager.getCities().get(newVal);
        UserProfileManager.setCity(items[0]);
        // Example: a province with 3 cities gives the range 0 to 2.
        picker.setMaxValue(-1 + items.length);
        picker.setMinValue(0);
        picker.setDisplayedValues(items);
        picker.setOnValueChangedListener(new RegionValueChangeListener(this, items));
      }
    }
