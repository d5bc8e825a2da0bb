/*
 * Keeps a process-wide on-disk cache of remote files, each named by the Base64 encoding of its
 * URL, and downloads missing files on a fixed pool of SignalCacheWorker tasks. getCacheFile
 * returns a cached file at once. Otherwise it registers the caller's callback under the URL and
 * starts one worker for that URL if none is registered. The worker reports through onWorkerResult,
 * which runs every waiting callback on the main thread and clears both maps for that URL. Zip URLs
 * are unpacked into a sibling '.unpack/' directory and count as cached only once success.json
 * exists inside it.
 */
package com.aldavio.sdk.core.internal.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import com.aldavio.sdk.core.SignalCache;
import com.aldavio.sdk.core.SignalCache.CacheCallback;
import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.helpers.Base64;
import com.aldavio.sdk.core.internal.util.FileUtility;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.internal.util.StorageUtil;
import com.aldavio.sdk.core.internal.util.StorageUtil.StorageException;
import com.aldavio.sdk.core.objects.SignalActivationRule;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class SignalCacheInternal extends SignalCache {

    /**
     * Marker the worker writes into an unpacked archive directory after extraction; doesCacheExist
     * treats its presence as proof that the extraction finished.
     */
    public static final String SUCCESS_FILE_NAME = "success.json";
    private static final String TAG = "SignalCache";
    /**
     * Size of the fixed thread pool, so at most five downloads run at once and further workers
     * wait in the executor's queue.
     */
    private static final int MAX_CACHE_WORKERS = 5;
    /**
     * Guards the check-then-insert steps on mCallbackMap and mWorkerMap, which span several calls
     * and so need more than Hashtable's per-call locking; both users take it after the instance
     * monitor.
     */
    static final Object lockObject = new Object();

    /**
     * URL to the list of CacheCallback objects waiting for that download; the entry lives from the
     * first missing-file request until onWorkerResult removes it.
     */
    Map mCallbackMap = new Hashtable();
    /**
     * URL to its SignalCacheWorker, so repeated requests for a URL already being fetched add
     * callbacks instead of starting a second download.
     */
    Map mWorkerMap = new Hashtable();
    private ExecutorService mExecutor;
    private String mCacheDir;
    private Handler mMainHandler;
    /**
     * Volatile so the double-checked locking in getInternal never publishes a reference before the
     * constructor's writes are visible to other threads.
     */
    static volatile SignalCacheInternal gInstance = null;

    private SignalCacheInternal() {
        Log.d(TAG, "SignalCache() ");

        // Handler on the main looper, used so callbacks run on the UI thread whichever pool thread
        // finished the work.
        mMainHandler = new Handler(Looper.getMainLooper());

        mExecutor = Executors.newFixedThreadPool(MAX_CACHE_WORKERS);



        try {
            // If the bundle directory lookup fails, the error is only logged and mCacheDir stays
            // null.
            mCacheDir = StorageUtil.getBundleDirectory(SignalInternal.getInternal().getContext());
        } catch (StorageException e) {
            Log.d(TAG, "Error occured while getting bundle directory");
        }



    }

    /**
     * Decides whether a URL is cached: a plain file counts when its Base64-named file exists, an
     * archive only when the marker sits in its unpack directory, e.g. encoded key K for 'a.zip' is
     * checked at mCacheDir/K.unpack/success.json.
     */
    private boolean doesCacheExist(String url) {
        String raw = Base64.encodeString(url);

        String key = raw;
        if (url.endsWith("zip")) {
            key = getCacheArchivePath(raw);
        }

        File cacheFile = new File(mCacheDir, key);

        if( !url.endsWith("zip")) {
            return cacheFile.exists();
        }

        // an archive only counts as cached once its success marker was written
        File successFile = new File(cacheFile, SUCCESS_FILE_NAME);
        return url.endsWith(".zip") && successFile.exists();
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class; the first call
     * needs SignalInternal to supply a context.
     */
    public static SignalCacheInternal getInternal() {
        if (gInstance == null) {
            synchronized(SignalCacheInternal.class) {
                if (gInstance == null) {
                    gInstance = new SignalCacheInternal();
                }
            }
        }
        return gInstance;
    }

   /**
    * Creates the cache directory if needed, throwing RuntimeException if that fails, then reports
    * only whether the Base64-named file exists; unlike doesCacheExist, it does not check for an
    * archive's success marker.
    */
   @Override
    public synchronized boolean cacheFileExists(String url) {
            Log.v(TAG, "synchronized cacheFileExists " + Thread.currentThread());
            File cacheDir = new File(mCacheDir);
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    throw new RuntimeException("Failed to create cache directory");
                }
            }

            String raw = Base64.encodeString(url);
            File cacheFile = new File(cacheDir.getAbsolutePath() + File.separator + raw);

            Log.d(TAG, "Checking for cache file " + cacheFile.toString());

                if (cacheFile.exists()) {
                    return true;
                }
            return false;
        }



    /**
     * Gives the absolute unpack path for a cache file, so /cache/K becomes /cache/K.unpack/.
     */
    public String getCacheArchivePath(File cacheFile) {
        return getCacheArchivePath(cacheFile.getAbsolutePath());
    }

    /**
     * Appends '.unpack/' to the key, so 'K' maps to 'K.unpack/'; the result is relative when the
     * key is a bare encoded name.
     */
    @Override
    public String getCacheArchivePath(String key) {
        return key + ".unpack/";
    }

    /**
     * Prefetches the assets of each activation rule with no callback, so the results only land on
     * disk. It fetches a URL field ending in .zip for URL_CONTENT or CARD_CONTENT rules, a
     * BG_IMAGE starting with http, and a PICTURE that is a web URL with an image suffix. A
     * JSONException from one field lookup skips only that field.
     */
    public void downloadMultiple(List rules) {
        for (SignalActivationRule ar : (List<SignalActivationRule>)rules) {
            String extractZip = null;
            if( "URL_CONTENT".equals(ar.getContentType())
                    || "CARD_CONTENT".equals(ar.getContentType())
                    ) {
                try {
                    extractZip = ar.getFieldsDictionary().getString("URL");
                    // Only zip URLs are kept here; any other URL value is cleared, so nothing is
                    // fetched for it.
                    if( extractZip != null && extractZip.endsWith(".zip")) {

                    } else {
                        extractZip = null;
                    }
                } catch (JSONException e) {

                }

            }

            if( extractZip != null){
                getCacheFile(extractZip, null);

            }

            try {
                String bgImage = ar.getFieldsDictionary().getString("BG_IMAGE");
                if( bgImage != null && bgImage.startsWith("http")) {
                    getCacheFile(bgImage, null);
                }
            } catch (JSONException e) {

            }
            try {
                String picture = ar.getFieldsDictionary().getString("PICTURE");
                if( picture != null && Patterns.WEB_URL.matcher(picture).matches() &&
                        isSupportedFileForCaching(picture)) {
                    getCacheFile(picture, null);
                }
            } catch (JSONException e) {

            }

        }
    }

    /**
     * Case-sensitive suffix test, so 'a.png' passes while 'a.PNG' or 'a.webp' does not.
     */
    public static boolean isSupportedFileForCaching(String url) {
        return url.endsWith(".jpeg")||
               url.endsWith(".jpg") ||
               url.endsWith(".gif") ||
                url.endsWith(".png");
    }

    /**
     * Returns the cached file when doesCacheExist finds it, without calling the callback.
     * Otherwise it queues the callback, starts a worker only if none is registered for the URL,
     * and returns null; the callback fires later from onWorkerResult. Any exception, such as
     * failing to create the directory, is posted to the callback's onFileFailed on the main
     * thread. The method then returns cacheFile, which is null if the failure came before it was
     * built.
     */
    @Override
    public synchronized File getCacheFile(String url, CacheCallback callback) {
            Log.v(TAG, "synchronized getCacheFile " + Thread.currentThread());
            Log.v(TAG, "getCacheFile()  url=" + url);
        File cacheFile = null;
        try {

            File cacheDir = new File(mCacheDir);
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    throw new RuntimeException("Failed to create cache directory");
                }
            }

            String raw = Base64.encodeString(url);
            cacheFile = new File(cacheDir.getAbsolutePath() + File.separator + raw);

            Log.d(TAG,"Loading file from cache "+cacheFile.toString());

               if(!doesCacheExist(url))  {
                    Log.d(TAG, "File doesn't exist yet");
                synchronized (lockObject) {
                        Log.v(TAG, "synchronized lockObject " + lockObject + " within getCacheFile " + Thread.currentThread());
                    List callbacks = (List)mCallbackMap.get(url);
                    if (callbacks == null) {
                        callbacks = new LinkedList();
                        mCallbackMap.put(url, callbacks);
                    }
                    // A null callback still registers the URL and starts the download, which is
                    // how downloadMultiple prefetches.
                    if (callback != null) {
                        callbacks.add(callback);
                    }

                    SignalCacheWorker worker = (SignalCacheWorker)mWorkerMap.get(url);
                    if (worker == null) {
                        worker = new SignalCacheWorker(this, url, cacheFile, mCacheDir);
                        mWorkerMap.put(url, worker);
                        mExecutor.execute(worker);
                    }

                }
                return null;
            } else {

                    Log.d(TAG, "File already in system, delivering exists at "+cacheFile.toString());
                return cacheFile;
            }



        } catch (Exception e) {
            Log.d(TAG, "error downloading file ");
            if (callback != null) {
                final CacheCallback failedCallback = callback;
                final String failedUrl = url;
                final Exception error = e;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        failedCallback.onFileFailed(failedUrl, error.getMessage(), error);
                    }
                });
            }
        }
        return cacheFile;
    }

    /**
     * Called on the worker thread. Delivery is posted to the main thread, where the callbacks run
     * under the instance monitor and lockObject, in the same order getCacheFile takes them. Both
     * map entries are then removed, so a later request either finds the file on disk or starts a
     * fresh worker.
     */
    public void onWorkerResult( final String url, final File file, final boolean success, final Exception e) {
        Log.d(TAG, "onWorkerResult() : " + url + " - " + file.getAbsolutePath());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (gInstance) {
                    synchronized (lockObject) {
                        List callbacks = (List)mCallbackMap.get(url);
                        // On success every callback gets the same file; on failure each gets the
                        // worker's exception and its message.
                        for (Iterator iter = callbacks.iterator(); iter.hasNext(); ) {
                            if (success) {
                                ((SignalCache.CacheCallback)iter.next()).onFileAvailable(url, file);
                            } else {
                                ((SignalCache.CacheCallback)iter.next()).onFileFailed(url, e.getMessage(), e);
                            }
                        }
                        mCallbackMap.remove(url);
                        mWorkerMap.remove(url);

                    }
                }
            }
        });
    }

    /**
     * Deletes the whole cache directory and recreates it empty; mCallbackMap and mWorkerMap are
     * left as they are.
     */
    @Override
    public synchronized void reset() {
            Log.v(TAG, "synchronized reset " + Thread.currentThread());
        File cacheDir = new File(mCacheDir);
        FileUtility.deleteRecursive(cacheDir);

        //recreate
        cacheDir.mkdirs();
    }

    /**
     * Stops accepting new workers and blocks up to 60 seconds for running and queued ones to
     * finish; an interrupt or other exception is only logged.
     */
    public void shutdown() {
        Log.d(TAG, "shutdown() ");
        try {
            if (mExecutor != null) {
                mExecutor.shutdown();
                mExecutor.awaitTermination(60, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to stop cache worker pool", e);
        }
    }
}
