/*
 * Drops the cached activationRulesLookup on SignalInternal by setting it to null.
 */
package com.aldavio.sdk.core.internal;

class ClearRulesLookupTask implements Runnable {
	final SignalInternal signalInternal;
	
	ClearRulesLookupTask(SignalInternal si) {
		signalInternal = si;
	}
	@Override
	public void run() {
		this.signalInternal.activationRulesLookup = null;
	}
}
