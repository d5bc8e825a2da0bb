/*
 * Keeps a lazily created singleton disk cache of remote files under the bundle directory, naming
 * each file by the Base64 encoding of its URL. getCacheFile returns the file when isCacheReady
 * finds it. Otherwise it queues the caller's callback under the URL, starts at most one
 * SonicCacheWorker per URL on a five-thread pool, and returns null. The worker reports through
 * onWorkerResult, which posts a WorkerResultRunnable to the main thread. The callbacks and workers
 * maps are reachable through the static accessors, and are changed here only while holding the
 * static lock.
 */
package com.cyberen.sdk.core.internal.cache;

import android.os.Handler;
import android.os.Looper;

import com.cyberen.sdk.core.SonicCache;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.helpers.Base64;
import com.cyberen.sdk.core.internal.util.FileUtility;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.internal.util.StorageUtil;
import com.cyberen.sdk.core.objects.SonicContent;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.WorkerResultRunnable;

public class SonicCacheInternal extends SonicCache {
   /**
    * volatile so the double-checked creation in getInternal publishes a fully built instance.
    */
   private static volatile SonicCacheInternal instance;
   private ExecutorService workerPool;
   private static final Object lock = new Object();
   /**
    * Maps each URL to its SonicCacheWorker; Hashtable, so single calls are synchronized.
    */
   private Map workers;
   /**
    * Maps each URL to the list of CacheCallback objects waiting for that download.
    */
   private Map callbacks;
   private Handler mainHandler;
   private String bundleDirectory;
   public static final String SUCCESS_FILE_NAME = "success.json";

   private SonicCacheInternal() {
      this.callbacks = new Hashtable();
      this.workers = new Hashtable();
      Log.d("SonicCache", "SonicCache() ");
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.workerPool = Executors.newFixedThreadPool(5);

      try {
         this.bundleDirectory = StorageUtil.getBundleDirectory(SonicInternal.getInternal().getContext());
      } catch (StorageUtil.StorageException e) {
         Log.d("SonicCache", "Error occured while getting bundle directory");
      }

   }

   /**
    * Returns the instance without creating it, so this is null until getInternal has run once.
    */
   public static SonicCacheInternal getInstance() {
      return instance;
   }

   public static Map getCallbacks(SonicCacheInternal internal) {
      return internal.callbacks;
   }

   private boolean isCacheReady(String url) {
      String encodedName = Base64.encodeString(url);
      File cacheDir = new File(this.bundleDirectory, this.getCacheArchivePath(encodedName));
      // && binds tighter than ||. Any other URL is ready once its downloaded file exists. A ".zip"
      // URL is ready only once success.json exists in its unpack directory, and that file is
      // written after extraction succeeds.
      return new File(this.bundleDirectory, encodedName).exists() && !url.endsWith(".zip") || url.endsWith(".zip") && new File(cacheDir, "success.json").exists();
   }

   public static Object getLock() {
      return lock;
   }

   public static Map getWorkers(SonicCacheInternal internal) {
      return internal.workers;
   }

   public static SonicCacheInternal getInternal() {
      if(instance == null) {
         synchronized(SonicCacheInternal.class) {
            if(instance == null) {
               instance = new SonicCacheInternal();
            }
         }
      }

      return instance;
   }

   /**
    * Creates the bundle directory when it is missing and throws RuntimeException if that fails.
    * Otherwise it checks only the raw downloaded file for the URL, not an unpack directory.
    */
   public synchronized boolean cacheFileExists(String inURL) {
      Log.v("SonicCache", "synchronized cacheFileExists " + Thread.currentThread());
      File cacheDir = new File(this.bundleDirectory);
      if(!cacheDir.exists() && !cacheDir.mkdirs()) {
         throw new RuntimeException("Failed to create cache directory");
      } else {
         String encodedName = Base64.encodeString(inURL);
         File cacheFile = new File(cacheDir.getAbsolutePath() + File.separator + encodedName);
         Log.d("SonicCache", "Checking for cache file " + cacheFile.toString());
         return cacheFile.exists();
      }
   }

   /**
    * Prefetches with no callbacks. A VIDEO_CONTENT URL is always fetched, a URL_CONTENT, MRAID or
    * AD_SERVER URL only when it ends in .zip, and a BG_IMAGE value only when it starts with
    * "http". Ready files are left alone; pending ones join the single download per URL.
    */
   public void downloadMultiple(List inContentArr) {
      Iterator contents = inContentArr.iterator();

      while(contents.hasNext()) {
         SonicContent content = (SonicContent)contents.next();
         String url = null;
         if(!"URL_CONTENT".equals(content.getTypeAlias()) && !"MRAID".equals(content.getTypeAlias()) && !"AD_SERVER".equalsIgnoreCase(content.getTypeAlias())) {
            if("VIDEO_CONTENT".equals(content.getTypeAlias())) {
               url = content.getField("URL");
            }
         } else {
            url = content.getField("URL");
            if(url != null && !url.endsWith(".zip")) {
               url = null;
            }
         }

         if(url != null) {
            this.getCacheFile(url, null);
         }

         url = content.getField("BG_IMAGE");
         if(url != null && url.startsWith("http")) {
            this.getCacheFile(url, null);
         }
      }

   }

   public String getCacheArchivePath(File inFile) {
      return this.getCacheArchivePath(inFile.getAbsolutePath());
   }

   /**
    * Appends the unpack suffix: "abc" becomes "abc.unpack/". isCacheReady passes the bare encoded
    * name resolved against bundleDirectory, while the worker passes the cache file's absolute
    * path; both name the same directory.
    */
   public String getCacheArchivePath(String inPath) {
      return inPath + ".unpack/";
   }

   /**
    * Returns the cache file when it is ready. Returns null when a download is pending, in which
    * case inCallback, if given, is queued and told of the result later. Runs under the instance
    * monitor, which also guards cacheFileExists and reset.
    */
   public synchronized File getCacheFile(String inURL, CacheCallback inCallback) {
      Log.v("SonicCache", "synchronized getCacheFile " + Thread.currentThread());
      Log.v("SonicCache", "getCacheFile()  url=" + inURL);
      File cacheFile = null;

      try {
         File cacheDir = new File(this.bundleDirectory);
         if(!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("Failed to create cache directory");
         }

         String encodedName = Base64.encodeString(inURL);
         cacheFile = new File(cacheDir.getAbsolutePath() + File.separator + encodedName);
         Log.d("SonicCache", "Loading file from cache " + cacheFile.toString());
      } catch (Exception e) {
         Log.d("SonicCache", "error downloading file ");
         // A null return promises a later callback, so the failure is delivered to it.
         if(inCallback != null) {
            this.mainHandler.post(new Runnable() {
               public void run() {
                  inCallback.onFileFailed(inURL, e.getMessage(), e);
               }
            });
         }
         return cacheFile;
      }

      try {
         if(this.isCacheReady(inURL)) {
            Log.d("SonicCache", "File already in system, delivering exists at " + cacheFile.toString());
            return cacheFile;
         } else {
            Log.d("SonicCache", "File doesn't exist yet");
            synchronized(lock) {
               Log.v("SonicCache", "synchronized lockObject " + lock + " within getCacheFile " + Thread.currentThread());
               // One callback list per URL. Every caller waiting on that URL is appended, and a
               // callback passed twice is queued twice.
               Object worker = (List)this.callbacks.get(inURL);
               if(worker == null) {
                  worker = new LinkedList();
                  this.callbacks.put(inURL, worker);
               }

               if(inCallback != null) {
                  ((List)worker).add(inCallback);
               }

               SonicCacheWorker worker1 = (SonicCacheWorker)this.workers.get(inURL);
               // Only the first request for a URL creates and submits a worker; later requests
               // just add their callback and also get null.
               if(worker1 == null) {
                  worker1 = new SonicCacheWorker(this, inURL, cacheFile, this.bundleDirectory);
                  this.workers.put(inURL, worker1);
                  this.workerPool.execute(worker1);
                  return null;
               }
            }

            return null;
         }
      } catch (Exception e) {
         // On an exception here the computed path is returned and inCallback is not notified
         // directly.
         Log.d("SonicCache", "error downloading file ");
         return cacheFile;
      }
   }

   /**
    * True for a zip URL of type MRAID, URL_CONTENT or AD_SERVER (case-insensitive) that is still
    * pending or whose raw file is missing. The check calls getCacheFile through SonicCache.get(),
    * so it can start the download and queue the callback.
    */
   public boolean isContentNotLoaded(SonicContent content, CacheCallback callback) {
      return content.getField("URL") != null && ("MRAID".equalsIgnoreCase(content.getTypeAlias()) || "URL_CONTENT".equalsIgnoreCase(content.getTypeAlias()) || "AD_SERVER".equalsIgnoreCase(content.getTypeAlias())) && content.getField("URL").endsWith(".zip") && (SonicCache.get().getCacheFile(content.getField("URL"), callback) == null || !SonicCache.get().cacheFileExists(content.getField("URL")));
   }

   /**
    * Called from the worker thread; inData must be non-null because its path is logged. The result
    * reaches the main looper through WorkerResultRunnable.
    */
   public void onWorkerResult(String inURL, File inData, boolean inSuccess, Exception inError) {
      Log.d("SonicCache", "onWorkerResult() : " + inURL + " - " + inData.getAbsolutePath());
      this.mainHandler.post(new WorkerResultRunnable(this, inURL, inSuccess, inData, inError));
   }

    /**
     * Deletes and recreates the whole bundle directory under the instance monitor, leaving the
     * callbacks and workers maps as they are.
     */
    public synchronized void reset() {
        Log.v("SonicCache", "synchronized reset " + Thread.currentThread());

        File toDelete = new File(bundleDirectory);
        FileUtility.deleteRecursive(toDelete);
        toDelete.mkdirs();
    }

   /**
    * Stops the pool from taking new workers and waits up to 60 seconds for running ones. The pool
    * is not recreated, so later downloads cannot be submitted.
    */
   public void shutdown() {
      Log.d("SonicCache", "shutdown() ");
      try {
         if (workerPool != null) {
            workerPool.shutdown();
            workerPool.awaitTermination(60, TimeUnit.SECONDS);
         }
      } catch (Exception e) {
         Log.d("SonicCache", "Failed to stop cache worker pool", e);
      }
   }
}
