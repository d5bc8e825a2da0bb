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
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				DataHelper.copyFromStreamToStream(in, out, false, false);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static void deleteRecursive(File file) {
		StorageUtil.recursiveFileDelete(file);
	}
}
