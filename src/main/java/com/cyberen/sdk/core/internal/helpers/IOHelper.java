package com.cyberen.sdk.core.internal.helpers;

import java.io.Closeable;

public class IOHelper {

	/**
	 * Closes quietly; null is allowed.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// nothing more to do
			}
		}
	}
}
