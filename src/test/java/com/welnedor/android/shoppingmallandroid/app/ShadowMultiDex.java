package com.welnedor.android.shoppingmallandroid.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host loads every class from the JVM class path, so there are no secondary dex files to
 * install (MultiDex.install would fail looking for them).
 */
@Implements(MultiDex.class)
public class ShadowMultiDex {
    @Implementation
    protected static void install(Context context) {
    }
}
