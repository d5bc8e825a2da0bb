/*
 * Parcelable creator that rebuilds a Venue in parcel order. It reads a Bundle, then a device
 * count, then that many Beacons, and finally copies the bundle's keyed values into Venue.Builder.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.android.model.Venue;

import java.util.UUID;

public final class VenueCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new Venue[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        Venue.Builder localBuilder = new Venue.Builder();
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        // Devices follow the bundle, preceded by their count
        int i = paramParcel.readInt();
        // Example: a count of 2 reads two Beacons back to back, while 0 or a negative count reads
        // none.
        for (int m = 0; m < i; m++)
            localBuilder.addDevice((Beacon)Beacon.CREATOR.createFromParcel(paramParcel));
        UUID localUUID1 = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID1);
        String str1 = localBundle.getString("name");
        localBuilder.setName(str1);
        String str2 = localBundle.getString("description");
        localBuilder.setDescription(str2);
        boolean bool = localBundle.getBoolean("priv");
        localBuilder.setPriv(bool);
        String str3 = localBundle.getString("coverType");
        localBuilder.setCoverType(str3);
        // devicesCount comes from the bundle, not from the number of Beacons read, so the two can
        // differ.
        int j = localBundle.getInt("devicesCount");
        localBuilder.setDevicesCount(j);
        String str4 = localBundle.getString("image");
        localBuilder.setImageUrl(str4);
        UUID localUUID2 = (UUID)localBundle.getSerializable("managerId");
        localBuilder.setManagerId(localUUID2);
        // Image data is not in the parcel, so it is always null after unparcelling.
        localBuilder.setImageData(null);
        // getBoolean gives false for a missing key, so an absent is_public flag means not public.
        boolean bool2 = localBundle.getBoolean("is_public");
        localBuilder.setPublic(bool2);
        int k = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(k);
        return localBuilder.build();
    }
}
