/*
 * Builds analytics events as JSON and stores them in the ORMLite event table. Each factory method
 * passes the analytics info and its own key/value pairs to the private constructor. That
 * constructor adds shared device, SDK, time and location data, turns the object into jsonValue
 * text once, and gets a random guid from the no-argument constructor. Only id, sentAt, guid,
 * jsonValue and timestamp are stored. The in-memory jsonObject is not stored, and a change to it
 * after construction never reaches jsonValue.
 */
package com.aldavio.sdk.core.objects;

import android.os.Build;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.aldavio.sdk.core.Signal;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "event")
public class SignalEvent
{
	enum ActionEnum {
		
		GEO_ENTER, GEO_EXIT, ACTIVATION, SIGNAL_HEARD, ACTIVATION_ENGAGED, USER_ACTION
	};
	
	static final public String TABLE_NAME =  "event";

	private JSONObject jsonObject = new JSONObject();

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Left null when the event is built; only setSentAt sets it.
	 */
	@DatabaseField
	private Date sentAt;

	@DatabaseField
	private String guid;

	@DatabaseField
	private String jsonValue;

	@DatabaseField
	private long timestamp;

	/**
	 * ORMLite also uses this no-argument constructor when it loads rows, and then replaces the new
	 * guid with the stored one.
	 */
	public SignalEvent() {
		this.setGuid(UUID.randomUUID().toString());
	}

	private SignalEvent(ActionEnum action, String appGuid, String deviceGuid, Double latitude, Double longitude, boolean isForeground, String... params) {
		this();
		
		try {
			jsonObject.put("action", action.name());
			jsonObject.put("appGuid", appGuid);
			// deviceType joins the OS release, the model and the display build string with
			// semicolons.
			jsonObject.put("deviceType", "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.DISPLAY);
			jsonObject.put("sdkVersion", Signal.get().getSdkVersion());
			jsonObject.put("deviceGuid", deviceGuid);
			// The column and the JSON field come from this one clock reading, so they always
			// agree.
			timestamp = System.currentTimeMillis();
			jsonObject.put("timestamp", timestamp);
			jsonObject.put("isForeground", isForeground);
			
			// Location is added only when both coordinates are present and finite, and it is
			// written as strings, not numbers.
			if (latitude != null && longitude != null && !latitude.isNaN() && !longitude.isNaN() && !latitude.isInfinite() && !longitude.isInfinite()) {
				jsonObject.put("latitude", latitude.toString());
				jsonObject.put("longitude", longitude.toString());
			}

			// Extra parameters come as key/value pairs
			for (int i = 0; i < params.length - 1; i+=2)
			{
				// Params are read two at a time, and an odd last element is ignored, so a,b,c puts
				// only a:b. A param key equal to a shared key, such as "timestamp", replaces the
				// value set above.
				jsonObject.put(params[i], params[i+1]);
			}
			
			// The JSON is turned into text only here, after every field is in place.
			this.setJsonValue(jsonObject.toString());
		}
		catch (JSONException ex)
		{
			// JSONException is rethrown as unchecked, so callers of the factory methods need no
			// try block but can still get IllegalArgumentException.
			throw new IllegalArgumentException("Could not place value into Event JSON object.  " + ex.getMessage(), ex);
		}
	}
	
	public static final SignalEvent createSignalHeard(SignalAnalyticsInfo info, long beaconCode, String signalType, int signalStrength) {
		
		// Numbers are turned into strings first, so beaconCode, rssiValue and similar values
		// appear as JSON strings, not JSON numbers.
		return new SignalEvent(ActionEnum.SIGNAL_HEARD, info.getAppGuid(), info.getDeviceGuid(), info.getLatitude(), info.getLongitude(), info.getIsForeground(), "beaconCode", String.valueOf(beaconCode), "type", signalType, "rssiValue", String.valueOf(signalStrength), "customerIdentifer", info.getCustomerIdentifier(), "advertisingIdentifier", info.getAdvertisingIdentifier());
		
	}
	
	public static final SignalEvent createActivationEngaged(SignalAnalyticsInfo info, long beaconCode, long campaignId, long contentId) {
		
		return new SignalEvent(ActionEnum.ACTIVATION_ENGAGED, info.getAppGuid(), info.getDeviceGuid(), info.getLatitude(), info.getLongitude(), info.getIsForeground(), "beaconCode", String.valueOf(beaconCode), "contentId", String.valueOf(contentId), "programId", String.valueOf(campaignId), "customerIdentifer", info.getCustomerIdentifier(), "advertisingIdentifier", info.getAdvertisingIdentifier());
		
	}
	
	public static final SignalEvent createUserAction(SignalAnalyticsInfo info, long beaconCode, long campaignId, long contentId, String userAction) {
		
		return new SignalEvent(ActionEnum.USER_ACTION, info.getAppGuid(), info.getDeviceGuid(), info.getLatitude(), info.getLongitude(), info.getIsForeground(), "beaconCode", String.valueOf(beaconCode), "programId", String.valueOf(campaignId), "contentId", String.valueOf(contentId), "type", userAction, "customerIdentifer", info.getCustomerIdentifier(), "advertisingIdentifier", info.getAdvertisingIdentifier());
		
	}
	
	/**
	 * The geo events add only id and programId, so unlike the three factory methods above they
	 * carry no customer or advertising identifiers.
	 */
	public static final SignalEvent createGeoEnter(SignalAnalyticsInfo info, long geoMessageId, long campaignId) {
		
		return new SignalEvent(ActionEnum.GEO_ENTER, info.getAppGuid(), info.getDeviceGuid(), info.getLatitude(), info.getLongitude(), info.getIsForeground(), "id", String.valueOf(geoMessageId), "programId", String.valueOf(campaignId));
		
	}
	
	public static final SignalEvent createGeoExit(SignalAnalyticsInfo info, long geoMessageId, long campaignId) {
		
		return new SignalEvent(ActionEnum.GEO_EXIT, info.getAppGuid(), info.getDeviceGuid(), info.getLatitude(), info.getLongitude(), info.getIsForeground(), "id", String.valueOf(geoMessageId), "programId", String.valueOf(campaignId));
		
	}
	
	public String getGuid() {
		return guid;
	}

	public long getId() {
		return id;
	}

	public String getJsonValue() {
		return jsonValue;
	}

	public Date getSentAt() {
		return sentAt;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJsonValue(String jsonValue) {
		this.jsonValue = jsonValue;
	}

	public void setSentAt(Date sentAt) {
		this.sentAt = sentAt;
	}
}
