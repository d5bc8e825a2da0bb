package com.cyberen.sdk.core.internal.helpers;

public class JSONHelper {

	/**
	 * True when the text starts, after blanks, as a JSON object or array does.
	 */
	public static boolean looksLikeJSON(String text) {
		if (text == null) {
			return false;
		}
		String trimmed = text.trim();
		return trimmed.startsWith("{") || trimmed.startsWith("[");
	}
}
