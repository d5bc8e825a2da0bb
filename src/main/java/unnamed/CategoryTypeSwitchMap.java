/*
 * Builds a lookup table from each category type constant's ordinal to a fixed case number, so a
 * switch can branch on mall, type and level as 1, 2 and 3.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.model.Category$CategoryType;

public final class CategoryTypeSwitchMap {
    /**
     * Sized to the enum's current constant count; a constant not assigned below keeps 0.
     */
    public static final int[] $SwitchMap$com$welnedor$android$shoppingmallandroid$model$Category$CategoryType = new int[Category$CategoryType.values().length];

    static
    {
        // Each assignment has its own catch, so a constant absent from the enum at run time skips
        // only its own entry.
        try
        {
            $SwitchMap$com$welnedor$android$shoppingmallandroid$model$Category$CategoryType[Category$CategoryType.mall.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$welnedor$android$shoppingmallandroid$model$Category$CategoryType[Category$CategoryType.type.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$welnedor$android$shoppingmallandroid$model$Category$CategoryType[Category$CategoryType.level.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
