/*
 * Parcelable creator that rebuilds a PublicBeacon from one Bundle. Public-listing fields such as
 * database id, id, source id, status, action lists and venue come from bundle keys. Alias, counts,
 * radio settings, proximity UUID, unique id and name are copied from a Beacon nested in the same
 * bundle under the device key.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.android.model.PublicBeacon;
import com.kontakt.sdk.android.model.PublicVenue;
import com.kontakt.sdk.core.interfaces.model.IPublicProperty;

import java.util.ArrayList;
import java.util.UUID;

public final class PublicBeaconCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new PublicBeacon[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        // A Beacon under the device key is required, because its getters are called below and
        // getParcelable returns null when the key is absent.
        Beacon localBeacon = (Beacon)localBundle.getParcelable("device");
        PublicBeacon.Builder localBuilder = new PublicBeacon.Builder();
        int i = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(i);
        UUID localUUID1 = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID1);
        UUID localUUID2 = (UUID)localBundle.getSerializable("sourceId");
        localBuilder.setSourceId(localUUID2);
        IPublicProperty.Status localStatus = (IPublicProperty.Status)localBundle.getSerializable("status");
        localBuilder.setStatus(localStatus);
        // Browser and content actions are stored as parcelable array lists in the bundle.
        ArrayList localArrayList1 = localBundle.getParcelableArrayList("browserActions");
        localBuilder.addPublicBrowserActions(localArrayList1);
        ArrayList localArrayList2 = localBundle.getParcelableArrayList("contentActions");
        localBuilder.addPublicContentActions(localArrayList2);
        // The venue is a nested PublicVenue parcelable, or null if absent.
        PublicVenue localPublicVenue = (PublicVenue)localBundle.getParcelable("venue");
        localBuilder.setPublicVenue(localPublicVenue);
        // From here on every value is taken from the nested Beacon, so the public beacon mirrors
        // that device's settings.
        String str1 = localBeacon.getAlias();
        localBuilder.setAlias(str1);
        int j = localBeacon.getActionsCount();
        localBuilder.setActionsCount(j);
        int k = localBeacon.getInterval();
        localBuilder.setInterval(k);
        int m = localBeacon.getMajor();
        localBuilder.setMajor(m);
        int n = localBeacon.getMinor();
        localBuilder.setMinor(n);
        int i1 = localBeacon.getTxPower();
        localBuilder.setTxPower(i1);
        UUID localUUID3 = localBeacon.getProximityUUID();
        localBuilder.setProximityUUID(localUUID3);
        String str2 = localBeacon.getUniqueId();
        localBuilder.setUniqueId(str2);
        String str3 = localBeacon.getName();
        localBuilder.setName(str3);
        return localBuilder.build();
    }
}
