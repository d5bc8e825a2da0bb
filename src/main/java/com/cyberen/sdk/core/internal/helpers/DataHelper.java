package com.cyberen.sdk.core.internal.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataHelper {

	/**
	 * Reads the stream to its end as UTF-8 text. The stream is left open.
	 */
	public static String getTextFromStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copyFromStreamToStream(in, out, false, false);
		return out.toString("UTF-8");
	}

	/**
	 * Copies in to out until in ends, closing each stream when asked to.
	 */
	public static void copyFromStreamToStream(InputStream in, OutputStream out, boolean closeIn, boolean closeOut) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > -1) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			if (closeIn) {
				IOHelper.close(in);
			}
			if (closeOut) {
				IOHelper.close(out);
			}
		}
	}
}
