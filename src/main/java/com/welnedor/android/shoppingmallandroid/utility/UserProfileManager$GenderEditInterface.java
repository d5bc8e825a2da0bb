package com.welnedor.android.shoppingmallandroid.utility;

import android.content.DialogInterface;

public interface UserProfileManager$GenderEditInterface {
    /**
     * One callback per gender item, with the dialog, index and checked state.
     */
    void onMale(DialogInterface dialog, int id, boolean isChecked);

    void onFemale(DialogInterface dialog, int id, boolean isChecked);
}
