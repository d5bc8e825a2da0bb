/*
 * Builds analytics events as JSON and persists them in the event table. Each static factory passes
 * an event type, app and device guids, optional coordinates, a foreground flag and its own
 * key/value strings to the private constructor. That constructor fills the payload and stores its
 * text in jsonValue, the only persisted form of the content. The SonicAnalyticsInfo overloads
 * unpack that object into the long-form factories. Rows also carry a random guid, a
 * database-generated id, the creation timestamp and a sentAt date that starts null.
 */
package com.cyberen.sdk.core.objects;

import android.os.Build;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyberen.sdk.core.Sonic;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventType;

@DatabaseTable(tableName = SonicEvent.TABLE_NAME)
public class SonicEvent 
{
	public static final String TABLE_NAME = "event";
	
	/**
	 * Filled in by the database when the row is created; it is 0 on a fresh event.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	@DatabaseField
	private String guid;
	
	@DatabaseField
	private Date sentAt;
	
	/**
	 * Set only by the private constructor, from the same clock reading written into the payload;
	 * events made with the no-arg constructor keep 0.
	 */
	@DatabaseField
	private long timestamp;
	
	@DatabaseField
	private String jsonValue;
	 
	/**
	 * Not a column; after a row is loaded it is an empty object, and jsonValue holds the event.
	 */
	private JSONObject payload;	

	public static final SonicEvent createActivationEngaged(String appGuid, String deviceGuid, long beaconCode, long timeIndex, long programId, long contentId, Double latitude, Double longitude, boolean isForeground)
	{
		return new SonicEvent(EventType.ACTIVATION_ENGAGED, appGuid, deviceGuid, latitude, longitude, isForeground, 
				"beaconCode", "" + beaconCode, "contentId", "" + contentId, "programId", "" + programId,
				"timeIndex", "" + timeIndex);
	}
	
	public static final SonicEvent createAdClosed(SonicAnalyticsInfo info, String contentUrl, String activationGuid)
	{
		return createAdClosed(info.getAppGuid(), info.getDeviceGuid(), contentUrl, activationGuid, info.getLatitude(), info.getLongitude(), info.getIsForeground());
	}
	
	public static final SonicEvent createAdClosed(String appGuid, String deviceGuid, String contentUrl, String activationGuid, Double latitude, Double longitude, boolean isForeground)
	{
		return new SonicEvent(EventType.AD_CLOSED, appGuid, deviceGuid, latitude, longitude, isForeground,
				"contentUrl", contentUrl, "activationGuid", activationGuid);
	}
	
	public static final SonicEvent createAdFailedToLoad(SonicAnalyticsInfo info, String contentUrl, String activationGuid)
	{
		return createAdFailedToLoad(info.getAppGuid(), info.getDeviceGuid(), contentUrl, activationGuid, info.getLatitude(), info.getLongitude(), info.getIsForeground());
	}
	
	public static final SonicEvent createAdFailedToLoad(String appGuid, String deviceGuid, String contentUrl, String activationGuid, Double latitude, Double longitude, boolean isForeground)
	{
		return new SonicEvent(EventType.AD_FAILED_TO_LOAD, appGuid, deviceGuid, latitude, longitude, isForeground,
				"contentUrl", contentUrl, "activationGuid", activationGuid);
	}
	
	public static final SonicEvent createAdLoaded(SonicAnalyticsInfo info, String contentUrl, String activationGuid)
	{
		return createAdLoaded(info.getAppGuid(), info.getDeviceGuid(), contentUrl, activationGuid, info.getLatitude(), info.getLongitude(), info.getIsForeground());
	}
	
	public static final SonicEvent createAdLoaded(String appGuid, String deviceGuid, String contentUrl, String activationGuid, Double latitude, Double longitude, boolean isForeground)
	{
		return new SonicEvent(EventType.AD_LOADED, appGuid, deviceGuid, latitude, longitude, isForeground,
				"contentUrl", contentUrl, "activationGuid", activationGuid);
	}
	
	public static final SonicEvent createAdNotification(SonicAnalyticsInfo info, String contentUrl, String activationGuid)
	{
		return createAdNotification(info.getAppGuid(), info.getDeviceGuid(), contentUrl, activationGuid, info.getLatitude(), info.getLongitude(), info.getIsForeground());
	}
	
	public static final SonicEvent createAdNotification(String appGuid, String deviceGuid, String contentUrl, String activationGuid, Double latitude, Double longitude, boolean isForeground)
	{
		return new SonicEvent(EventType.AD_NOTIFICATION, appGuid, deviceGuid, latitude, longitude, isForeground,
				"contentUrl", contentUrl, "activationGuid", activationGuid);
	}

	/**
	 * Takes primitive coordinates, which box to non-null Doubles, so only NaN or infinity can keep
	 * the location out.
	 */
	public static final SonicEvent createGeoEnter(String appGuid, String deviceGuid, long id, long programId, double latitude, double longitude, boolean isForeground) {
		return new SonicEvent(EventType.GEO_ENTER, appGuid, deviceGuid, latitude, longitude, isForeground, "id",
				"" + id, "programId", "" + programId);
	}

	public static final SonicEvent createGeoExit(String appGuid, String deviceGuid, long id, long programId, double latitude, double longitude, boolean isForeground) {
		return new SonicEvent(EventType.GEO_EXIT, appGuid, deviceGuid, latitude, longitude, isForeground, "id",
				"" + id, "programId", "" + programId);
	}
	
	public static final SonicEvent createMRAIDEvent(String appGuid, String deviceGuid, String eventData, Double latitude, Double longitude, boolean isForeground) {
		return new SonicEvent(EventType.MRAID_EVENT, appGuid, deviceGuid, latitude, longitude, isForeground, "eventData", eventData);
	}
	
	/**
	 * Has the same keys as createActivationEngaged plus type OFFLINE, but is sent under the
	 * ACTIVATION action.
	 */
	public static final SonicEvent createOfflineActivation(String appGuid, String deviceGuid, long beaconCode, long timeIndex, long programId, long contentId, Double latitude, Double longitude, boolean isForeground)
	{
		return new SonicEvent(EventType.ACTIVATION, appGuid, deviceGuid, latitude, longitude, isForeground, "beaconCode", "" + beaconCode, 
				"contentId", "" + contentId, "programId", "" + programId, "timeIndex", "" + timeIndex, "type", "OFFLINE");
	}
	
	/**
	 * Every parameter becomes a string: a null type is written as the text "null", and rssi -70 as
	 * "-70".
	 */
	public static final SonicEvent createSignalHeard(String appGuid, String deviceGuid, long beaconCode, long timeIndex, Double latitude, Double longitude, boolean isForeground, String type, int rssi)
	{
		return new SonicEvent(EventType.SIGNAL_HEARD, appGuid, deviceGuid, latitude, longitude, isForeground, "beaconCode", "" + beaconCode, 
				"timeIndex", "" + timeIndex, "type", "" + type, "rssiValue", "" + rssi);
	}

	/**
	 * Used both directly and when rows are loaded; each call draws a new random guid, which the
	 * stored guid of a loaded row then replaces.
	 */
	public SonicEvent() {
		payload = new JSONObject();
		
		// UUID for request
		guid = UUID.randomUUID().toString();
		
	}
	
	private SonicEvent(EventType evtType, String appGuid, String deviceGuid, Double latitude, Double longitude, boolean isForeground, String... params) {
		this();		
		
		try 
		{
			payload.put("action", evtType.name());
			payload.put("appGuid", appGuid);
			payload.put("deviceType", "Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ";" + Build.DISPLAY);
			payload.put("sdkVersion", Sonic.get().getSdkVersion());
			payload.put("deviceGuid", deviceGuid);
						
			timestamp = System.currentTimeMillis();
			payload.put("timestamp", timestamp);
			
			payload.put("isForeground", isForeground);
			
			// Coordinates are added, as strings, only when both are present and finite; a null
			// latitude with a valid longitude drops both.
			if (latitude != null && longitude != null && !latitude.isNaN() && !longitude.isNaN() && !latitude.isInfinite() && !longitude.isInfinite()) {
				payload.put("latitude", latitude.toString());
				payload.put("longitude", longitude.toString());
			}
			
			// Dynamic params
			for (int i = 0; i < params.length - 1; i += 2) {
				// params is read as key/value pairs, and a trailing key without a value is
				// skipped, e.g. ("type", "OFFLINE", "x") adds only type. org.json's put removes a
				// key given a null value, so a null contentUrl or activationGuid leaves that key
				// out.
				payload.put(params[i], params[i + 1]);
			}
			
			// Serialised once here; jsonValue is what the table stores, and it is not recomputed
			// from payload later.
			setJsonValue(payload.toString());
			
		} catch (JSONException e) {
			// JSON failures surface as IllegalArgumentException, so callers of the factories get
			// an unchecked exception.
			throw new IllegalArgumentException("Could not place value into Event JSON object.  " + e.getMessage(), e);
		}
		
		
	}
	
	public String getGuid() {
		return this.guid;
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
