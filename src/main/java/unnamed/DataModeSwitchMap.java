/*
 * Builds, at class load, a table indexed by ordinal of com.igexin.getuiext.data.a.f: DIFF gets 1,
 * FULL gets 2, and any other slot stays 0.
 */
package unnamed;

// Lookup table used by switch statements over com.igexin.getuiext.data.a.f
public final class DataModeSwitchMap {

    public static final int $SwitchMap$com$igexin$getuiext$data$a$f[];

    static {
        $SwitchMap$com$igexin$getuiext$data$a$f = new int[com.igexin.getuiext.data.a.f.a().length];
        // Each store has its own try block, so a NoSuchFieldError for one constant is ignored, its
        // slot stays 0, and the other store still runs.
        try {
            $SwitchMap$com$igexin$getuiext$data$a$f[com.igexin.getuiext.data.a.f.DIFF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$data$a$f[com.igexin.getuiext.data.a.f.FULL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
