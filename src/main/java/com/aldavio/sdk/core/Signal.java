/*
 * Abstract entry point to the SDK. Callers obtain the implementation through get() and use it to
 * initialize the SDK with a context, client and customer identifier, start and stop it, manage
 * user opt-in and the advertising identifier, forward activity pause and resume, and query or act
 * on activations. All behaviour is left to the subclass that SignalInternal.getInternal() returns;
 * this class only fixes the method set.
 */
package com.aldavio.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.objects.SignalActivation;
import com.aldavio.sdk.core.objects.SignalAnalyticsInfo;
import com.aldavio.sdk.core.objects.SignalCodeHeard;
import com.aldavio.sdk.core.objects.SignalEvent;

import java.util.List;

public abstract class Signal {
	/**
	 * Each call delegates to SignalInternal.getInternal() and constructs nothing here.
	 */
	public static final Signal get() {
		return SignalInternal.getInternal();
	}

	public abstract void clear();

	public abstract void deactivateActivation(SignalActivation activation);

	public abstract void disableAdvertisingIdentifier();

	public abstract void enableAdvertisingIdentifier();
	
	public abstract void engagedContent(SignalActivation activation);
	
	public abstract SignalActivation getActivation(long activationId);
	 
	public abstract SignalActivationClient getActivationClient();
	
	public abstract void getActivationsWithCodeHeard(SignalCodeHeard signalHeard);
	
	public abstract Activity getActivity();
	
	/**
	 * Returns a raw List, so callers must cast its elements themselves.
	 */
	public abstract List getAllActiveContent();
	
	public abstract SignalClient getClient();
	
	public abstract Context getContext();
	
	public abstract String getCustomerIdentifier();
	
	public abstract String getDeviceId(Context context);
	
	public abstract boolean getNoticeAndChoice();
	
	public abstract String getSdkVersion();
	
	public abstract SignalAnalyticsInfo getSonicAnalyticsInfo();
	
	public abstract SignalSdkStatus getStatus(); 

    /**
     * Reports success as a boolean, so callers should check the result before relying on the SDK.
     */
    public abstract boolean initialize(Context context, SignalClient signalClient, String customerIdentifier);

	public abstract boolean isAdvertisingIdentifierEnabled();
	
	public abstract boolean isBluetoothEnabled();
    
	public abstract boolean isOn();
	
	public abstract boolean isUserOptedOut();
	
	public abstract void onActivityPause(Activity activity);
	
	public abstract void onActivityResume(Activity activity);

	public abstract void pushEvent(SignalEvent event);
	
	public abstract void reset();
	
	public abstract void setActivationClient(SignalActivationClient client);
	
	public abstract void setClient(SignalClient client);
	
	public abstract void setCustomerIdentifier(String identifier);
	
	public abstract void start();
	
	public abstract void stop();

	public abstract void userOptIn();
	
	public abstract void userOptOut();
}
