package com.cyberen.sdk.core.internal.helpers;

import java.nio.charset.Charset;

public class Base64 {

	/**
	 * URL-safe Base64 of the UTF-8 bytes, on one line: usable as a file name.
	 */
	public static String encodeString(String text) {
		return android.util.Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
				android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
	}
}
