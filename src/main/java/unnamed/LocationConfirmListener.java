/*
 * On confirm, passes the province and city currently held in UserProfileManager to the location
 * callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.utility.UserProfileManager;

 public final class LocationConfirmListener implements DialogInterface.OnClickListener {
   final UserProfileManager.LocationEditInterface listener;
     public LocationConfirmListener(UserProfileManager.LocationEditInterface locationEditInterface) {
         this.listener = locationEditInterface;
     }
 @Override
 public final void onClick(DialogInterface dialog, int which)
      {
        // These are whatever the region picker listeners last stored through setProvince and
        // setCity, read at click time.
        this.listener.onConfirm(dialog, which, UserProfileManager.getProvince(), UserProfileManager.getCity());
      }
    }
