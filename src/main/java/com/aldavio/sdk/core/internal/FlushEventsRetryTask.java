/*
 * Timer task that calls signalInternal.flushEvents when it fires. Its body is the same as
 * FlushEventsTask's.
 */
package com.aldavio.sdk.core.internal;

import java.util.TimerTask;

class FlushEventsRetryTask extends TimerTask {
	final SignalInternal signalInternal;

	FlushEventsRetryTask(SignalInternal si) {
		signalInternal = si;
	}

	@Override
	public void run() {
		signalInternal.flushEvents();
	}
}
