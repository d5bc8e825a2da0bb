/*
 * Holds the same table as DownloadStateSwitchMap, built separately. Ordinals of
 * com.igexin.getuiext.ui.d map SLEEP to 1, DOWNLOADING 2, PAUSE 3, DOWNLOADED 4, INSTALLED 5 and
 * ERROR 6.
 */
package unnamed;

// Lookup table used by switch statements over com.igexin.getuiext.ui.d
public final class DownloadStateSwitchMapAlt {

    public static final int $SwitchMap$com$igexin$getuiext$ui$d[];

    static {
        // The size comes from d.a().length, so each constant gets a slot, and any slot left unset
        // reads 0, which no case matches.
        $SwitchMap$com$igexin$getuiext$ui$d = new int[com.igexin.getuiext.ui.d.a().length];
        // Every store is guarded on its own, so a constant absent at run time only leaves its own
        // slot 0; the remaining ones are still filled.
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
