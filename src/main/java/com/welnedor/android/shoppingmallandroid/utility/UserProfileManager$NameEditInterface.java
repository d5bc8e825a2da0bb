package com.welnedor.android.shoppingmallandroid.utility;

import android.content.DialogInterface;

public interface UserProfileManager$NameEditInterface {

    /**
     * Callbacks for the confirm and cancel buttons of editNameDialog.
     */
    void onConfirm(DialogInterface dialog, int id, String editText);

    void onCancel(DialogInterface dialog, int id);
}
