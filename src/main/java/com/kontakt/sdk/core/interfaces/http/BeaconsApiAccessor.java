/*
 * Declares beacon operations against the remote API. Lookups return a Result holding body and
 * status, while assignments, updates, moves and config application return a plain int.
 */
package com.kontakt.sdk.core.interfaces.http;

import com.kontakt.sdk.core.Proximity;
import com.kontakt.sdk.core.http.Result;
import com.kontakt.sdk.core.interfaces.model.Beacon;
import com.kontakt.sdk.core.interfaces.model.Config;

import java.util.Set;
import java.util.UUID;

public interface BeaconsApiAccessor {

    int assignBeaconsToManager(UUID managerID, Set<Beacon> beacons);

    Result getBeacon(String uniqueId);

    Result getBeaconsForManagers(Set<UUID> managerIds);

    int applyConfig(Config data);

    /**
     * Finds a beacon by its proximity UUID, major and minor values instead of its unique id.
     */
    Result getBeaconByProximity(UUID proximityUUID, int major, int minor);

    Result getActionForBeacon(Beacon beacon, Proximity proximity);

    int updateBeaconPassword(String uniqueId, String password);

    Result getBeaconCredentials(String uniqueId);

    int updateBeacon(Beacon data);

    /**
     * Returns one page of actions for a venue, selected by page number and page size.
     */
    Result getActionsForBeacon(UUID venueId, int page, int pageSize);

    int moveBeaconsToManager(Set<Beacon> beacons, UUID currentManagerId, UUID futureManagerId);

    int assignBeaconsToVenue(UUID venueId, Set<Beacon> beacons);

    int unassignBeaconsFromVenue(UUID venueId);
}
