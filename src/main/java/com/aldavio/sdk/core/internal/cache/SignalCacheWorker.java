/*
 * Downloads one URL into the cache on a pool thread. The body is streamed into a uniquely named
 * temp file, and archives are unpacked and marked with a success file. The temp file is then
 * copied to the final cache path and the owning SignalCacheInternal is told the outcome. Success
 * and failure both end in an onWorkerResult call.
 */
package com.aldavio.sdk.core.internal.cache;

import com.aldavio.sdk.core.internal.helpers.ZipHelper;
import com.aldavio.sdk.core.internal.util.FileUtility;
import com.aldavio.sdk.core.internal.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class SignalCacheWorker implements Runnable {


    private static final String TAG = "SignalCacheWorker";

    /**
     * The file is the Base64-named path chosen by getCacheFile; a URL ending in .zip marks the
     * download as an archive.
     */
    protected SignalCacheWorker(SignalCacheInternal cache, String url, File file, String cacheDir) {
        mURL = url;
        mCache = cache;
        mFile = file;
        mCacheDir = cacheDir;
        mArchive = mURL.endsWith(".zip");
    }

    private SignalCacheInternal mCache;
    private String mURL;
    private File mFile;
    private boolean mArchive;
    private String mCacheDir;

    @Override
    public void run() {
        File tempFile = null;
        OutputStream os = null;
        InputStream is = null;
        try
        {
            // A random UUID name keeps concurrent workers in the same directory from writing to
            // one shared temp file.
            tempFile = new File(mCacheDir + File.separator + ".temp_" + UUID.randomUUID());

            URL u = new URL(mURL);
            is = u.openConnection().getInputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            // read returns -1 at end of stream; the output stream is opened lazily on the first
            // chunk.
            while ((read = is.read(buffer)) >= 0)
            {
                if (os == null)
                {
                    os = new FileOutputStream(tempFile);
                }
                os.write(buffer, 0, read);
            }
            is.close();
            // An empty body never opens the stream in the loop, so it is opened here to leave an
            // empty temp file for the copy step.
            if (os == null)
            {
                os = new FileOutputStream(tempFile);
            }
            os.close();

            if (mArchive)
            {
                String unpackPath = mCache.getCacheArchivePath(mFile);

                Log.v(TAG, "Unpacking " + mURL + " to " + unpackPath);

                File unpackTarget = new File(unpackPath);
                // Extraction goes into the '.unpack/' sibling of the final file; a false result
                // becomes an IOException so the failure path reports it.
                if( !ZipHelper.extractZipFile(tempFile, unpackTarget, true, true) ) {
                    throw new IOException("Failed to unpack: " + mURL);
                }

                // write a success
                File successFile = new File(unpackTarget, SignalCacheInternal.SUCCESS_FILE_NAME);
                FileWriter fw = null;
                try
                {
                    successFile.createNewFile();
                    fw = new FileWriter(successFile);
                    // The content is only a timestamp; the cache checks just whether the file
                    // exists.
                    fw.write("{timestamp: "+System.currentTimeMillis()+"}");
                }
                finally
                {
                    if( fw != null )
                    {
                        try
                        {
                            fw.close();
                        }
                        catch (Exception e)
                        {
                            //swallow
                        }
                    }
                }
            }

            // The raw download is copied to the final path after any unpacking, so a plain file
            // appears under its cache name only once the download has completed.
            FileUtility.copyFile(tempFile, mFile);

            mCache.onWorkerResult(mURL, mFile, true, null);
        }
        catch (Exception e)
        {
            Log.i(TAG, "Failed to download file for cache url=" + mURL, e);
            // mFile is used only for logging on failure; callbacks receive the URL and the
            // exception.
            this.mCache.onWorkerResult(mURL, mFile, false, e);
        }
        finally {

            // Closes the streams when an exception skipped the closes above. The temp file is
            // deleted on success and on failure.
            if( os != null )
            {
                try {
                    os.close();
                }
                catch (Exception e)
                {
                    //swallow
                }
            }

            if( is != null )
            {
                try {
                    is.close();
                }
                catch (Exception e)
                {
                    //swallow
                }
            }

            if( tempFile != null )
            {
                tempFile.delete();
            }
        }
    }
}
