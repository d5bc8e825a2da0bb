/*
 * Notifies the location callback of the cancel press, then cancels the dialog, so the callback
 * runs before cancel is called.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

public final class LocationCancelListener implements DialogInterface.OnClickListener {
    final UserProfileManager.LocationEditInterface listener;

    public LocationCancelListener(UserProfileManager.LocationEditInterface locationEditInterface) {
        this.listener = locationEditInterface;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.onCancel(dialog, which);
        dialog.cancel();
    }
}
