/*
 * Remembers recently heard codes for a limited time, so a code heard again within the timeout
 * counts as a repeat.
 */
package com.aldavio.sdk.core.internal.util;

import com.aldavio.sdk.core.internal.Constants;
import com.aldavio.sdk.core.objects.SignalCodeHeard;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class SonicCodeHistory {
	LinkedList mList = new LinkedList();
	Set mCodes = new HashSet();
	Long signalHeardCodeTimeout = Constants.SIGNAL_HEARD_REPORT_CODE_TIMEOUT;

	public SonicCodeHistory(Long signalHeardCodeTimeout) {
		this.signalHeardCodeTimeout = signalHeardCodeTimeout;
	}

	private void cleanCodes() {
		long now = System.currentTimeMillis();
		// The newest code sits at the front and the oldest at the tail. With a timeout of 5000 ms,
		// a code timed 1000 is evicted once now passes 6000. Eviction stops at the first unexpired
		// tail entry, so codes are expected to arrive in time order.
		while( !mList.isEmpty() && ( ((SignalCodeHeard)mList.getLast()).getTime() + signalHeardCodeTimeout < now ) ) {
			mCodes.remove((SignalCodeHeard)mList.getLast());
			mList.removeLast();
		}
	}
	
	public synchronized void addCode(SignalCodeHeard code) {
		mList.add(0,code);
		mCodes.add(code);
		if( mList.size() > 0 ) cleanCodes();
	}
	
	public synchronized void clear() {
		mCodes.clear();
		mList.clear();
	}
	
	public synchronized boolean hasHeardCodeAlready(SignalCodeHeard code) {
		// A code that is still in the set may have expired, so the set is cleaned and checked
		// again. A new or expired code is then recorded and reported as unheard.
		if( mCodes.contains(code) ) {
			cleanCodes();
			if( mCodes.contains(code) ) {
				return true;
			}
		}
		addCode(code);
		return false;
	}
}
