/*
 * Decodes an image file into a Bitmap whose longer side is shrunk by a power-of-two sample size.
 * Each method first reads only the image bounds, then derives inSampleSize from them, then decodes
 * the pixels with the same options object. Any exception is printed and yields null.
 */
package com.cyberen.sdk.core.internal.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyberen.sdk.core.internal.util.Log;

public class ImageFactory {
    public static Bitmap createCustomSizeFromPath(String path, int maxsize){
        Bitmap bitmap = null;

        try {
            Log.i("ImageFactory", "max size=" + maxsize);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixel memory.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int scale = 1;
            if (options.outHeight > maxsize || options.outWidth > maxsize) {
                // Rounds log base 2 of the shrink ratio. Example: maxsize 720 and longest side
                // 3000 give 720/3000 = 0.24, a log ratio of about 2.06, rounded to 2, so scale 4
                // and a 750-pixel side, which can land slightly above maxsize.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(maxsize / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap createFromPath(String path){
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int scale = 1;
            if (options.outHeight > 720 || options.outWidth > 720) {
                // Same rule with a fixed 720 limit; an image within 720 on both sides keeps scale
                // 1.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(720 / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
            }
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
