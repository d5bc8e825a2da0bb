/*
 * Saves one SignalEvent to the event table and reads back the row count. When that count exceeds
 * 12500, it asks SignalInternal to trim the pending events.
 */
package com.aldavio.sdk.core.internal;

import com.aldavio.sdk.core.internal.db.DatabaseHelper;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalEvent;

class SaveEventTask implements Runnable {
	final SignalInternal signalInternal;
	final SignalEvent event;

	SaveEventTask(SignalInternal si, SignalEvent se) {
		this.signalInternal = si;
		this.event = se;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		long eventsCount = 0;
		try {
			DatabaseHelper db = DatabaseHelper.get();
			// On a null helper the method returns here. The finally block still calls release, but
			// no count is logged.
			if (db == null) {
				return;
			}
			db.getEventDao().create(event);
			// If create throws, countOf is skipped and eventsCount stays 0, so the log reports 0
			// and no trim happens.
			eventsCount = db.getEventDao().countOf();
		} catch (Exception e) {
			Log.d("Sonic", "Failed to save event", e);
		} finally {
			DatabaseHelper.release();
		}
		Log.v("Sonic",
				"pendingEvents now " + String.valueOf(eventsCount));
		// Trim the backlog once too many events are pending
		if (eventsCount > 12500L) {
			this.signalInternal.trimPendingEvents();
		}
	}
}
