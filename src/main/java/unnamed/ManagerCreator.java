/*
 * Parcelable creator that rebuilds a Manager from one Bundle, copying identity, names, company,
 * contact, counts, role and database id into Manager.Builder; newArray gives typed Manager arrays.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kontakt.sdk.android.model.Company;
import com.kontakt.sdk.android.model.Manager;
import com.kontakt.sdk.core.interfaces.model.IManager;

import java.util.UUID;

public final class ManagerCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int paramInt)
    {
        return new Manager[paramInt];
    }

    @Override
    public final Object createFromParcel(Parcel paramParcel)
    {
        // The creator's class loader lets the Bundle resolve the nested Company parcelable and the
        // serialized UUID and role values.
        ClassLoader localClassLoader = getClass().getClassLoader();
        Bundle localBundle = paramParcel.readBundle(localClassLoader);
        Manager.Builder localBuilder = new Manager.Builder();
        UUID localUUID1 = (UUID)localBundle.getSerializable("id");
        localBuilder.setId(localUUID1);
        UUID localUUID2 = (UUID)localBundle.getSerializable("supervisorId");
        localBuilder.setSupervisorId(localUUID2);
        String str1 = localBundle.getString("firstName");
        localBuilder.setFirstName(str1);
        String str2 = localBundle.getString("lastName");
        localBuilder.setLastName(str2);
        // The company is stored as a nested Parcelable inside the bundle rather than as separate
        // keys.
        Company localCompany = (Company)localBundle.getParcelable("company");
        localBuilder.setCompany(localCompany);
        String str3 = localBundle.getString("email");
        localBuilder.setEmail(str3);
        String str4 = localBundle.getString("uniqueId");
        localBuilder.setUniqueId(str4);
        // Missing int keys read as 0; missing object keys read as null.
        int i = localBundle.getInt("beaconsCount");
        localBuilder.setBeaconsCount(i);
        // The role is an enum read back as a Serializable.
        IManager.Role localRole = (IManager.Role)localBundle.getSerializable("role");
        localBuilder.setRole(localRole);
        int j = localBundle.getInt("databaseId");
        localBuilder.setDatabaseId(j);
        return localBuilder.build();
    }
}
