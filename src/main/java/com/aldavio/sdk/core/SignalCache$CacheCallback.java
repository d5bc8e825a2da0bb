/*
 * Receives a cache request's outcome: the cached file, or the failing URL and exception.
 */
package com.aldavio.sdk.core;

import java.io.File;

public interface SignalCache$CacheCallback
{
  void onFileAvailable(String sonicId, File cacheFile);

  void onFileFailed(String sonicId, String fileUrl, Exception e);
}
