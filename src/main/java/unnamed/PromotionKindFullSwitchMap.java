/*
 * Maps ordinals of com.igexin.getuiext.ui.promotion.m to case numbers APP 1, IMG 2, TEXT 3 and
 * UNKNOWN 4, in a table sized by m.a().length. PromotionKindSwitchMap numbers the same type
 * differently, with IMG 1 and TEXT 2, so the two tables are not interchangeable.
 */
package unnamed;

// Lookup table used by switch statements over com.igexin.getuiext.ui.promotion.m
public final class PromotionKindFullSwitchMap {

    public static final int $SwitchMap$com$igexin$getuiext$ui$promotion$m[];

    static {
        $SwitchMap$com$igexin$getuiext$ui$promotion$m = new int[com.igexin.getuiext.ui.promotion.m.a().length];
        // A NoSuchFieldError for any one constant is ignored, leaving only that slot at 0.
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$m[com.igexin.getuiext.ui.promotion.m.APP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$m[com.igexin.getuiext.ui.promotion.m.IMG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$m[com.igexin.getuiext.ui.promotion.m.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$m[com.igexin.getuiext.ui.promotion.m.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
