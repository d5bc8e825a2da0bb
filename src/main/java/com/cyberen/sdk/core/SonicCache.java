/*
 * Abstract access point to the SDK's file cache, obtained through SonicCacheInternal, with a
 * callback for results that resolve later.
 */
package com.cyberen.sdk.core;

import com.cyberen.sdk.core.internal.cache.SonicCacheInternal;
import com.cyberen.sdk.core.objects.SonicContent;

import java.io.File;

public abstract class SonicCache {

	public static final SonicCache get() {
		return SonicCacheInternal.getInternal();
	}
	
	public abstract void reset();
	
	/**
	 * This base version returns false for any content and never calls the callback; subclasses may
	 * override it.
	 */
	public boolean isContentNotLoaded(SonicContent content, CacheCallback callback) {
		return false;
	}
	
	public abstract boolean cacheFileExists(String cacheKey);
	
	public abstract File getCacheFile(String cacheKey, CacheCallback callback);
	
	public abstract String getCacheArchivePath(String cacheKey);

	/**
	 * Reports either the file resolved for a cache key or a failure with response text and
	 * exception.
	 */
	public static interface CacheCallback {
		
		public void onFileAvailable(String cacheKey, File file);
		
		public void onFileFailed(String cacheKey, String responseString, Exception exception);
		
	}

}
