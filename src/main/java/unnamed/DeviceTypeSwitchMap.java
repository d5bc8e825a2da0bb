/*
 * Lookup table from DeviceType ordinal to a case number: 1 for BEACON, 2 for CLOUD_BEACON, and 0
 * for every other ordinal.
 */
package unnamed;

import com.kontakt.sdk.core.interfaces.model.IDevice;

/**
 * Generated map class.
 */
public final class DeviceTypeSwitchMap
{
    public static final int[] $SwitchMap$com$kontakt$sdk$core$interfaces$model$IDevice$DeviceType = new int[IDevice.DeviceType.values().length];

    static
    {
        // Separate try blocks let a constant that is absent at run time leave its slot at 0
        // without stopping the rest.
        try
        {
            $SwitchMap$com$kontakt$sdk$core$interfaces$model$IDevice$DeviceType[IDevice.DeviceType.BEACON.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$kontakt$sdk$core$interfaces$model$IDevice$DeviceType[IDevice.DeviceType.CLOUD_BEACON.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
