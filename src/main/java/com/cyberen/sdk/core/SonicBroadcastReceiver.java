/*
 * Handles two kinds of broadcast. IPC broadcasts are re-addressed to the SDK's service as wakeful
 * work. Location updates are unpacked and passed to SonicInternal for a location check. Any other
 * action is ignored.
 */
package com.cyberen.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.cyberen.sdk.core.internal.Constants;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.util.Log;

public class SonicBroadcastReceiver extends BroadcastReceiver implements Constants {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (SonicIntent.ACTION_IPC.equals(intent.getAction())) {
			// The service class is taken from SonicInternal at receive time. The null Uri gives an
			// explicit intent aimed only at that component.
			SonicIntent serviceIntent = new SonicIntent(SonicIntent.ACTION_IPC, null, context, SonicInternal.getInternal().getCoreServiceClass());

			// All extras are copied across, so the package, IPC action and mode keys set by
			// createIPCIntent reach the service unchanged.
			serviceIntent.putExtras(intent.getExtras());

			SonicService.sendWakefulWork(context, serviceIntent);
		} else if (SonicIntent.ACTION_GEO_UPDATE.equals(intent.getAction()) || SonicIntent.ACTION_GEO_FINE_UPDATE.equals(intent.getAction())) {
			Bundle locationBundle = intent.getExtras();
			
			// The location is read from the extra key LocationManager uses for location changes.
			Location location = (Location) locationBundle.get(LocationManager.KEY_LOCATION_CHANGED);

			Log.d(SonicBroadcastReceiver.class.getSimpleName(), "Geo Location: " + location);
			
			// Broadcasts without that extra are logged with a null location and go no further.
			if (location != null) {
				SonicInternal.getInternal().checkLocation(context, location, false);
			}
		}
	}

}
