/*
 * Fetches the device configuration from the server and applies it. The constructor calls run,
 * which builds a GET path from the last stored update time and, when a current location is known,
 * the coordinates and the URL-encoded customer identifier, and then starts the request
 * asynchronously. On success, handleSuccessfulResponse parses the JSON and pushes each sdk flag
 * and timeout into the shared internal singleton. It then replaces the stored activation rules and
 * locations in the database, and saves the customer tags and the server's createdDate to shared
 * preferences, so the next run sends that time in its path. On failure it reports an unsuccessful
 * configuration update, and first re-registers when the server answers 401.
 */
package com.aldavio.sdk.core.internal.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.aldavio.sdk.core.internal.Constants;
import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.db.DatabaseHelper;
import com.aldavio.sdk.core.internal.http.HttpRequest$HttpRequestMethod;
import com.aldavio.sdk.core.internal.http.HttpRequest$HttpResponse;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalActivationRule;
import com.aldavio.sdk.core.objects.SignalLocation;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request starts as soon as an instance is built, so mPrefs is always set by run before any
 * response handler reads it.
 */
public class InitializeTask extends HTTPTask implements Constants {
	/**
	 * Keys read from the "sdk" object of the config response.
	 */
	private static final String FIELD_SDK = "sdk";
	private static final String FIELD_USE_LOCATION = "useLocation";
	private static final String FIELD_USE_BACKGROUND = "useBackground";
	private static final String FIELD_USE_AUDIO = "useAudio";
	private static final String FIELD_USE_BLUETOOTH = "useBluetooth";
	private static final String FIELD_AUDIO_LOCATION_TIMEOUT_SEC = "audioLocationListenTimeoutSec";
	private static final String FIELD_BLUETOOTH_LOCATION_TIMEOUT_SEC = "bluetoothLocationListenTimeoutSec";
	private static final String FIELD_AUDIO_BACKGROUND_TIMEOUT_SEC = "audioBackgroundListenTimeoutSec";
	private static final String FIELD_BLUETOOTH_BACKGROUND_TIMEOUT_SEC = "bluetoothBackgroundListenTimeoutSec";
	private static final String FIELD_DISABLED = "disabled";
	private static final String FIELD_DEVELOPER_MODE = "developerMode";
	private static final String FIELD_SECOND_BAND = "secondBand";
	private static final String FIELD_USE_CUSTOM_PAYLOAD = "useCustomPayload";
	private static final String FIELD_NOTICE_AND_CHOICE = "noticeAndChoice";
	private static final String FIELD_USE_BLUETOOTH_PROMPT = "useBluetoothPrompt";
	private static final String FIELD_DEVICE_FREQUENCY_CAP = "deviceFrequencyCap";
	private static final String FIELD_QUIET = "quiet";
	
	private static final String TAG = "InitializeTask";

	private static final String PATH = "/config";

	/**
	 * Assigned in run; on success the customer tags and the update time are written through it.
	 */
	private SharedPreferences mPrefs;
	/**
	 * Used only to log how long the response took, measured from just after the request was handed
	 * off.
	 */
	private long mDebugInitializeStartTime;

	public InitializeTask(Context context, HTTPTask$HTTPTaskListener listener) {
		super(context, 6, listener);
		// Constructing the task is enough to trigger the network call; callers make no separate
		// start call.
		run(context);
	}

	@Override
	public TaskResult handleFailedResponse(HttpRequest$HttpResponse response) {
		Log.d(TAG, "Initialize device failed (" + response.getResponseCode() + "): " + response.getResponseText());
		
		// HTTP 401 (unauthorized) triggers re-registration first; every failure, 401 or not, then
		// reports an unsuccessful configuration update and a failed result.
		if(response.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			SignalInternal.getInternal().reRegister();
		}
		SignalInternal.getInternal().didUpdateConfiguration(false);
		return createTaskResultFailed(response.getResponseText(), null);
	}

	@Override
	public TaskResult handleSuccessfulResponse(HttpRequest$HttpResponse response) throws JSONException {
		String responseText = response.getResponseText();
		
		Log.v(TAG, "Initialize succeeded: " + PATH + " Took: " + (System.currentTimeMillis() - mDebugInitializeStartTime) + "ms\n" + responseText);
		
		//get JSON object from returned string
		JSONObject config = new JSONObject(responseText);

		//get the database helper
		final DatabaseHelper db = DatabaseHelper.get();
		
		// A null helper is treated as an already closed database, and the response goes through
		// the failure path so the configuration is still reported as not updated.
		if(db == null) {
			Log.v(TAG, "Got initialize response after the database has been closed, ignoring it.");
			return handleFailedResponse(response);
		}
		
		// Any exception inside, such as a missing required key (sdk, useLocation, useBackground,
		// activationRules, locations, customerTags, createdDate), is wrapped in a
		// RuntimeException, and the finally block releases the database helper in every case.
		try {
			//initialize writable database
			db.getWritableDatabase();

			//init framework config
			JSONObject sdkConfig = config.getJSONObject(FIELD_SDK);

			final SignalInternal internal = SignalInternal.getInternal();
			internal.useLocation();
			// useLocation and useBackground are required; getBoolean throws if either is absent,
			// which aborts the whole update.
			boolean useLocation = sdkConfig.getBoolean(FIELD_USE_LOCATION);
			internal.setUseLocation(useLocation);
			Log.v(TAG, "Use Location: " + useLocation);

			boolean useBackground = sdkConfig.getBoolean(FIELD_USE_BACKGROUND);
			internal.setUseBackground(useBackground);
			Log.v(TAG, "Use Background: " + useBackground);

			// Each optional setting below has its own try, so a missing or mistyped key falls back
			// to a default without affecting the other settings.
			try {
				int audioLocationTimeoutSec = sdkConfig.getInt(FIELD_AUDIO_LOCATION_TIMEOUT_SEC);
				Log.v(TAG, "Use Audio Geo Location: " + audioLocationTimeoutSec);
				internal.setAudioLocationTimeoutSec(audioLocationTimeoutSec);
			} catch (JSONException e) {
				internal.setAudioLocationTimeoutSec(0);	
			}

			try {
				int bluetoothLocationTimeoutSec = sdkConfig.getInt(FIELD_BLUETOOTH_LOCATION_TIMEOUT_SEC);
				Log.v(TAG, "Use Bluetooth Geo Location: " + bluetoothLocationTimeoutSec);
				internal.setBluetoothLocationTimeoutSec(bluetoothLocationTimeoutSec);
			} catch (JSONException e) {
				internal.setBluetoothLocationTimeoutSec(0);	
			}

			try {
				boolean useAudio = sdkConfig.getBoolean(FIELD_USE_AUDIO);
				Log.v(TAG, "Use Audio: " + useAudio);
				internal.setUseAudio(useAudio);
			} catch (JSONException e) {
				internal.setUseAudio(false);
			}

			try {
				int audioBackgroundTimeoutSec = sdkConfig.getInt(FIELD_AUDIO_BACKGROUND_TIMEOUT_SEC);
				Log.v(TAG, "Use Audio Background: " + audioBackgroundTimeoutSec);
				internal.setAudioBackgroundTimeoutSec(audioBackgroundTimeoutSec);
			} catch (JSONException e) {
				internal.setAudioBackgroundTimeoutSec(0);
			}

			try {
				// has() avoids an exception for an absent key; the catch still covers a value that
				// is present but not a boolean.
				boolean useBluetooth = (sdkConfig.has(FIELD_USE_BLUETOOTH)) ? sdkConfig.getBoolean(FIELD_USE_BLUETOOTH): false;
				Log.v(TAG, "Use Bluetooth: " + useBluetooth);
				internal.setUseBluetooth(useBluetooth);
			} catch (JSONException e) {
				internal.setUseBluetooth(false);
			}
			
			try {
				int bluetoothBackgroundTimeoutSec = sdkConfig.getInt(FIELD_BLUETOOTH_BACKGROUND_TIMEOUT_SEC);
				Log.v(TAG, "Use Bluetooth Background: " + bluetoothBackgroundTimeoutSec);
				internal.setBluetoothBackgroundTimeoutSec(bluetoothBackgroundTimeoutSec);
			} catch (JSONException e) {
				internal.setBluetoothBackgroundTimeoutSec(0);	
			}

			// An absent disabled key leaves the SDK disabled; this read has no catch of its own,
			// so a non-boolean value aborts the update.
			boolean disabled = (sdkConfig.has(FIELD_DISABLED)) ? sdkConfig.getBoolean(FIELD_DISABLED): true;
			Log.v(TAG, "Disabled: " + disabled);
			internal.setDisabled(disabled);
						
			boolean developerMode = (sdkConfig.has(FIELD_DEVELOPER_MODE)) ? sdkConfig.getBoolean(FIELD_DEVELOPER_MODE): false;
			Log.v(TAG, "Developer Mode: " + developerMode);
			internal.setDeveloperMode(developerMode);
			// Runs only after both disabled and developerMode are set, so it sees the new values
			// of both.
			internal.updateSdkState();
			
			try {
				boolean secondBand = (sdkConfig.has(FIELD_SECOND_BAND)) ? sdkConfig.getBoolean(FIELD_SECOND_BAND): true;
				Log.v(TAG, "Second Band: " + secondBand);
				internal.setSecondBand(secondBand);
			} catch (JSONException e) {
				internal.setSecondBand(false);
			}
			
			try {
				boolean useCustomPayload = (sdkConfig.has(FIELD_USE_CUSTOM_PAYLOAD)) ? sdkConfig.getBoolean(FIELD_USE_CUSTOM_PAYLOAD): false;
				Log.v(TAG, "Use Custom Payload: " + useCustomPayload);
				internal.setCustomPayload(useCustomPayload);
			} catch (JSONException e) {
				internal.setCustomPayload(false);
			}

			try {
				boolean noticeAndChoice = sdkConfig.getBoolean(FIELD_NOTICE_AND_CHOICE);
				Log.v(TAG, "Use Audio: " + noticeAndChoice);
				internal.setNoticeAndChoice(noticeAndChoice);
			} catch (JSONException e) {
				internal.setNoticeAndChoice(false);
			}

			try {
				boolean useBluetoothPrompt = (sdkConfig.has(FIELD_USE_BLUETOOTH_PROMPT)) ? sdkConfig.getBoolean(FIELD_USE_BLUETOOTH_PROMPT): false;
				Log.v(TAG, "Use Bluetooth Prompt: " + useBluetoothPrompt);
				internal.setUseBluetoothPrompt(useBluetoothPrompt);
			} catch (JSONException e) {
				internal.setUseBluetoothPrompt(false);
			}
			
			// A missing key and an empty string both clear the cap by passing null.
			String deviceFrequencyCap = (sdkConfig.has(FIELD_DEVICE_FREQUENCY_CAP)) ? sdkConfig.getString(FIELD_DEVICE_FREQUENCY_CAP): null;
			Log.v(TAG, "Device frequency cap: " + deviceFrequencyCap);
			if(deviceFrequencyCap != null && deviceFrequencyCap.length() > 0) {
				internal.setDeviceFrequencyCap(deviceFrequencyCap);
			} else {
				internal.setDeviceFrequencyCap(null);
			}
			
			try {
				boolean quiet = sdkConfig.getBoolean(FIELD_QUIET);
				Log.v(TAG, "Quiet mode: " + quiet);
				internal.setQuiet(quiet);
			} catch (JSONException e) {
				internal.setQuiet(false);
			}
			
			//get activation rules
			JSONArray activationRulesArr = config.getJSONArray("activationRules");
			// Old rules are deleted before the new ones are inserted, so the table ends up holding
			// exactly this response's rules; an empty array leaves it empty.
			db.getActivationRuleDao().delete(db.getActivationRuleDao().deleteBuilder().prepare());
			//put activation rules into database
			for (int i = 0; i < activationRulesArr.length(); i++){
				JSONObject activationRuleJSON = activationRulesArr.getJSONObject(i); 
				SignalActivationRule rule = new SignalActivationRule(); 

				// Each of these keys is required; getLong, getString or getInt throws if one is
				// missing.
				rule.setStartDate(activationRuleJSON.getLong("startDate"));
				rule.setEndDate(activationRuleJSON.getLong("endDate"));
				rule.setBeaconCode(activationRuleJSON.getLong("code"));
				rule.setContentId(activationRuleJSON.getLong("contentId"));
				rule.setContentType(activationRuleJSON.getString("contentType"));
				rule.setProgramId(activationRuleJSON.getLong("programId"));
				rule.setSequenceNumber(activationRuleJSON.getInt("sequenceNumber"));
				rule.setFieldsString(activationRuleJSON.getString("fields"));
				
				// optLong gives 0 for a missing or unparseable createdDate, and 0 is then replaced
				// by the device's current time.
				Long createdDate = activationRuleJSON.optLong("createdDate");
				if(createdDate != 0) {
					rule.setCreatedDate(createdDate);
				} else {
					rule.setCreatedDate(System.currentTimeMillis());
				}
				
				db.getActivationRuleDao().create(rule); 
			} 
			
			//process activation rules
			internal.updateConfigActivationRules();

			//get locations
			db.getLocationDao().delete(db.getLocationDao().deleteBuilder().prepare());
			// The location table was just cleared, so only the locations in this response remain
			// after the loop.
			JSONArray locations = config.getJSONArray("locations");
			List<SignalLocation> locationList = new ArrayList<SignalLocation>();
			// Ends as the largest distance from the current location to any received location, or
			// 0 when no current location is known or the array is empty; for distances 120, 450
			// and 80 it ends at 450.
			Float maxRadius = 0.0f;

			for (int i = 0; i < locations.length(); i++){
				JSONObject locationJSON = locations.getJSONObject(i);
				int locationId = locationJSON.getInt("id");

				SignalLocation location = new SignalLocation();
				location.setId(locationId);
				
				// isNull is true for both a missing key and a JSON null, and either one stores -1
				// for startTime or endTime.
				if(locationJSON.isNull("startTime")) {
					location.setStartTime((long)-1);
				} else {
					location.setStartTime(locationJSON.getLong("startTime"));
				}
				if(locationJSON.isNull("endTime")) {
					location.setEndTime((long)-1);
				} else {
					location.setEndTime(locationJSON.getLong("endTime"));
				}
				
				location.setLatitude((float) locationJSON.getDouble("latitude"));
				location.setLongitude((float) locationJSON.getDouble("longitude"));
				location.setProgramId(locationJSON.getLong("programId"));
				
				// A null or missing radius defaults to 1000.
				if(locationJSON.isNull("radius")) {
					location.setRadius(1000);
				} else {
					location.setRadius(locationJSON.getInt("radius"));
				}
				
				// A null or missing name is stored as the literal text "null".
				if(locationJSON.isNull("name")) {
					location.setName("null");
				} else {
					location.setName(locationJSON.getString("name"));
				}

				//track the largest distance from the current location
				if (internal.getCurrentLocation() == null)
					maxRadius = 0.0f;
				else if(maxRadius == null || (maxRadius < location.distanceTo(internal.getCurrentLocation()))) {	
					maxRadius = (location.distanceTo(internal.getCurrentLocation()));
				}

				// Each location is saved to the database and also kept in locationList for the
				// geofence update.
				db.getLocationDao().createOrUpdate(location);
				locationList.add(location);
			}
			
			//process locations
			internal.updateConfigLocation(maxRadius);
			
			// With no locations, updateConfigLocation still runs with a maxRadius of 0, but the
			// geofence update is skipped.
			if (locationList.size() !=0)
				internal.geoFencesUpdated(locationList);

			JSONObject customer_tags = config.getJSONObject("customerTags");

			//store customer tags
			SharedPreferences.Editor edit = mPrefs.edit();
			if(customer_tags != null) {
				edit.putString("sonic.customer_tags", customer_tags.toString());	
			}
			
			//store current updated time saved from server
			long updateTime = config.getLong("createdDate");
			// The server's createdDate is stored rather than the device clock; run puts it in the
			// next request path, and 0 is used before any successful update.
			edit.putLong("sonic.config.lastUpdate", updateTime);

			// commit writes synchronously, so the new values are stored before the successful
			// update is announced.
			edit.commit();

			internal.didUpdateConfiguration(true);
		} catch (Exception e) {
			Log.d(TAG, "Error during init", e);
			// A parse or database failure here escapes as an unchecked exception instead of
			// producing a failed TaskResult.
			throw new RuntimeException(e);
		} finally {
			DatabaseHelper.release();
		}

		//return result
		return new TaskResult(this, 1, "", config);
	}
	
	/**
	 * Builds the path as /config/ followed by the last update time, so a first run requests
	 * "/config/0"; with a known location it appends latitude, longitude, maxLocations=200 and id
	 * as query parameters.
	 */
	protected void run(Context context) {
		Log.v(TAG, "Initializing");

		mPrefs = SignalInternal.getInternal().getPreferences();
		
		long lastUpdated = mPrefs.getLong("sonic.config.lastUpdate", 0);
		
		String customerId = "";
		try {
			// If encoding fails, the identifier stays empty and the request is still sent.
			customerId = URLEncoder.encode(mPrefs.getString("sonic.customer_identifier", ""), "utf-8");
		}catch(Exception e) {}
		
		String fullPath = PATH + "/" + lastUpdated;
		if (SignalInternal.getInternal().getCurrentLocation() != null) {
			String fixedLatitude;
			String fixedLongitude;
			
			Location currentLocation = SignalInternal.getInternal().getCurrentLocation();
			fixedLatitude = String.valueOf(currentLocation.getLatitude());
			fixedLongitude = String.valueOf(currentLocation.getLongitude());
			
			fullPath += "?latitude=" + fixedLatitude + "&longitude=" + fixedLongitude + "&maxLocations=" + 200
					+ "&id=" + customerId;
		}

		// The GET carries an empty JSON object as its content.
		execute(createRequest(context, fullPath, HttpRequest$HttpRequestMethod.GET, new JSONObject()));
		// The timer starts only after execute returns, not before the request is sent.
		mDebugInitializeStartTime = System.currentTimeMillis();
	}

}
