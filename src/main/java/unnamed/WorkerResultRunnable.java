package unnamed;

import com.cyberen.sdk.core.SonicCache;
import com.cyberen.sdk.core.internal.cache.SonicCacheInternal;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers one download result to the callbacks queued for its URL, on the main thread. Clearing
 * both maps lets a later request for the URL start a fresh download.
 */
public class WorkerResultRunnable implements Runnable {
	final SonicCacheInternal internal;
	final String url;
	final boolean success;
	final File file;
	final Exception e;

	public WorkerResultRunnable(SonicCacheInternal internal, String url, boolean success, File file, Exception e) {
		this.internal = internal;
		this.url = url;
		this.success = success;
		this.file = file;
		this.e = e;
	}

	@Override
	public void run() {
		// Locks are taken in the same order as in getCacheFile (instance monitor, then the lock
		// object), so the two cannot deadlock.
		synchronized (internal) {
			synchronized (SonicCacheInternal.getLock()) {
				List callbacks = (List) SonicCacheInternal.getCallbacks(internal).get(url);
				for (Iterator iter = callbacks.iterator(); iter.hasNext(); ) {
					if (success) {
						((SonicCache.CacheCallback) iter.next()).onFileAvailable(url, file);
					} else {
						((SonicCache.CacheCallback) iter.next()).onFileFailed(url, e.getMessage(), e);
					}
				}
				SonicCacheInternal.getCallbacks(internal).remove(url);
				SonicCacheInternal.getWorkers(internal).remove(url);
			}
		}
	}
}
