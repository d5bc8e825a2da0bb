/*
 * Timer task that asks the core service to shut down. It starts mCoreServiceClass with a
 * SignalIntent carrying the com.aldavio.sdk.ACTION_SHUTDOWN action.
 */
package com.aldavio.sdk.core.internal;

import com.aldavio.sdk.core.SignalIntent;

import java.util.TimerTask;

class ShutdownTask extends TimerTask {
	final SignalInternal signalInternal;
	
	ShutdownTask(SignalInternal si) {
		signalInternal = si;
	}
	
	@Override
	public void run() {
		// Holding the SignalInternal monitor keeps the context check and startService together
		// relative to other code synchronized on it. A null context skips the request.
		synchronized (this.signalInternal) {
			if (this.signalInternal.getContext() != null) {
				this.signalInternal.getContext().startService(
						new SignalIntent("com.aldavio.sdk.ACTION_SHUTDOWN", null,
								this.signalInternal.getContext(),
								this.signalInternal.mCoreServiceClass));
			}
		}
	}
}
