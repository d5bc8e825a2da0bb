/*
 * Dialog click listener tied to a MainActivity; its onClick body is empty, so a button press
 * triggers nothing from this class.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
