/*
 * Click listener that cancels its dialog for any button, because the which argument is ignored.
 */
package com.aldavio.sdk.core.internal;

import android.content.DialogInterface;

class DialogCancelListener implements
		DialogInterface.OnClickListener {
	final SignalInternal signalInternal;
	
	DialogCancelListener(SignalInternal si) {
		signalInternal = si;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
