/*
 * Parcelable creator that rebuilds a Profile from one Bundle read at the parcel's current
 * position, copying each keyed value into Profile.Builder; newArray gives typed arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Profile;

import java.util.UUID;

public final class ProfileCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new Profile[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        // The creator's class loader lets the Bundle resolve its serialized UUIDs.
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        Profile.Builder localBuilder = new Profile.Builder();
        UUID localUUID = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID);
        // The proximity key holds the proximity UUID, read back as a Serializable.
        UUID localUUID2 = (UUID)localBundle.getSerializable("proximity");
        localBuilder.setProximityUUID(localUUID2);
        // A missing interval, txPower or databaseId reads as 0; missing strings and UUIDs read as
        // null.
        int i = localBundle.getInt("interval");
        localBuilder.setInterval(i);
        int j = localBundle.getInt("txPower");
        localBuilder.setTxPower(j);
        String str2 = localBundle.getString("name");
        localBuilder.setName(str2);
        String str3 = localBundle.getString("description");
        localBuilder.setDescription(str3);
        int k = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(k);
        return localBuilder.build();
    }
}
