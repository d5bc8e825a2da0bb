/*
 * Parcelable creator that rebuilds a Config from one Bundle read at the parcel's current position,
 * copying each keyed value into Config.Builder; newArray supplies typed Config arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Config;

import java.util.UUID;

public final class ConfigCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new Config[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        // Passing this class's loader lets the Bundle resolve the serialized UUID values it holds.
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        Config.Builder localBuilder = new Config.Builder();
        // A missing key yields null, which the cast accepts and passes to the builder.
        UUID localUUID1 = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID1);
        String str = localBundle.getString("uniqueId");
        localBuilder.setDeviceUniqueId(str);
        UUID localUUID2 = (UUID)localBundle.getSerializable("proximity");
        localBuilder.setProximityUUID(localUUID2);
        // getInt gives 0 for a missing key, so absent numeric fields become 0.
        int i = localBundle.getInt("major");
        localBuilder.setMajor(i);
        int j = localBundle.getInt("minor");
        localBuilder.setMinor(j);
        int k = localBundle.getInt("txPower");
        localBuilder.setTxPower(k);
        int m = localBundle.getInt("interval");
        localBuilder.setInterval(m);
        int n = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(n);
        return localBuilder.build();
    }
}
