/*
 * Maps ordinals of com.igexin.getuiext.ui.promotion.a to switch case numbers: DOWNLOAD 1,
 * OPEN_LINK 2, UNKNOWN 3. The table length comes from a.a(), so any unlisted constant keeps 0.
 */
package unnamed;

// Lookup table used by switch statements over com.igexin.getuiext.ui.promotion.a
public final class PromotionActionSwitchMap {

    public static final int $SwitchMap$com$igexin$getuiext$ui$promotion$a[];

    static {
        $SwitchMap$com$igexin$getuiext$ui$promotion$a = new int[com.igexin.getuiext.ui.promotion.a.a().length];
        // Each store is guarded separately; a missing constant's NoSuchFieldError is dropped and
        // its slot stays 0.
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$a[com.igexin.getuiext.ui.promotion.a.DOWNLOAD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$a[com.igexin.getuiext.ui.promotion.a.OPEN_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$a[com.igexin.getuiext.ui.promotion.a.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
