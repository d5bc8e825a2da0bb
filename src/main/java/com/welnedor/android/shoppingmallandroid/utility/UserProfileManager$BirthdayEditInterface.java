package com.welnedor.android.shoppingmallandroid.utility;

import android.widget.DatePicker;

public interface UserProfileManager$BirthdayEditInterface {
    /**
     * Receives the date chosen in editBirthdayDialog's date picker.
     */
    void onSelect(DatePicker v, int year, int month, int day);
}
