/*
 * Parcelable creator that rebuilds a PublicVenue from one Bundle. Listing fields come from bundle
 * keys, while beacon count, name, description, image URL and cover type are copied from a Venue
 * nested under the venue key.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.PublicVenue;
import com.kontakt.sdk.android.model.Venue;
import com.kontakt.sdk.core.interfaces.model.IPublicProperty;

import java.util.ArrayList;
import java.util.UUID;

public final class PublicVenueCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new PublicVenue[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        // The nested Venue is required, because its getters are called below and getParcelable
        // returns null for a missing key.
        Venue localVenue = (Venue)localBundle.getParcelable("venue");
        PublicVenue.Builder localBuilder = new PublicVenue.Builder();
        int i = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(i);
        UUID localUUID1 = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID1);
        IPublicProperty.Status localStatus = (IPublicProperty.Status)localBundle.getSerializable("status");
        localBuilder.setStatus(localStatus);
        UUID localUUID2 = (UUID)localBundle.getSerializable("sourceId");
        localBuilder.setSourceId(localUUID2);
        // The venue's public beacons are stored as a parcelable array list.
        ArrayList localArrayList = localBundle.getParcelableArrayList("beacons");
        localBuilder.addPublicBeacons(localArrayList);
        // The verifier key holds the verifier's name.
        String str1 = localBundle.getString("verifier");
        localBuilder.setVerifierName(str1);
        // The venue's device count becomes the public beacon count, regardless of how many beacons
        // the list holds.
        int j = localVenue.getDevicesCount();
        localBuilder.setBeaconsCount(j);
        String str2 = localVenue.getName();
        localBuilder.setName(str2);
        String str3 = localVenue.getDescription();
        localBuilder.setDescription(str3);
        String str4 = localVenue.getImageUrl();
        localBuilder.setImageUrl(str4);
        String str5 = localVenue.getCoverType();
        localBuilder.setCoverType(str5);
        return localBuilder.build();
    }
}
