/*
 * Click listener for a LogsActivity dialog: whichever button is pressed, it dismisses the dialog
 * it was called from.
 */
package unnamed;

import android.content.DialogInterface;

import com.welnedor.android.shoppingmallandroid.activity.LogsActivity;

public final class LogsDismissListener implements DialogInterface.OnClickListener {
    final LogsActivity activity;

    public LogsDismissListener(LogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
