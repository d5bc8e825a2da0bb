package com.welnedor.android.shoppingmallandroid.utility;

import android.content.DialogInterface;

public interface UserProfileManager$LocationEditInterface {
    /**
     * Callbacks for the confirm and cancel buttons of editLocationDialog.
     */
    void onConfirm(DialogInterface dialog, int id, String str1, String str2);

    void onCancel(DialogInterface dialog, int id);
}
