/*
 * Delivers received activations in two ways. The client's didReceiveActivations callback gets them
 * when mClient is set, and a broadcast from SonicIntent.createActivationsReceivedIntent is always
 * sent.
 */
package com.cyberen.sdk.core.internal;

import com.cyberen.sdk.core.SonicIntent;

import java.util.ArrayList;
import java.util.List;

class ActivationsReceivedNotifier implements Runnable {
	final SonicInternal signalInternal;
	final List activations;

	ActivationsReceivedNotifier(SonicInternal si, List al) {
		signalInternal = si;
		activations = al;
	}

	@Override
	public void run() {
		if (this.signalInternal.mClient != null) {
			this.signalInternal.mClient.didReceiveActivations(
					this.signalInternal, this.activations);
		}
		// The broadcast gets its own ArrayList copy rather than the list object handed to the
		// client.
		this.signalInternal.getContext().sendBroadcast(
				SonicIntent.createActivationsReceivedIntent(
						this.signalInternal.getContext(), new ArrayList<>(
								this.activations)));
	}
}
