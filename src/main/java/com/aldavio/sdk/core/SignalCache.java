/*
 * Abstract facade over the SDK's file cache, obtained through get(), which delegates to
 * SignalCacheInternal.getInternal().
 */
package com.aldavio.sdk.core;

import com.aldavio.sdk.core.internal.cache.SignalCacheInternal;
import com.aldavio.sdk.core.objects.SignalActivation;

import java.io.File;

public abstract class SignalCache {
	public static final SignalCache get() {
		return SignalCacheInternal.getInternal();
	}
	
	public abstract boolean cacheFileExists(String fileUrl);
	
	public abstract String getCacheArchivePath(String fileUrl);
	
	public abstract File getCacheFile(String fileUrl, SignalCache$CacheCallback callback);
	
	public abstract void reset();

    /**
     * This base version returns false without using the callback unless a subclass overrides it.
     */
    public boolean isContentNotLoaded(SignalActivation activation, SignalCache$CacheCallback callback) {return false;}
}
