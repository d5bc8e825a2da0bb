/*
 * Lookup table from MemoryUnit ordinal to a case number: 1 for BYTES, 2 for KILOBYTES, 3 for
 * MEGABYTES, and 0 for any other ordinal.
 */
package unnamed;

import com.kontakt.sdk.android.util.MemoryUnit;

/**
 * Generated map class.
 */
public final class MemoryUnitSwitchMap
{
    public static final int[] $SwitchMap$com$kontakt$sdk$android$util$MemoryUnit = new int[MemoryUnit.values().length];

    static
    {
        // Each entry has its own try, so a constant missing at run time only leaves its slot at 0.
        try
        {
            $SwitchMap$com$kontakt$sdk$android$util$MemoryUnit[MemoryUnit.BYTES.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$kontakt$sdk$android$util$MemoryUnit[MemoryUnit.KILOBYTES.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$kontakt$sdk$android$util$MemoryUnit[MemoryUnit.MEGABYTES.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
