/*
 * Downloads one URL into a uniquely named temp file in the cache directory. When the URL ends in
 * .zip, it unpacks the file and marks the unpack with success.json. It then copies the temp file
 * to the final cache file. Success or any exception is reported once to the owning
 * SonicCacheInternal through onWorkerResult, and the finally block closes the streams and deletes
 * the temp file in every outcome.
 */
package com.cyberen.sdk.core.internal.cache;

import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.helpers.ZipHelper;
import com.cyberen.sdk.core.internal.util.FileUtility;
import com.cyberen.sdk.core.internal.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class SonicCacheWorker implements Runnable {
    private String cacheDir;
    private File cacheFile;
    private String url;
    private boolean isZipArchive;
    private SonicCacheInternal owner;

    protected SonicCacheWorker(SonicCacheInternal inOwner, String inUrl, File inFile, String inCacheDir) {
        this.url = inUrl;
        this.owner = inOwner;
        this.cacheFile = inFile;
        this.cacheDir = inCacheDir;
        this.isZipArchive = inUrl.endsWith(".zip");
    }

    public void run() {
        File temp = null;
        FileOutputStream tempFos = null;
        InputStream in = null;

        try {
            // A random UUID name keeps concurrent workers from writing the same temp file. The
            // final name appears only once the copy runs.
            temp = new File(cacheDir + File.separator + ".temp_" + UUID.randomUUID());
            URL sourceUrl = new URL(url);
            in = sourceUrl.openConnection().getInputStream();
            byte[] b = new byte[8192];
            int n = 0;

            while ((n = in.read(b)) > -1) {
                // The output file is opened on the first chunk, or after the loop for an empty
                // body.
                if (tempFos == null) {
                    tempFos = new FileOutputStream(temp);
                }

                tempFos.write(b, 0, n);
            }

            in.close();
            // An empty body still produces a zero-length file, so the copy below has a source.
            if (tempFos == null) {
                tempFos = new FileOutputStream(temp);
            }
            tempFos.close();
            // Cleared so the finally block does not close it a second time.
            tempFos = null;
            if (isZipArchive) {
                String archivePath = owner.getCacheArchivePath(cacheFile);
                Log.v("SonicCacheWorker", "Unpacking " + url + " to " + archivePath);
                File successFile = new File(archivePath);
                if (!ZipHelper.extractZipFile(temp, successFile, true, true)) {
                    throw new IOException("Failed to unpack: " + url);
                }

                // The marker is created only after extraction returns true; isCacheReady treats
                // its presence as the zip being ready.
                successFile = new File(successFile, "success.json");
                FileWriter fw = null;

                try {
                    successFile.createNewFile();
                    fw = new FileWriter(successFile);
                    fw.write("{timestamp: " + System.currentTimeMillis() + "}");
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (Exception closeError) {
                            ;
                        }
                    }

                }

                SonicInternal.getInternal().debugPost("CACHE", "Retrieved Content", this.url);
            }

            // For a zip the raw file is copied after unpacking, so it appears last. A failed copy
            // still reports failure through the catch.
            FileUtility.copyFile(temp, this.cacheFile);
            this.owner.onWorkerResult(this.url, this.cacheFile, true, null);
        } catch (Exception error) {
            Log.i("SonicCacheWorker", "Failed to download file for cache url=" + this.url, error);
            // cacheFile is passed on failure too, since onWorkerResult logs its path.
            this.owner.onWorkerResult(this.url, this.cacheFile, false, error);
        } finally {
            if (tempFos != null) {
                try {
                    tempFos.close();
                } catch (Exception closeError) {
                    ;
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception closeError) {
                    ;
                }
            }

            if (temp != null) {
                // Removes the temp file in every outcome; after success its content already lives
                // in cacheFile.
                temp.delete();
            }

        }

    }
}
