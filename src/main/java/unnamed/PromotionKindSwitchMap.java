/*
 * Among ordinals of com.igexin.getuiext.ui.promotion.m, maps only IMG to 1 and TEXT to 2. APP,
 * UNKNOWN and any other constant stay 0, the no-match value.
 */
package unnamed;

// Lookup table used by switch statements over com.igexin.getuiext.ui.promotion.m
public final class PromotionKindSwitchMap {

    public static final int $SwitchMap$com$igexin$getuiext$ui$promotion$m[];

    static {
        $SwitchMap$com$igexin$getuiext$ui$promotion$m = new int[com.igexin.getuiext.ui.promotion.m.a().length];
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$m[com.igexin.getuiext.ui.promotion.m.IMG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$igexin$getuiext$ui$promotion$m[com.igexin.getuiext.ui.promotion.m.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
