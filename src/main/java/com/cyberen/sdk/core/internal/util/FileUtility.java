package com.cyberen.sdk.core.internal.util;

import com.cyberen.sdk.core.internal.helpers.DataHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtility {

	/**
	 * Copies src over dst.
	 */
	public static void copyFile(File src, File dst) throws IOException {
		FileInputStream in = new FileInputStream(src);
		FileOutputStream out;
		try {
			out = new FileOutputStream(dst);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		DataHelper.copyFromStreamToStream(in, out, true, true);
	}

	public static void deleteRecursive(File file) {
		StorageUtil.recursiveFileDelete(file);
	}
}
