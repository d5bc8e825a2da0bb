/*
 * Holds the record for one cache key: a length per value slot, a readable flag, the editor working
 * on it and a sequence number. It turns the lengths to and from space-separated text and derives
 * each slot's clean and temporary file names.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache$Editor;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public final class DiskLruCacheEntry {
	public boolean readable;
	public DiskLruCache$Editor currentEditor;
	public final long[] lengths;

	public long sequenceNumber;
	public final String key;
	final DiskLruCache cache;

	public DiskLruCacheEntry(DiskLruCache diskLruCache, String key, byte ignored) {
		this(diskLruCache, key);
	}

	private DiskLruCacheEntry(DiskLruCache diskLruCache, String key) {
		super();
		this.cache = diskLruCache;
		this.key = key;
		// The slot count comes from DiskLruCache.g for this cache, and setLengths requires exactly
		// that many fields.
		this.lengths = new long[DiskLruCache.g(diskLruCache)];
	}

	/**
	 * Example: lengths {10, 20} gives " 10 20", with a space before each value.
	 */
	public final String lengthsToString() {
		StringBuilder builder = new StringBuilder();
		long[] values = this.lengths;
		int i = values.length;
		int j = 0;
		while (j<i){
			builder.append(' ').append(values[j]);
			j++;
		}
		return builder.toString();
	}

	/**
	 * When a later field is not numeric, entries parsed before it keep their new values as the
	 * exception is thrown.
	 */
	public final void setLengths(String[] strings) throws IOException {
		if (strings.length != DiskLruCache.g(this.cache)) {
			throw invalidLengthException(strings);
		}
		int i = 0;
		try {
			for (i = 0; i < strings.length; i++) {
				this.lengths[i] = Long.parseLong(strings[i]);
			}
		} catch (NumberFormatException e) {
			throw invalidLengthException(strings);
		}
	}

	/**
	 * Throws the IOException itself rather than returning it.
	 */
	private static IOException invalidLengthException(String[] strings)
			throws IOException {
		throw new IOException("unexpected journal line: "
				+ Arrays.toString(strings));
	}

	/**
	 * For key "k" and slot 0 this is "k.0" under the parent from DiskLruCache.h; getDirtyFile adds
	 * ".tmp".
	 */
	public final File getCleanFile(int i) {
		return new File(DiskLruCache.h(this.cache), key + "." + i);
	}

	public final File getDirtyFile(int i) {
		return new File(DiskLruCache.h(this.cache), key + "." + i + ".tmp");
	}

}
