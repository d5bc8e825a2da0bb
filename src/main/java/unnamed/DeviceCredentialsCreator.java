/*
 * Parcelable creator that rebuilds DeviceCredentials from a single Bundle, copying the database
 * id, unique id and both passwords into the builder; newArray gives typed arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.DeviceCredentials;

public final class DeviceCredentialsCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new DeviceCredentials[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        DeviceCredentials.Builder localBuilder = new DeviceCredentials.Builder();
        // A missing databaseId reads as 0; missing string keys read as null.
        int i = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(i);
        // The uniqueId key feeds setBeaconUniqueId.
        String str1 = localBundle.getString("uniqueId");
        localBuilder.setBeaconUniqueId(str1);
        String str2 = localBundle.getString("password");
        localBuilder.setPassword(str2);
        String str3 = localBundle.getString("masterPassword");
        localBuilder.setMasterPassword(str3);
        return localBuilder.build();
    }
}
