/*
 * Parcelable creator that rebuilds a PublicBrowserAction. Identity, status, source id and the
 * owning PublicBeacon come from bundle keys, while proximity and URL are copied from a
 * BrowserAction nested in the bundle under the action key.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.BrowserAction;
import com.kontakt.sdk.android.model.PublicBeacon;
import com.kontakt.sdk.android.model.PublicBrowserAction;
import com.kontakt.sdk.core.Proximity;
import com.kontakt.sdk.core.interfaces.model.IPublicProperty;

import java.util.UUID;

public final class PublicBrowserActionCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new PublicBrowserAction[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        // The nested BrowserAction is required, because its getters are called at the end;
        // getParcelable returns null when the key is missing.
        BrowserAction localBrowserAction = (BrowserAction)localBundle.getParcelable("action");
        PublicBrowserAction.Builder localBuilder = new PublicBrowserAction.Builder();
        int i = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(i);
        UUID localUUID1 = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID1);
        IPublicProperty.Status localStatus = (IPublicProperty.Status)localBundle.getSerializable("status");
        localBuilder.setStatus(localStatus);
        UUID localUUID2 = (UUID)localBundle.getSerializable("sourceId");
        localBuilder.setSourceId(localUUID2);
        // The device key here holds a PublicBeacon, not the plain Beacon that the beacon creator
        // stores under the same key.
        PublicBeacon localPublicBeacon = (PublicBeacon)localBundle.getParcelable("device");
        localBuilder.setPublicBeacon(localPublicBeacon);
        // Only proximity and URL are taken from the action.
        Proximity localProximity = localBrowserAction.getProximity();
        localBuilder.setProximity(localProximity);
        String str = localBrowserAction.getUrl();
        localBuilder.setUrl(str);
        return localBuilder.build();
    }
}
