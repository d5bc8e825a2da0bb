package com.cyberen.sdk.core.internal.util;

/**
 * Logging utility controls whether the SDK log is echoed to the Android
 * log, and sets the log level. 
 */
public class Log 
{
	/**
	 * A message passes when LEVEL is at or below its level; the default WARN lets only warnings
	 * and errors reach the Android log.
	 */
	public static int LEVEL = android.util.Log.WARN;
	public static String PREFIX = "";
	
	// Debug output is not written to the Android log; only the tag is built.
	public static void d(String tag,String msg) {
		if( LEVEL <= android.util.Log.DEBUG ) {
			prefixTag(tag);
		}
	} 

	public static void d(String tag,String msg, Throwable tr) {
		if( LEVEL <= android.util.Log.DEBUG ) {
			prefixTag(tag);
		}
	} 
	public static void e(String tag,String msg) {
		if( LEVEL <= android.util.Log.ERROR ) {
			android.util.Log.e(prefixTag(tag),msg);
		}
	} 
	public static void e(String tag,String msg, Throwable tr) {
		if( LEVEL <= android.util.Log.ERROR ) {
			android.util.Log.e(prefixTag(tag),msg,tr);
		}
	} 
	public static void i(String tag,String msg) {
		if( LEVEL <= android.util.Log.INFO ) {
			android.util.Log.i(prefixTag(tag),msg);
		}
	}
	public static void i(String tag,String msg, Throwable tr) {
		if( LEVEL <= android.util.Log.INFO ) {
			android.util.Log.i(prefixTag(tag),msg,tr);
		}
	}
	private static final String prefixTag(String tag) {
		// With PREFIX "" and tag "RegisterTask", the result is "SONIC--RegisterTask".
		tag = "SONIC-" + PREFIX + "-"+ tag;
		return tag;
	}
	// Verbose output is not written to the Android log; only the tag is built.
	public static void v(String tag,String msg) {
		if( LEVEL <= android.util.Log.VERBOSE ) {
			prefixTag(tag);
		}
	} 
	public static void v(String tag,String msg, Throwable tr) {
		if( LEVEL <= android.util.Log.VERBOSE ) {
			prefixTag(tag);
		}
	} 
	/**
	 * Logs a warning
	 * @param msg
	 */
	public static void w(String tag,String msg) {
		if( LEVEL <= android.util.Log.WARN ) {
			android.util.Log.w(prefixTag(tag),msg);
		}
	}
	/**
	 * Logs a warning
	 * @param msg
	 */
	public static void w(String tag,String msg,Throwable t) {
		if( LEVEL <= android.util.Log.WARN ) {
			// Only e, i and w write to the Android log; d and v build the tag and drop the
			// message.
			android.util.Log.w(prefixTag(tag),msg,t);
		}
	}
}
