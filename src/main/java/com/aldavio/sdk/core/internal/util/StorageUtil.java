/*
 * Chooses, remembers and prepares the app's storage root, under which it keeps a hidden base
 * directory with bundle and temp subdirectories. getStorageDirectory drives the flow: it first
 * reuses a root saved in the "sonic.prefs" preferences; otherwise it asks getStorageDirectories
 * for writable candidates that pass testStorageDirectory, creates the base directory and a
 * .nomedia marker in the first that works, and saves that root. getBundleDirectory and
 * getTempStorageDirectory build on its result, so each of their calls reads the preferences and
 * retests the saved location. When no usable location is found, the caller gets a
 * StorageException.
 */
package com.aldavio.sdk.core.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StorageUtil {
	private static final String TAG = "StorageUtil";
	private static final String BUNDLE_STORAGE_DIRECTORY = "bundle";
	/**
	 * MB is taken as 1024000 bytes, so MIN_AVAILABLE is 51,200,000 bytes, and the logged MB
	 * figures use the same divisor.
	 */
	private static final long MB = 1024000;
	public static final long MIN_AVAILABLE = 50*MB; //50M
	private static final String BASE_STORAGE_DIRECTORY = ".cyberen/";
	/**
	 * The key stores the bare root, for example "/sdcard", not the completed base path; readers
	 * run it through completeBasePath.
	 */
	static final String PREF_SAVED_STORAGE_PATH = "sonic.pref.storage.path";
	static final String PREF_FILE_NAME = "sonic.prefs";
	/**
	 * For example, "/sdcard" becomes "/sdcard/.cyberen/". The result always ends with a
	 * separator.
	 */
	private static String completeBasePath(Context context, String basePath) {
		return new StringBuilder(basePath)
			.append(File.separatorChar)
			.append(BASE_STORAGE_DIRECTORY)
			.toString();
	}
	
	/**
	 * Returns "<base>/bundle" as an absolute path. A single-level mkdir is enough because
	 * getStorageDirectory only returns a base directory that already exists: the saved branch
	 * proves it by creating a test file there, and the search branch creates it.
	 */
	public static String getBundleDirectory(Context context) throws StorageException {
		String storage = getStorageDirectory(context);
		File fDir = new File(storage, BUNDLE_STORAGE_DIRECTORY);
		if (!fDir.exists()) {
			if (!fDir.mkdir()) {
				throw new StorageException("Failed to create bundle directory: " + fDir.getAbsolutePath());
			}
		}
		return fDir.getAbsolutePath();
	}
	
	
	public static String getNoStorageAvailableError(Context context) {
		return "No Storage available";
	}
	/**
	 * Candidates in preference order. Each string is later treated as a file path, and entries
	 * that don't exist or aren't writable are dropped there.
	 */
	private static String[] getPossibleDirectories(Context context) {
		return new String[] {
				Environment.getExternalStorageDirectory().getAbsolutePath(),
				context.getFilesDir().getAbsolutePath(),
				"/emmc",
				(MediaStore.Images.Media.getContentUri("phoneStorage")).toString()
		};		
	}
	
	/**
	 * Walks the candidates in order, keeping the existing writable ones. A candidate that already
	 * holds the base directory is put at the front and ends the scan, so later candidates are not
	 * considered while earlier ones stay behind it. The final pass removes entries that fail
	 * testStorageDirectory. It iterates over a copy because removing from the list being iterated
	 * would throw ConcurrentModificationException.
	 */
	private static List getStorageDirectories(Context context) {
		List<String> result = new LinkedList<String>();
		String[] arPossibleLocations = getPossibleDirectories(context);
		for(int x=0;x<arPossibleLocations.length;x++) {
			File file = new File(arPossibleLocations[x]);
			if (file.exists() && file.canWrite()) {
				File fileAlready = new File(completeBasePath(context, file.getAbsolutePath()));
				if (fileAlready.exists()) {
					Log.d(TAG, "Found an existing cyberen directory, using " + file.getAbsolutePath());
					result.add(0, file.getAbsolutePath());
					break;
				}
				result.add(file.getAbsolutePath());
			}
		}
		for(String dir : new ArrayList<String>(result)) {
			if (!testStorageDirectory(dir, true)) result.remove(dir);
		}
		return result;
	}
	public static String getStorageDirectory(Context context) throws StorageException {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences sp = context.getSharedPreferences(PREF_FILE_NAME, 0);
		String saved = sp.getString(PREF_SAVED_STORAGE_PATH, "");
		// A saved root is never searched again: if it fails the test, the method throws rather
		// than falling back to the candidate list.
		if (saved!= null && saved.trim().length() > 0) {
			String root = completeBasePath(context, saved);
			if (!testStorageDirectory(root, false)) throw new StorageException(getNoStorageAvailableError(context));
			return root;
		}
		String returnVal = null;
		try {
			for(Object o : getStorageDirectories(context)) {
				String rootOption = (String)o;
				try {
					File root = new File(completeBasePath(context, rootOption));
					if (!root.exists()) {
						if (!root.mkdirs()) {
							Log.v(TAG, "Failed to create directory: " + root.getAbsolutePath());
							continue;
						}
					}
					// A .nomedia file keeps the media scanner from indexing the directory; a root
					// where it can't be created is skipped.
					File file = new File(root, ".nomedia");
					if (!file.exists()) {
						if (!file.createNewFile()) {
							continue;
						}
					}
					returnVal = rootOption;
					break;
				}
				catch(Exception e) {
					Log.d(TAG,  "Failed to check: " + rootOption, e);
				}
			}
		} catch(Exception e) {
			Log.d(TAG, "Failed to get available options");
		}
		if (returnVal == null) throw new StorageException(getNoStorageAvailableError(context));
		// Only reached on success. commit writes synchronously, so the next call takes the saved
		// branch.
		SharedPreferences.Editor spe = sp.edit();
		spe.putString(PREF_SAVED_STORAGE_PATH, returnVal);
		spe.commit();
		Log.d(TAG,  "Storage Root Directory = " + returnVal);
		return completeBasePath(context, returnVal);		
	}
	
	public static String getTempStorageDirectory(Context context) throws StorageException {
		// The storage path already ends in a separator, giving "<root>/.cyberen/temp".
		File dir = new File(StorageUtil.getStorageDirectory(context)+"temp");
		if (!dir.exists()) dir.mkdirs();
		Log.d(TAG, "Temp directory = " + dir.getAbsolutePath());
		return dir.getAbsolutePath() + "/";
	}
	
	/**
	 * Depth-first: children are deleted before their parent because File.delete fails on a
	 * non-empty directory. Delete failures are ignored.
	 */
	public static void recursiveFileDelete(File parent) {
		if (!parent.exists()) return;
		Log.v(TAG, "Deleting Directory: " + parent.getAbsolutePath());
		if (parent.isDirectory()) {
			for(File child: parent.listFiles()) {
				recursiveFileDelete(child);
			}
		}
		parent.delete();
	}
	
	// A directory is usable when a file can be created in it and it has at least MIN_AVAILABLE bytes free
	private static boolean testStorageDirectory(String dir, boolean recordSuccess) {
		// createNewFile returns false when .sntest is already present, so a leftover test file
		// makes the directory count as unusable.
		File file =  new File(dir, ".sntest");
		try {
			if (!file.createNewFile())
				return false;
		} catch (IOException e1) {
			Log.v(TAG, "Directory is not viable storage: " + dir, e1);
			return false;
		}
		file.delete();
		StatFs stat = new StatFs(dir);
		// Both factors are widened before multiplying; 4096-byte blocks times 1,000,000 free
		// blocks is 4,096,000,000, which is beyond int range.
		long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
		Log.v(TAG, dir + " has " + (bytesAvailable/MB) +"MB available");
		if (bytesAvailable < MIN_AVAILABLE) {
			Log.d(TAG, "No enough space, minimum required is: " + MIN_AVAILABLE);
			return false;
		}
		return true;
	}
	
	/**
	 * A checked exception, so callers must handle the case where no storage is available.
	 */
	public static class StorageException extends Exception {
		static final long serialVersionUID = 1;
		public StorageException(String message) {
			super(message);
		}

	}

}
