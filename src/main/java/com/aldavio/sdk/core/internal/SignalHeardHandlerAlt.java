/*
 * Does the same dispatch as SignalHeardHandler on the Looper passed in. Each message's obj is cast
 * to SignalCodeHeard, and arg1 == 1 becomes the flag passed to processSignalHeard.
 */
package com.aldavio.sdk.core.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aldavio.sdk.core.objects.SignalCodeHeard;

class SignalHeardHandlerAlt extends Handler {
	final SignalInternal signalInternal;
	
	SignalHeardHandlerAlt(SignalInternal si, Looper l) {
		super(l);
		signalInternal = si;
	}
	
	@Override
	public void handleMessage(Message infoMessage) {
		this.signalInternal.processSignalHeard(
				(SignalCodeHeard)infoMessage.obj,
				infoMessage.arg1 == 1);
	}
}
