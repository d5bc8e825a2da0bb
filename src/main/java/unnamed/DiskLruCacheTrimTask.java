/*
 * Runs a fixed sequence of cache calls as a Callable returning null, holding the cache's monitor
 * so it does not interleave with other code synchronized on that cache.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DiskLruCacheTrimTask implements Callable {
	final DiskLruCache cache;

	public DiskLruCacheTrimTask(DiskLruCache diskLruCache) {
		this.cache = diskLruCache;
	}

	@Override
	public final Object call() throws IOException {
		return trimAndRebuildJournal();
	}

	private Void trimAndRebuildJournal() throws IOException {

		synchronized (this.cache) {
			// When a(cache) is null nothing runs; otherwise b and c run, and e then f only if d
			// returns true.
			if (DiskLruCache.a(this.cache) != null) {
				DiskLruCache.b(this.cache);
				DiskLruCache.c(this.cache);

				if (DiskLruCache.d(this.cache)) {
					DiskLruCache.e(this.cache);
					DiskLruCache.f(this.cache);
				}
			}
			return null;
		}

	}
}
