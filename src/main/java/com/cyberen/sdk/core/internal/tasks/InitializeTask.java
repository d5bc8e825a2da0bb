package com.cyberen.sdk.core.internal.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.db.DatabaseHelper;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpRequestMethod;
import com.cyberen.sdk.core.internal.http.HttpRequest.HttpResponse;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.objects.SonicContent;
import com.cyberen.sdk.core.objects.SonicContentSchedule;
import com.cyberen.sdk.core.objects.SonicLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to handle initializing whether the device is turned on/off and if so how
 * services such as location and bluetooth are used.
 *
 */
public class InitializeTask extends HTTPTask implements Constants {
    private SharedPreferences preferences;
    private long requestStartTime;

    /**
     * The request is sent as soon as the task is constructed. handleSuccessfulResponse may call
     * run again, which sends a second request from this same task.
     */
    public InitializeTask(Context context, HTTPTaskListener listener) {
        super(context, 6, listener);
        run(context);
    }

    /**
     * Handle a failed response to the task
     *
     * @param response Response to check
     * @return the TaskResult object
     */
    @Override
    public TaskResult handleFailedResponse(HttpResponse response) {
        Log.d("InitializeTask", "Initialize device failed (" + response.getResponseCode() + "): " + response.getResponseText());
        // A 401 asks SonicInternal to register again. Every response that reaches this method
        // still ends as a failed result.
        if (response.getResponseCode() == 401) {
            SonicInternal.getInternal().reRegister();
        }
        return createTaskResultFailed(response.getResponseText(), null);
    }

    /**
     * Handle turning on/off functionalities of the SDK.
     *
     * @param response Response to check
     * @return the TaskResult object
     * @throws JSONException if the response is not valid JSON
     */
    @Override
    public TaskResult handleSuccessfulResponse(HttpResponse response) throws JSONException {
        String responseText = response.getResponseText();
        Log.v("InitializeTask", "Initialize succeeded: /config Took: " + (System.currentTimeMillis() - requestStartTime) + "ms\n" + responseText);

        JSONObject result = new JSONObject(responseText);

        DatabaseHelper dbHelper = DatabaseHelper.get();
        // With no open database, the response is dropped and reported through
        // handleFailedResponse, so none of it is applied. This path returns before the try, so
        // release is not called.
        if (dbHelper == null) {
            Log.v("InitializeTask", "Got initialize response after the database has been closed, ignoring it.");
            return handleFailedResponse(response);
        }
        try {
            dbHelper.getWritableDatabase();
            JSONObject sdkStatus = result.getJSONObject("sdk");
            SonicInternal internal = SonicInternal.getInternal();

            // Read before setUseLocation overwrites it, so the end of this method can detect a
            // change from off to on.
            boolean originalUseLocationSetting = internal.useLocation();
            // useLocation and useBackground are required. A missing or non-boolean value throws,
            // and the outer catch rethrows it as a RuntimeException after releasing the database.
            boolean useLocation = sdkStatus.getBoolean("useLocation");
            internal.setUseLocation(useLocation);
            Log.v("InitializeTask", "Use Location: " + useLocation);

            boolean useBackground = sdkStatus.getBoolean("useBackground");
            internal.setUseBackground(useBackground);
            Log.v("InitializeTask", "Use Background: " + useBackground);

            // The optional fields below fall back to 0 or false when they are missing or of the
            // wrong type, so a partial sdk block still applies.
            try {
                int audioLocationTimeoutSec = sdkStatus.getInt("audioLocationListenTimeoutSec");
                Log.v("InitializeTask", "Use Audio Geo Location: " + audioLocationTimeoutSec);
                internal.setAudioLocationTimeoutSec(audioLocationTimeoutSec);
            } catch (JSONException e) {
                internal.setAudioLocationTimeoutSec(0);
            }

            try {
                int bluetoothLocationTimeoutSec = sdkStatus.getInt("bluetoothLocationListenTimeoutSec");
                Log.v("InitializeTask", "Use Bluetooth Geo Location: " + bluetoothLocationTimeoutSec);
                internal.setBluetoothLocationTimeoutSec(bluetoothLocationTimeoutSec);
            } catch (JSONException e) {
                internal.setBluetoothLocationTimeoutSec(0);
            }

            try {
                boolean audio = sdkStatus.getBoolean("useAudio");
                Log.v("InitializeTask", "Use Audio: " + audio);
                internal.setUseAudio(audio);
            } catch (JSONException e) {
                internal.setUseAudio(false);
            }

            try {
                int audioBackgroundTimeoutSec = sdkStatus.getInt("audioBackgroundListenTimeoutSec");
                Log.v("InitializeTask", "Use Audio Background: " + audioBackgroundTimeoutSec);
                internal.setAudioBackgroundTimeoutSec(audioBackgroundTimeoutSec);
            } catch (JSONException e) {
                internal.setAudioBackgroundTimeoutSec(0);
            }

            try {
                boolean bluetooth;
                if (sdkStatus.has("useBluetooth")) {
                    bluetooth = sdkStatus.getBoolean("useBluetooth");
                } else {
                    bluetooth = false;
                }
                Log.v("InitializeTask", "Use Bluetooth: " + bluetooth);
                internal.setUseBluetooth(bluetooth);
            } catch (JSONException e) {
                internal.setUseBluetooth(false);
            }

            try {
                int bluetoothBackgroundTimeoutSec = sdkStatus.getInt("bluetoothBackgroundListenTimeoutSec");
                Log.v("InitializeTask", "Use Bluetooth Background: " + bluetoothBackgroundTimeoutSec);
                internal.setBluetoothBackgroundTimeoutSec(bluetoothBackgroundTimeoutSec);
            } catch (JSONException e) {
                internal.setBluetoothBackgroundTimeoutSec(0);
            }

            boolean disabled;
            // A config without "disabled" turns the SDK off, and only an explicit false keeps it
            // enabled. A present but non-boolean value throws to the outer catch.
            if (sdkStatus.has("disabled")) {
                disabled = sdkStatus.getBoolean("disabled");
            } else {
                disabled = true;
            }
            Log.v("InitializeTask", "Disabled: " + disabled);
            internal.setDisabled(disabled);

            boolean developerMode;
            if (sdkStatus.has("developerMode")) {
                developerMode = sdkStatus.getBoolean("developerMode");
            } else {
                developerMode = false;
            }
            Log.v("InitializeTask", "Developer Mode: " + developerMode);
            internal.setDeveloperMode(developerMode);
            // Runs after disabled and developer mode are set but before second band and custom
            // payload, so the state update sees new values for the first two only.
            internal.updateSdkState();

            try {
                boolean secondBand;
                if (sdkStatus.has("secondBand")) {
                    secondBand = sdkStatus.getBoolean("secondBand");
                } else {
                    // An absent key means on, but a value that is not a boolean falls to the catch
                    // and means off.
                    secondBand = true;
                }
                Log.v("InitializeTask", "Second Band: " + secondBand);
                internal.setSecondBand(secondBand);
            } catch (JSONException e) {
                internal.setSecondBand(false);
            }

            try {
                boolean useCustomPayload;
                if (sdkStatus.has("useCustomPayload")) {
                    useCustomPayload = sdkStatus.getBoolean("useCustomPayload");
                } else {
                    useCustomPayload = false;
                }
                Log.v("InitializeTask", "Use Custom Payload: " + useCustomPayload);
                internal.setCustomPayload(useCustomPayload);
            } catch (JSONException e) {
                internal.setCustomPayload(false);
            }

            JSONArray contents = result.getJSONArray("contents");
            // Contents are merged, not replaced. ACTIVE entries are created or updated, other
            // entries delete their stored row, and ids absent from the response keep their stored
            // rows.
            for (int i = 0; i < contents.length(); i++) {
                JSONObject contentData = contents.getJSONObject(i);
                int id = contentData.getInt("id");

                SonicContent content = (SonicContent) dbHelper.getContentDao().queryForId(id);
                if (contentData.has("state") && "ACTIVE".equalsIgnoreCase(contentData.getString("state"))) {
                    if (content == null) {
                        content = new SonicContent();
                        content.setId(id);
                    }
                    content.setAlias(contentData.getString("alias"));
                    content.setTypeAlias(contentData.getString("alias"));
                    content.setShowTime(System.currentTimeMillis());
                    content.setFields(contentData.getJSONObject("contentFields"));
                    dbHelper.getContentDao().createOrUpdate(content);
                } else if (content != null) {
                    dbHelper.getContentDao().delete(content);
                }
            }

            // Schedules are replaced wholesale. After this delete, the lookup below finds a row
            // only when the same key appears twice in this response, and the later entry wins.
            dbHelper.getContentScheduleDao().delete(dbHelper.getContentScheduleDao().deleteBuilder().prepare());
            JSONArray schedules = result.getJSONArray("schedules");
            for (int i = 0; i < schedules.length(); i++) {
                JSONObject scheduleData = schedules.getJSONObject(i);
                String key = scheduleData.getString("key");
                SonicContentSchedule schedule = (SonicContentSchedule) dbHelper.getContentScheduleDao().queryForId(key);
                if (schedule == null) {
                    schedule = new SonicContentSchedule();
                    schedule.setKey(key);
                }
                schedule.setBeaconCode(scheduleData.getInt("beaconCode"));
                schedule.setProgramId(scheduleData.getInt("programId"));
                schedule.setChannelId(scheduleData.getInt("channelId"));
                schedule.setContentId(scheduleData.getInt("contentId"));
                schedule.setStartOffset(scheduleData.getLong("startOffset"));
                // An endOffset of -1 is stored as Long.MAX_VALUE. Any other value is kept as is.
                schedule.setEndOffset(scheduleData.getLong("endOffset") == -1 ? Long.MAX_VALUE : scheduleData.getLong("endOffset"));
                schedule.setTimelineStart(scheduleData.getLong("programTimelineStart"));
                dbHelper.getContentScheduleDao().createOrUpdate(schedule);
            }

            // Locations are also rebuilt from scratch, and only ACTIVE ones are stored and
            // collected as geofences. Null times become -1 and a null radius becomes 1000.
            dbHelper.getLocationDao().delete(dbHelper.getLocationDao().deleteBuilder().prepare());
            JSONArray locations = result.getJSONArray("locations");
            List<SonicLocation> geofences = new ArrayList<>();
            // Tracks the largest distance from the current location to any active location; for
            // example, distances of 300 and 1200 give 1200. It stays 0 when no current location is
            // known or no location is active.
            Float maxDistance = 0f;
            for (int i = 0; i < locations.length(); i++) {
                JSONObject locationData = locations.getJSONObject(i);
                int id = locationData.getInt("id");
                if (locationData.has("state") && "ACTIVE".equalsIgnoreCase(locationData.getString("state"))) {
                    SonicLocation location = new SonicLocation();
                    location.setId(id);
                    if (locationData.isNull("startTime"))
                        location.setStartTime(-1);
                    else
                        location.setStartTime(locationData.getLong("startTime"));
                    if (locationData.isNull("endTime"))
                        location.setEndTime(-1);
                    else
                        location.setEndTime(locationData.getLong("endTime"));
                    location.setLatitude((float) locationData.getDouble("latitude"));
                    location.setLongitude((float) locationData.getDouble("longitude"));
                    location.setProgramId(locationData.getLong("programId"));
                    if (locationData.isNull("radius"))
                        location.setRadius(1000);
                    else
                        location.setRadius(locationData.getInt("radius"));
                    if (internal.getCurrentLocation() == null) {
                        maxDistance = 0f;
                    } else if (maxDistance == null || maxDistance < location.distanceTo(internal.getCurrentLocation())) {
                        maxDistance = location.distanceTo(internal.getCurrentLocation());
                    }
                    dbHelper.getLocationDao().createOrUpdate(location);
                    geofences.add(location);
                }
            }
            internal.updateConfigLocation(maxDistance);
            // An empty list skips the geofence update call.
            if (geofences.size() != 0) {
                internal.geoFencesUpdated(geofences);
            }
            SharedPreferences.Editor editor = preferences.edit();
            // Stored as one minute (60000 ms) before now. run sends it as the path segment of the
            // next /config request, so that request starts a minute before this response was
            // handled.
            editor.putLong("sonic.config.lastUpdate", System.currentTimeMillis() - 60000);
            editor.commit();
            if (!originalUseLocationSetting && internal.useLocation()) {
                // If we changed from turned off Location to turned on, then perform a location/geofence update
                run(response.getContext());
            }
        } catch (Exception e) {
            Log.d("InitializeTask", "Error during init", e);
            // Any failure, including a JSONException from a required field, surfaces as a
            // RuntimeException. Deletes and writes already made stay in place.
            throw new RuntimeException(e);
        } finally {
            DatabaseHelper.release();
        }
        // The whole parsed response is returned as the result data.
        return new TaskResult(this, 1, "", result);
    }

    protected void run(Context context) {
        Log.v("InitializeTask", "Initializing");
        preferences = SonicInternal.getInternal().getPreferences();
        // The first request uses 0 when no update time has been stored yet.
        String requestString = "/config/" + preferences.getLong("sonic.config.lastUpdate", 0);
        if (SonicInternal.getInternal().getCurrentLocation() != null) {
            Location location = SonicInternal.getInternal().getCurrentLocation();
            // Coordinates are added only when a current location is known, and the request asks
            // for at most 200 locations.
            requestString += "?latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&maxLocations=200";
        }
        execute(createRequest(context, requestString, HttpRequestMethod.GET, new JSONObject()));
        requestStartTime = System.currentTimeMillis();
    }
}
