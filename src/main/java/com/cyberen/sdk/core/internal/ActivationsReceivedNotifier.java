package com.aldavio.sdk.core.internal;

import com.aldavio.sdk.core.SignalIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies the client callback if one is set, then always broadcasts. The broadcast gets its own
 * copy of the list.
 */
class ActivationsReceivedNotifier implements Runnable {
	final SignalInternal signalInternal;
	final List activations;

	ActivationsReceivedNotifier(SignalInternal si, List al) {
		signalInternal = si;
		activations = al;
	}

	@Override
	public void run() {
		if (this.signalInternal.mClient != null) {
			this.signalInternal.mClient.didReceiveActivations(
					this.signalInternal, this.activations);
		}
		this.signalInternal.getContext().sendBroadcast(
				SignalIntent.createActivationsReceivedIntent(
						this.signalInternal.getContext(), new ArrayList<>(
								this.activations)));
	}
}
