package com.welnedor.android.shoppingmallandroid.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.QrCodeTask;

/**
 * Static helpers shared by the screens, the data layer and the detection code.
 */
public class Utility {
    /** Set up by MyApp with the image loader. */
    public static DisplayImageOptions displayImageOptions;
    public static DisplayImageOptions userIconOptions;

    private static final String RANDOM_CHARACTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * The picture size the server scales images to ("size" of the API calls).
     */
    public static String getPictureSize() {
        return "m";
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPixel(Context context, int dp) {
        return Math.round(dp * getDisplayMetrics(context).density);
    }

    public static int getScreendpWidth(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * The text in the colour (none for 0) and size in dp.
     */
    public static CharSequence colorText(Context context, String text, int colorRes, int sizeDp) {
        SpannableString span = new SpannableString(text);
        if (colorRes != 0) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        span.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Shows the text as a square QR code of the size in pixels, encoded off the UI thread.
     */
    public static void displayQRCode(String text, int size, ImageView imageView) {
        new QrCodeTask(imageView).execute(text, Integer.valueOf(size));
    }

    /**
     * Today as yyyy-MM-dd, the date in the names of the detection log files.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getDevicePlatformName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String randomStringWithLength(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARACTERS.charAt(random.nextInt(RANDOM_CHARACTERS.length())));
        }
        return builder.toString();
    }
}
