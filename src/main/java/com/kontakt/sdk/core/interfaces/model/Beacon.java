/*
 * Models a beacon with identity, owning manager, venue, transmit settings and its browser and
 * content actions, and acts as a ProximitySource. Nested Credentials pairs a beacon unique id with
 * its password and master password.
 */
package com.kontakt.sdk.core.interfaces.model;

import java.util.List;
import java.util.UUID;

public interface Beacon extends Constants.Beacon, ProximitySource {

    @Override
    UUID getId();

    String getName();

    String getAlias();

    String getUniqueId();

    UUID getManagerId();

    Venue getVenue();

    int getTxPower();

    int getInterval();

    boolean isPublic();

    int getActionsCount();

    List<BrowserAction> getBrowserActions();

    List<ContentAction> getContentActions();

    interface Credentials {

        String getBeaconUniqueId();

        String getPassword();

        String getMasterPassword();

    }
}
