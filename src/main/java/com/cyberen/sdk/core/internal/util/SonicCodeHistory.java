/*
 * Remembers heard codes for timeoutMillis so that repeats within that window can be detected.
 * heardList keeps the newest code at the front and the oldest at the end, where prune drops
 * expired ones; heardSet tracks the same codes for lookups by equality.
 */
package com.cyberen.sdk.core.internal.util;

import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.objects.SonicCodeHeard;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class SonicCodeHistory {
	LinkedList heardList = new LinkedList();
	Set heardSet = new HashSet();
	Long timeoutMillis = Constants.SIGNAL_HEARD_REPORT_CODE_TIMEOUT;

	public SonicCodeHistory(Long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	private void prune() {
		long now = System.currentTimeMillis();

		// With a 5000 ms timeout, a code heard at t=1000 is dropped once now passes 6000.
		while (!heardList.isEmpty() && ((SonicCodeHeard) heardList.getLast()).getTime() + timeoutMillis < now) {
			heardSet.remove(heardList.getLast());
			heardList.removeLast();
		}
	}

	public synchronized void addCode(SonicCodeHeard heard) {
		heardList.add(0, heard);
		heardSet.add(heard);
		if (heardList.size() > 0) {
			prune();
		}
	}

	public synchronized void clear() {
		heardSet.clear();
		heardList.clear();
	}

	/**
	 * Checks to see if we have heard this code.
	 *
	 * @return True if we have already heard this code within the timeout window.
	 */
	public synchronized boolean hasHeardCodeAlready(SonicCodeHeard heard) {
		// A code found in the set may already have expired, so prune runs before the second check;
		// any miss records the code.
		if (heardSet.contains(heard)) {
			prune();
			if (heardSet.contains(heard)) {
				return true;
			}
		}
		addCode(heard);

		return false;
	}
}
