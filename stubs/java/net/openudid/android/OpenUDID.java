/*
 * Stand-in for OpenUDID (net.openudid.android), which no registry serves: a device id made once per install
 * (a random UUID) and kept in the app's shared preferences.
 */
package net.openudid.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID {

    private static String openUDID;

    /** Reads the stored id, or makes and stores one on the first call of the install. */
    public static synchronized void syncContext(Context context) {
        if (openUDID == null) {
            SharedPreferences preferences = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
            openUDID = preferences.getString("openudid", null);
            if (openUDID == null) {
                openUDID = UUID.randomUUID().toString();
                preferences.edit().putString("openudid", openUDID).apply();
            }
        }
    }

    /** The id syncContext read or made; null before the first syncContext. */
    public static synchronized String getOpenUDIDInContext() {
        return openUDID;
    }
}
