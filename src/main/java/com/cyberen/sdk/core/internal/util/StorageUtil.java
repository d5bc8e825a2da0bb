/*
 * Chooses and remembers where the SDK keeps its files: a .cyberen directory under some writable
 * root. On first use, getStorageDirectory scans candidate roots, creates .cyberen with a .nomedia
 * file under the first one that works, and saves that root in shared preferences. Later calls
 * reuse the saved root and only check that .cyberen is still writable with enough space. The
 * bundle and temp directories are built on top of that result, and every failure to find storage
 * surfaces as StorageException.
 */
package com.cyberen.sdk.core.internal.util;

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

    /**
     * This is 51,200,000 bytes; isUsableStorage logs space in units of 1,024,000 bytes, so this
     * limit shows as 50 MB.
     */
    public static final long MIN_AVAILABLE = 5120 * 10000;

    /**
     * The result always ends in a slash, e.g. "/sdcard" gives "/sdcard/.cyberen/".
     */
    private static String buildSonicDirectory(Context context, String prePathDirectory) {
        return new StringBuilder(prePathDirectory)
                .append(File.separatorChar)
                .append(".cyberen/")
                .toString();
    }

    private static boolean isUsableStorage(String directory, boolean strict) {
        boolean usable = false;
        File fileTest = new File(directory, ".sntest");
        try {
            // Fails when the probe cannot be created, including when a .sntest file is already
            // present, since createNewFile then returns false.
            if (!fileTest.createNewFile()) {
                return false;
            }
        } catch (IOException io) {
            Log.v("StorageUtil", "Directory is not viable storage: " + directory, io);
            return false;
        }

        fileTest.delete();

        StatFs stats = new StatFs(directory);
        // Multiplied as longs because block size times block count can pass the int range; for
        // example, 4096 bytes by 1,000,000 blocks is 4,096,000,000.
        long available = (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
        Log.v("StorageUtil", directory + " has " + available / (1000 * 1024) + "MB available");
        if (available < MIN_AVAILABLE) {
            Log.d("StorageUtil", "No enough space, minimum required is: " + MIN_AVAILABLE);
        } else {
            usable = true;
        }
        return usable;
    }

    private static String[] getStorageRoots(Context context) {
        // Candidate roots in order of preference; findStorageOptions keeps this order.
        return new String[] {
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                context.getFilesDir().getAbsolutePath(),
                "/emmc",
                MediaStore.Images.Media.getContentUri("phoneStorage").toString()
        };
    }

    /**
     * Keeps writable roots in order. A root that already holds .cyberen goes first and ends
     * the scan, so later roots are not considered. Roots failing isUsableStorage are then dropped.
     */
    private static List findStorageOptions(Context context) {
        String[] directories;
        LinkedList options = new LinkedList();
        directories = getStorageRoots(context);
        for (int i = 0; i < directories.length; i++) {
            File directory = new File(directories[i]);
            if (directory.exists() && directory.canWrite()) {
                if (new File(buildSonicDirectory(context, directory.getAbsolutePath())).exists()) {
                    Log.d("StorageUtil", "Found an existing cyberen directory, using " + directory.getAbsolutePath());
                    options.addFirst(directory.getAbsolutePath());
                    break;
                } else {
                    options.add(directory.getAbsolutePath());
                }
            }
        }
        // Iterates over a copy so that removing from options does not disturb the loop.
        ArrayList checkList = new ArrayList(options);
        for (Object aCheckList : checkList) {
            String option = (String) aCheckList;
            if (!isUsableStorage(option, true)) {
                options.remove(option);
            }
        }
        return options;
    }

    public static String getBundleDirectory(Context context) throws StorageUtil.StorageException {
        String baseDirectory = getStorageDirectory(context);
        File bundleDirectory = new File(baseDirectory, "bundle");
        if (!bundleDirectory.exists()) {
            // mkdir is enough because getStorageDirectory has just confirmed that .cyberen exists.
            if (!bundleDirectory.mkdir()) {
                throw new StorageUtil.StorageException("Failed to create bundle directory: "
                        + bundleDirectory.getAbsolutePath());
            }
        }
        return bundleDirectory.getAbsolutePath();
    }

    public static String getNoStorageAvailableError(Context context) {
        return "No Storage available";
    }

    public static String getStorageDirectory(Context context) throws StorageUtil.StorageException {
        String result;
        SharedPreferences prefs = context.getSharedPreferences("sonic.prefs", Context.MODE_PRIVATE);
        // The saved root, without the .cyberen part; an empty or blank value sends the call into
        // discovery.
        String storedPath = prefs.getString("sonic.pref.storage.path", "");

        if (!(storedPath != null && storedPath.trim().length() > 0)) {
            String rootDirectory = null;
            try {
                List options = findStorageOptions(context);
                for (Object option1 : options) {
                    String option = (String) option1;
                    try {
                        File testDirectory = new File(StorageUtil.buildSonicDirectory(context, option));
                        // A root is accepted once its .cyberen directory exists and holds a
                        // .nomedia file, which keeps the media scanner out.
                        if (!testDirectory.exists() && !testDirectory.mkdirs()) {
                            Log.v("StorageUtil", "Failed to create directory: " + testDirectory.getAbsolutePath());
                        } else {
                            File testFile = new File(testDirectory, ".nomedia");
                            // An existing .nomedia also counts, so a directory left by an earlier
                            // run is accepted as it is.
                            if (testFile.exists() || testFile.createNewFile()) {
                                rootDirectory = option;
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("StorageUtil", "Failed to check: " + option, ex);
                    }
                }
            } catch (Exception ex) {
                Log.d("StorageUtil", "Failed to get available options");
            }
            // Also reached when every option failed or when the scan itself threw.
            if (rootDirectory == null) {
                throw new StorageUtil.StorageException(getNoStorageAvailableError(context));
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("sonic.pref.storage.path", rootDirectory);
            // commit writes synchronously, so the saved root is in place before the path is
            // returned.
            editor.commit();
            Log.d("StorageUtil", "Storage Root Directory = " + rootDirectory);
            result = buildSonicDirectory(context, rootDirectory);
        } else {
            // A saved root is never re-discovered: if it stops being usable, the call throws
            // instead of trying other roots.
            String rootDirectory = storedPath;

            result = buildSonicDirectory(context, rootDirectory);

            // On this path the probe file goes inside .cyberen itself, not in the root.
            if (!isUsableStorage(result, false)) {
                throw new StorageUtil.StorageException(getNoStorageAvailableError(context));
            }
        }
        return result;
    }

    public static String getTempStorageDirectory(Context context) throws StorageUtil.StorageException {
        // The storage path ends in a slash, so this yields ".../.cyberen/temp". The mkdirs
        // result is not checked.
        File directory = new File(getStorageDirectory(context) + "temp");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        Log.d("StorageUtil", "Temp directory = " + directory.getAbsolutePath());
        // The trailing slash matches getStorageDirectory, so callers can append a file name
        // directly.
        return directory.getAbsolutePath() + "/";
    }

    /**
     * Deletes depth first, emptying each directory before deleting it, since File.delete does not
     * remove a non-empty directory.
     */
    public static void recursiveFileDelete(File file) {
        if (file.exists()) {
            Log.v("StorageUtil", "Deleting Directory: " + file.getAbsolutePath());
            if (file.isDirectory()) {
                for (File child : file.listFiles())
                    recursiveFileDelete(child);
            }
            file.delete();
        }
    }

/**
 * Checked exception thrown whenever no storage directory can be found, created or verified.
 */
public static class StorageException extends Exception {
	static final long serialVersionUID = 1L;

	public StorageException(String msg) {
		super(msg);
	}
}
}
