/*
 * Parcelable creator that rebuilds a Firmware from one Bundle read at the parcel's current
 * position, copying its keyed values into Firmware.Builder; newArray gives typed arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Firmware;

import java.util.UUID;

public final class FirmwareCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new Firmware[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        // The creator's class loader lets the Bundle resolve the serialized UUID id.
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        Firmware.Builder localBuilder = new Firmware.Builder();
        UUID localUUID = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID);
        // A missing important flag reads as false, and a missing databaseId reads as 0.
        boolean bool = localBundle.getBoolean("important");
        localBuilder.setImportant(bool);
        String str1 = localBundle.getString("description");
        localBuilder.setDescription(str1);
        // Valid versions arrive as one string and are passed on as is.
        String str2 = localBundle.getString("validVersions");
        localBuilder.setValidVersions(str2);
        String str3 = localBundle.getString("name");
        localBuilder.setName(str3);
        String str4 = localBundle.getString("url");
        localBuilder.setUrl(str4);
        int i = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(i);
        return localBuilder.build();
    }
}
