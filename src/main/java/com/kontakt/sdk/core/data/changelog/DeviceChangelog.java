/*
 * Changelog whose elements are Beacons, each made from one array item by Beacon.from. Since the
 * JSON constructor is private, the static from method is the way to build one from JSON.
 */
package com.kontakt.sdk.core.data.changelog;

import com.kontakt.sdk.core.model.Beacon;

import java.util.List;

import org.json.JSONObject;

public class DeviceChangelog extends AbstractChangelog {

    public DeviceChangelog(List addedElements, List deletedElements, List modifiedElements, long timestamp) {
        super(addedElements, deletedElements, modifiedElements, timestamp);
    }

    private DeviceChangelog(JSONObject jsonObject) {
        super(jsonObject);
    }

    public static DeviceChangelog from(JSONObject jsonObject) {
        return new DeviceChangelog(jsonObject);
    }

    @Override
    public Beacon map(JSONObject jsonObject) {
        return Beacon.from(jsonObject);
    }
}
