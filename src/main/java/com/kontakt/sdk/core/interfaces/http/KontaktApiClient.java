/*
 * Merges every API accessor interface into one client and adds low-level request building, sending
 * and closing. The three assignment methods restate signatures already inherited from the
 * accessors.
 */
package com.kontakt.sdk.core.interfaces.http;

import com.kontakt.sdk.core.interfaces.model.Beacon;

import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public interface KontaktApiClient extends ActionsApiAccessor,
        BeaconsApiAccessor,
        ChangelogsApiAccessor,
        ConfigurationApiAccessor,
        FirmwareApiAccessor,
        ManagerPublicApiAccessor,
        ManagersApiAccessor,
        VenuesApiAccessor {

    @Override
    int assignBeaconsToManager(UUID managerID, Set<Beacon> beacons);

    @Override
    int assignBeaconsToVenue(UUID venueId, Set<Beacon> beacons);

    @Override
    int unassignBeaconsFromVenue(UUID venueId);

    /**
     * Builds an Apache HttpComponents request from a method name, a URL and name-value parameters.
     * execute then sends a request built this way.
     */
    HttpRequest createRequest(String method, String url, NameValuePair... params);

    HttpResponse execute(HttpRequest request);

    void close();

}
