/*
 * Named profile holding a description, proximity UUID, transmit power and interval.
 */
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Profile extends Constants.Profile {

    UUID getId();

    String getName();

    String getDescription();

    UUID getProximityUUID();

    int getTxPower();

    int getInterval();

}
