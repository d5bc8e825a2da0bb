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
		DataHelper.copyFromStreamToStream(new FileInputStream(src), new FileOutputStream(dst), true, true);
	}

	public static void deleteRecursive(File file) {
		StorageUtil.recursiveFileDelete(file);
	}
}
