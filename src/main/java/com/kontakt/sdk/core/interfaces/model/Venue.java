/*
 * Venue owned by a manager, grouping its beacons with privacy and public flags, cover type, beacon
 * count and image data. It also extends BrandedPlace.
 */
package com.kontakt.sdk.core.interfaces.model;

import com.kontakt.sdk.core.http.FileData;

import java.util.List;
import java.util.UUID;

public interface Venue extends BrandedPlace, Constants.Venue {

    UUID getId();

    UUID getManagerId();

    List<Beacon> getBeacons();

    boolean isPriv();

    boolean isPublic();

    String getCoverType();

    int getBeaconsCount();

    FileData getImageData();

}
