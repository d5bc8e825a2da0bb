package com.cyberen.sdk.core.internal.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapHelper {
	
	/**
	 * Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeBitmapPath(String path) {
		return BitmapFactory.decodeFile(path);
	}
	
	/**
	 * The whole array is decoded, and data must not be null.
	 */
	public static Bitmap decodeByteArray(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
}
