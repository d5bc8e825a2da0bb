package com.welnedor.android.shoppingmallandroid.piwik;

/**
 * Numeric event values for on/off events, passed as trackClick's int argument.
 */
public final class PiwikParams$Value {

    public static final int ON = 1;
    public static final int OFF = 0;

}
