/*
 * Closes the dialog it is attached to when the bound button is pressed, with no other effect on
 * the settings screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.SettingActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;

    public DismissClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
