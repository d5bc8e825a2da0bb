/*
 * Builds, once at class load, a table indexed by ordinal of com.igexin.getuiext.ui.d. It gives
 * SLEEP 1, DOWNLOADING 2, PAUSE 3, DOWNLOADED 4, INSTALLED 5 and ERROR 6.
 */
package unnamed;

// Lookup table used by switch statements over com.igexin.getuiext.ui.d
public final class DownloadStateSwitchMap {

    public static final int $SwitchMap$com$igexin$getuiext$ui$d[];

    static {
        // The array length comes from d.a().length, so every constant has a slot. Slots not set
        // below stay 0, which a switch treats as no matching case.
        $SwitchMap$com$igexin$getuiext$ui$d = new int[com.igexin.getuiext.ui.d.a().length];
        // A NoSuchFieldError for one constant is swallowed, so only that entry stays 0 and later
        // entries still get their numbers. For example, without PAUSE, DOWNLOADED would still map
        // to 4.
        try {
            $SwitchMap$com$igexin$getuiext$ui$d[com.igexin.getuiext.ui.d.SLEEP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$d[com.igexin.getuiext.ui.d.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$d[com.igexin.getuiext.ui.d.PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$d[com.igexin.getuiext.ui.d.DOWNLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$d[com.igexin.getuiext.ui.d.INSTALLED.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$d[com.igexin.getuiext.ui.d.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
