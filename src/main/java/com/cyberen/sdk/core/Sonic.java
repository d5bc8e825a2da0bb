/*
 * Declares the SDK's public API as an abstract class, with a static get that hands back the
 * implementation SonicInternal supplies, so callers depend only on this type. The methods cover
 * lifecycle control, content and activation lookups, analytics and device details, simulated
 * beacon codes and pushed events, and activity pause and resume hooks. They also include force-off
 * switches for Bluetooth, location, audio and background work. Both initialize and setClient
 * accept a SonicClient, the app's callback interface.
 */
package com.cyberen.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.objects.SonicActivation;
import com.cyberen.sdk.core.objects.SonicAnalyticsInfo;
import com.cyberen.sdk.core.objects.SonicCodeHeard;
import com.cyberen.sdk.core.objects.SonicContent;
import com.cyberen.sdk.core.objects.SonicEvent;

import java.util.List;
import java.util.Map;

public abstract class Sonic {

	/**
	 * No instance is created or cached here; each call defers to SonicInternal.getInternal, whose
	 * result must be a Sonic for this to compile.
	 */
	public static final Sonic get() {
		return SonicInternal.getInternal();
	}
	
	public abstract void clear();
	
	public abstract void reset();
	
	public abstract boolean initialize(Context context, SonicClient client, String sonicApiKey);
	
	public abstract boolean initialize(Context context, SonicClient client, String sonicApiKey, Class coreServiceClass);
	
	public abstract boolean initializeOrphaned(Context context);
	
	public abstract boolean start();
	
	public abstract void stop();
	
	public abstract void shutdown();
	
	public abstract Context getContext();
	
	public abstract Activity getActivity();
	
	public abstract String getDeviceId(Context context);
	
	public abstract SonicSdkStatus getStatus();
	
	public abstract String getSdkVersion();
	
	/**
	 * These getters return the raw List type, so element types are not checked at compile time and
	 * callers must cast each item.
	 */
	public abstract List getAllContent();
	
	public abstract List getAllContentWithNotificationPending();
	
	public abstract List getAllActiveContent();
	
	public abstract List getAllScheduledContentInTheFuture();

	public abstract SonicContent getContent(long id);
	
	public abstract void engagedContent(SonicContent content);
	
	public abstract SonicAnalyticsInfo getSonicAnalyticsInfo(Context context);
	
	public abstract SonicActivation getActivation(String activationGUID);
	
	public abstract void triggerActivation(SonicCodeHeard codeHeard, Map customTags);
	
	public abstract void setClient(SonicClient client);

	public abstract SonicClient getClient();
	
	public abstract Boolean isBluetoothEnabled();
	
	public abstract void onActivityPause(Activity activity);
	
	public abstract void onActivityResume(Activity activity);

	public abstract void simulateBeaconCode(long code);
	
	public abstract void simulateBeaconCode(long code, long frequency);	
	
	public abstract void pushEvent(SonicEvent sonicEvent);
	
	public abstract void inhibitActivations(boolean dontPresentToUser);
	
	/**
	 * Each setter here pairs with a getter of the same suffix below; what the flags change is left
	 * to the implementation.
	 */
	public abstract void setForceBluetoothOff(boolean forceBluetooth);	

	public abstract void setForceLocationOff(boolean forceLocation);
	
	public abstract void setForceAudioOff(boolean forceAudio);
	
	public abstract void setForceBackgroundOff(boolean forceBackground);
	
	public abstract boolean getForceBluetoothOff();
	
	public abstract boolean getForceLocationOff();
	
	public abstract boolean getForceAudioOff();
	
	public abstract boolean getForceBackgroundOff();

}
