/*
 * Settings aimed at one beacon by unique id: proximity UUID, major, minor, transmit power and
 * interval.
 */
package com.kontakt.sdk.core.interfaces.model;

import java.util.UUID;

public interface Config extends Constants.Config {

    UUID getId();

    String getBeaconUniqueId();

    UUID getProximityUUID();

    int getMajor();

    int getMinor();

    int getTxPower();

    int getInterval();
}
