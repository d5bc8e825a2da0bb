/*
 * Dialog click listener that takes no action for any button.
 */
package unnamed;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
