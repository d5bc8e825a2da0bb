package com.cyberen.sdk.core.internal.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SonicCodeHistoryTest {

	@Test
	public void aCodeHeardAgainWithinTheWindowIsReportedOnce() {
		SonicCodeHistory history = new SonicCodeHistory(60000L);
		assertFalse(history.hasHeardCodeAlready(new SonicBluetoothCodeHeard(1234L, -60)));
		assertTrue(history.hasHeardCodeAlready(new SonicBluetoothCodeHeard(1234L, -65)));
		// a far weaker signal of the same code counts as a new hearing, and so does another code
		assertFalse(history.hasHeardCodeAlready(new SonicBluetoothCodeHeard(1234L, -90)));
		assertFalse(history.hasHeardCodeAlready(new SonicBluetoothCodeHeard(5678L, -60)));
	}

	@Test
	public void aCodeOlderThanTheWindowCountsAsNew() {
		SonicCodeHistory history = new SonicCodeHistory(1000L);
		long old = System.currentTimeMillis() - 5000L;
		history.addCode(new SonicBluetoothCodeHeard(1234L, -60) {
			@Override
			public long getTime() {
				return old;
			}
		});
		assertFalse(history.hasHeardCodeAlready(new SonicBluetoothCodeHeard(1234L, -60)));
	}
}
