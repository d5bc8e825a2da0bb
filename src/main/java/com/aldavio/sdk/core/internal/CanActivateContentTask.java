/*
 * Asks the activation client whether a content activation may go ahead. It stores the answer in
 * canActivateActivation and then releases triggerActivationsSemaphore.
 */
package com.aldavio.sdk.core.internal;

import com.aldavio.sdk.core.objects.SignalActivation;

class CanActivateContentTask implements Runnable {
	final SignalInternal signalInternal;
	final SignalActivation clientActivation;
	
	CanActivateContentTask(SignalInternal si, SignalActivation ca) {
		signalInternal = si;
		clientActivation = ca;
	}
	
	@Override
	public void run() {
		if (this.signalInternal.mActivationClient != null) {
			Boolean canActivate = this.signalInternal.mActivationClient.canActivateContent(
					this.signalInternal, this.clientActivation);
			if (canActivate != null) {
				this.signalInternal.canActivateActivation = canActivate;
			} else {
				this.signalInternal.canActivateActivation = true;
			}
		}
		// The semaphore is released even when no client is set, and then canActivateActivation
		// keeps its previous value.
		this.signalInternal.triggerActivationsSemaphore.release();
	}
}
