/*
 * Static bitmap helpers that crop, scale or render a drawable into a new bitmap, and free the
 * bitmaps shown by ImageViews anywhere in a view tree. The crop and scale methods recycle their
 * input after making the result when asked, so a caller passing true must stop using the original
 * bitmap.
 */
package com.cyberen.sdk.core.internal.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyberen.sdk.core.internal.util.Log;

public class ImageHelper {
	
	public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int width, int height, boolean recycleOld) {
		Log.d("ImageHelper", "old w = " + bitmap.getWidth() + ", old h = " + bitmap.getHeight() + ", new w = " + width + ", new h = " + height);
		// Throws if the rectangle runs outside the source, before anything is recycled.
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap, x, y, width, height);
		if (recycleOld) {
			bitmap.recycle();
		}
		return bitmap2;
	}
	
	public static Bitmap drawDrawableToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The drawable paints only within its current bounds; pixels of the new bitmap outside
		// them stay transparent.
		drawable.draw(canvas);
		return bitmap;
	}
	
	public static void recycleImageViewBitmap(ImageView iv) {
		try {
			// A drawable that is null or not a BitmapDrawable throws here and is only logged by
			// the catch.
			BitmapDrawable bd = (BitmapDrawable)(iv.getDrawable());
			Bitmap b = bd.getBitmap();
			if (b != null) {
				b.recycle();
				// Cleared after recycling so the view no longer references the freed bitmap.
				iv.setImageDrawable(null);
				iv.destroyDrawingCache();
				Log.d("ImageHelper", "Succesfully recycled bitmap id " + iv.getId());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean recycleOld) {
		// Truncates toward zero, e.g. a 101-pixel width at scale 0.5 becomes 50; filtering is off
		// in both overloads.
		int newWidth = (int) (bitmap.getWidth() * scale);
		int newHeight = (int) (bitmap.getHeight() * scale);
		Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		if (recycleOld) {
			bitmap.recycle();
		}
		return newBitmap;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean recycleOld) {
		int newWidth = width;
		int newHeight = height;
		Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		if (recycleOld) {
			bitmap.recycle();
		}
		return newBitmap;
	}
	
	public static void traverseViewAndRecycleBitmaps(ViewGroup v) {
		try {
			int count = v.getChildCount();
			// Children are handled depth first; an ImageView is recycled rather than descended,
			// and each child has its own catch so one failure does not stop its siblings.
			for (int i = 0; i < count; i++) {
				try {
					View v2 = v.getChildAt(i);
					if (v2 instanceof ImageView) {
						Log.d("ImageHelper", "Found an image view");
						recycleImageViewBitmap((ImageView)v2);
					}
					else if (v2 instanceof ViewGroup) {
						Log.d("ImageHelper", "Found a ViewGroup");
						traverseViewAndRecycleBitmaps((ViewGroup)v2);
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
