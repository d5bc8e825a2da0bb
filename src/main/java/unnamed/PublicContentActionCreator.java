/*
 * Parcelable creator that rebuilds a PublicContentAction from one Bundle. The owning PublicBeacon,
 * database id, id, status and source id come from bundle keys, and the five content fields are
 * copied from a ContentAction nested under the action key.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.ContentAction;
import com.kontakt.sdk.android.model.PublicBeacon;
import com.kontakt.sdk.android.model.PublicContentAction;
import com.kontakt.sdk.core.ContentCategory;
import com.kontakt.sdk.core.Proximity;
import com.kontakt.sdk.core.interfaces.model.IPublicProperty;

import java.util.UUID;

public final class PublicContentActionCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new PublicContentAction[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        // The nested ContentAction is required, because its getters are called below;
        // getParcelable gives null for a missing key.
        ContentAction localContentAction = (ContentAction)localBundle.getParcelable("action");
        // A missing device key gives null, which is passed straight to setPublicBeacon.
        PublicBeacon localPublicBeacon = (PublicBeacon)localBundle.getParcelable("device");
        PublicContentAction.Builder localBuilder = new PublicContentAction.Builder();
        localBuilder.setPublicBeacon(localPublicBeacon);
        int i = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(i);
        // Missing UUID and status keys read as null, and a missing databaseId reads as 0.
        UUID localUUID = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID);
        IPublicProperty.Status localStatus = (IPublicProperty.Status)localBundle.getSerializable("status");
        localBuilder.setStatus(localStatus);
        UUID localUUID1 = (UUID)localBundle.getSerializable("sourceId");
        localBuilder.setSourceId(localUUID1);
        // Proximity, category, length, type and URL all come from the nested action, so the public
        // action repeats that action's content.
        Proximity localProximity = localContentAction.getProximity();
        localBuilder.setProximity(localProximity);
        ContentCategory localContentCategory = localContentAction.getContentCategory();
        localBuilder.setContentCategory(localContentCategory);
        int j = localContentAction.getContentLength();
        localBuilder.setContentLength(j);
        String str1 = localContentAction.getContentType();
        localBuilder.setContentType(str1);
        String str2 = localContentAction.getContentUrl();
        localBuilder.setContentUrl(str2);
        return localBuilder.build();
    }
}
