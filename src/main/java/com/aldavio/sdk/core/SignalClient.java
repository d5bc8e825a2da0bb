/*
 * Callback interface the host app implements to receive SDK events such as registration, status
 * and configuration changes, heard codes, activations and geofence updates; didHearCode and
 * getTagsForCode also return data to the SDK.
 */
package com.aldavio.sdk.core;

import com.aldavio.sdk.core.objects.SignalCodeHeard;
import com.aldavio.sdk.core.objects.SignalLocation;

import java.util.List;
import java.util.Map;

public interface SignalClient {
	void cacheOfflineContent(Signal sonic360, List activations);
	void didCompleteRegistration(boolean active);
	Boolean didHearCode(Signal sonic360, SignalCodeHeard channelCode);
    void didReceiveActivations(Signal sonic360, List activations);
	void didStatusChange(SignalSdkStatus status);
	void didUpdateConfiguration(boolean enableGeoFencing);
	void geoFenceEntered(SignalLocation location);
	void geoFenceExited(SignalLocation location);
	void geoFencesUpdated(List location);
	Map getTagsForCode(SignalCodeHeard channelCode);
}
