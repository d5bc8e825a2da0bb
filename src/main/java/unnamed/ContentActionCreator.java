/*
 * Parcelable creator that rebuilds a ContentAction. It reads a Bundle first, then optionally a
 * Beacon written right after it, and copies the bundle's keyed values into ContentAction.Builder.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Beacon;
import com.kontakt.sdk.android.model.ContentAction;
import com.kontakt.sdk.android.model.Device;
import com.kontakt.sdk.core.ContentCategory;
import com.kontakt.sdk.core.Proximity;

import java.util.UUID;

public final class ContentActionCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new ContentAction[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        ContentAction.Builder localBuilder = new ContentAction.Builder();
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        // The flag tells whether a Beacon follows the bundle in the parcel. It must be read right
        // after the bundle to keep the parcel position aligned, and when it is false no device is
        // set.
        if (localBundle.getBoolean("parcelable_has_beacon"))
            localBuilder.setDevice((Device)Beacon.CREATOR.createFromParcel(paramParcel));
        UUID localUUID = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID);
        Proximity localProximity = (Proximity)localBundle.getSerializable("proximity");
        localBuilder.setProximity(localProximity);
        int i = localBundle.getInt("contentLength");
        localBuilder.setContentLength(i);
        String str1 = localBundle.getString("contentType");
        localBuilder.setContentType(str1);
        // The value stored under the content key becomes the content URL.
        String str2 = localBundle.getString("content");
        localBuilder.setContentUrl(str2);
        // Enum-like values are read as Serializable; a missing key gives null.
        ContentCategory localContentCategory = (ContentCategory)localBundle.getSerializable("contentCategory");
        localBuilder.setContentCategory(localContentCategory);
        int j = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(j);
        return localBuilder.build();
    }
}
