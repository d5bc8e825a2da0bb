/*
 * Callback interface the host app implements and hands to Sonic. It receives registration,
 * activation, status, geofence, deletion and offline-cache notices, and answers code-heard and tag
 * queries.
 */
package com.cyberen.sdk.core;

import com.cyberen.sdk.core.objects.SonicCodeHeard;
import com.cyberen.sdk.core.objects.SonicLocation;

import java.util.List;
import java.util.Map;

public interface SonicClient {
	
	void didCompleteRegistration(boolean isFirstRegistration);

	void didReceiveActivations(Sonic sonic, List activations);
	
	void didStatusChange(SonicSdkStatus status);
	
	void geoFenceEntered(SonicLocation location);
	
	void geoFenceExited(SonicLocation location);
	
	void geoFencesUpdated(List geoLocationIDs);
	
	void deletedContentWithIdentifier(Integer contentIdentifier);
	
	void cacheOfflineContent(Sonic sonic, List offlineContentIds);
	
	/**
	 * Boxed Boolean return, so an implementation may answer null as well as true or false.
	 */
	Boolean didHearCode(Sonic sonic, SonicCodeHeard codeHeard);

	Boolean didHearCode(Sonic sonic, String channelCode, long timestamp);
	
	Map getTagsForCode(SonicCodeHeard codeHeard);
	
}
