/*
 * Handler bound to the given Looper that turns each message into a processSignalHeard call. obj
 * must be a SignalCodeHeard, and arg1 equal to 1 sets the boolean flag.
 */
package com.aldavio.sdk.core.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aldavio.sdk.core.objects.SignalCodeHeard;

class SignalHeardHandler extends Handler {
	final SignalInternal signalInternal;
	
	SignalHeardHandler(SignalInternal si, Looper l) {
		super(l);
		signalInternal = si;
	}
	
	@Override
	public void handleMessage(Message infoMessage) {
		// Any other obj type throws ClassCastException on this Looper's thread.
		this.signalInternal.processSignalHeard(
				(SignalCodeHeard)infoMessage.obj,
				infoMessage.arg1 == 1);
	}
}
