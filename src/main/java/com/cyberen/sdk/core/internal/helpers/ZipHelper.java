package com.cyberen.sdk.core.internal.helpers;

import com.cyberen.sdk.core.internal.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipHelper {
	private static final String TAG = "ZipHelper";
	/**
	 * 20 KB, i.e. 20 * 1024.
	 */
	private static final int BUF_SIZE = 20480;
	
	/**
	 * Listener for reporting the progress of an unzip
	 */
	public interface UnzipProgressListener {
		/**
		 * Message to call when the count of files to unzip is known
		 */
		public void unzipFileEntryCount(int fileEntryCount);

		/**
		 * Message sent after a file is unzipped
		 */
		public void unzipFileEntryComplete(int currentCount, int totalCount);
	}
	
	/**
	 * extract a zip file into a directory 
	 * @param aZipFile the zip file to extract
	 * @param aDestDir the directory to extract into
	 * @param keepFolders true if folders should be preserved, false if all files should be placed 
	 * into aDestDir directly
	 * @param overWrite true if existing files should be overwritten.  If set to false, existing files
	 * are not overwritten
	 * @param listener a listener for reporting progress of the unzip
	 * @return the number of files unzipped, or 0 if no files were unzipped or the unzip operation failed
	 */
	public static int extractZipFile(File aZipFile, File aDestDir, boolean keepFolders, boolean overWrite, UnzipProgressListener listener){
		ZipInputStream zis = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		int unzipCount = 0, totalCount = 0;

		try {
			if(aZipFile.exists() && (aDestDir.exists() || aDestDir.mkdirs())){ //sanity checks
				 
				 //get the file count and notify the listener
				 ZipFile zipFile = new ZipFile(aZipFile);
			   // Counts directory entries too. The number of handled entries must reach this
			   // count, less the skipped files, or the result becomes 0.
			   totalCount = zipFile.size();
			   zipFile.close();
				 Log.v(TAG, "Unzipping "+aZipFile.getAbsolutePath()+" with "+totalCount);
				 if(null != listener)
				 	listener.unzipFileEntryCount(totalCount);
				 
				 //do the unzip
				 fis = new FileInputStream(aZipFile);
		     zis = new ZipInputStream(fis);
				 ZipEntry currentEntry;
				 byte[] buffer = new byte[BUF_SIZE];
				 int len;
				 String destPath = aDestDir.getCanonicalPath();
				 while ((currentEntry = zis.getNextEntry()) != null) {
					 String currentName = currentEntry.getName();
					 if(!keepFolders)
					 	if(!currentEntry.isDirectory() && currentName.indexOf("/") >= 0)
					 		currentName = currentName.substring(currentName.lastIndexOf("/")+1);
					 File newFile = new File(aDestDir.getAbsolutePath()+"/"+currentName);
					 String newPath = newFile.getCanonicalPath();
					 // Canonical paths reject entries such as "../x" that resolve outside
					 // aDestDir. The whole extraction then returns 0.
					 if(!newPath.equals(destPath) && !newPath.startsWith(destPath + File.separator))
					 	throw new IOException("Zip entry outside of target directory: "+currentEntry.getName());
					 if(keepFolders && !newFile.getParentFile().exists())
					 	newFile.getParentFile().mkdirs();
					 
					 // Without keepFolders a directory entry creates nothing but is still counted
					 // below.
					 if(currentEntry.isDirectory() && keepFolders)
					 	newFile.mkdirs();
					 else if(!currentEntry.isDirectory()){
							 // A skipped file is taken off totalCount too, so it fails nothing.
							 if(newFile.exists() && !overWrite){ //existing files are skipped and not counted
							 		totalCount--;
							 		continue;
							 }
							 if(newFile.exists())
							 	newFile.delete();
							 newFile.createNewFile();
							 fos = new FileOutputStream(newFile);
							 // Reads until the end of the current entry only.
							 while ((len = zis.read(buffer, 0, BUF_SIZE)) > 0) {
							    fos.write(buffer, 0, len);
							 }
							 fos.flush();
							 IOHelper.close(fos);
							 Log.v(TAG, "zip entry name = "+currentName+", target file = "+newFile.getAbsolutePath());
							}
					 
					 unzipCount++;
					 if(null != listener)
					 	listener.unzipFileEntryComplete(unzipCount,totalCount);
							 
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "Error extracting zip file: "+aZipFile.getAbsolutePath(), e);
			// Files written before the failure stay on disk.
			unzipCount = 0;
  	}finally{
  		IOHelper.close(zis);
  		IOHelper.close(fis);
  		IOHelper.close(fos);
		}
		
		//sanity check - did all the files unzip correctly
		if(unzipCount != totalCount){
			Log.d(TAG,String.format("Corrupt file, unzip count (%d) does not equal unzipped count (%d)",totalCount, unzipCount));
			unzipCount = 0;
		}
		
		return unzipCount;
	}
	
	public static boolean extractZipFile(File aZipFile, File aDestDir, boolean keepFolders, boolean overWrite) {
		// True only when at least one entry was handled and the counts matched.
		return(extractZipFile(aZipFile, aDestDir, keepFolders, overWrite, null) > 0);
	}
}
