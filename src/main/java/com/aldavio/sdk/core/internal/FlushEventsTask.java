/*
 * Timer task that calls signalInternal.flushEvents when it fires. A TimerTask instance can be
 * scheduled only once.
 */
package com.aldavio.sdk.core.internal;

import java.util.TimerTask;

class FlushEventsTask extends TimerTask {
	final SignalInternal signalInternal;

	FlushEventsTask(SignalInternal si) {
		signalInternal = si;
	}

	@Override
	public void run() {
		signalInternal.flushEvents();
	}
}
