/*
 * Immutable bundle of app and device guids, optional coordinates and a foreground flag, which
 * SonicEvent's short overloads unpack into their long-form factories.
 */
package com.cyberen.sdk.core.objects;

public class SonicAnalyticsInfo {
	private String appGuid;
	private boolean isForeground;
	/**
	 * Boxed so either coordinate may be null; SonicEvent then leaves both out of its payload.
	 */
	private Double latitude;
	private Double longitude;
	private String deviceGuid;
	
	public SonicAnalyticsInfo(String appGuid, String deviceGuid, Double latitude, Double longitude, boolean isForeground) {
		this.appGuid = appGuid;
		this.deviceGuid = deviceGuid;
		this.latitude = latitude;
		this.longitude = longitude;
		this.isForeground = isForeground;
	}
	
	public String getAppGuid() {
		return appGuid;
	}
	
	public String getDeviceGuid() {
		return deviceGuid;
	}
	
	public boolean getIsForeground() {
		return isForeground;
	}
	
	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

}
