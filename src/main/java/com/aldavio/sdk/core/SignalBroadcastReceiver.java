/*
 * Routes SDK broadcasts. IPC broadcasts are re-addressed to the core service class and queued
 * through SignalService.sendWakefulWork. Geo update broadcasts end in
 * SignalInternal.checkLocation, fed either by an explicit location extra or by a geofencing event.
 * Any other action is ignored.
 */
package com.aldavio.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.aldavio.sdk.core.internal.Constants;
import com.aldavio.sdk.core.internal.SignalInternal;

import java.util.List;

public class SignalBroadcastReceiver extends BroadcastReceiver implements Constants {

    private static final String TAG = "SonicBroadcastReceiver";
 
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SignalIntent.ACTION_IPC.equals(intent.getAction())) {
            // Builds an explicit intent for the class from getCoreServiceClass, with no data URI,
            // and copies every extra so the service sees the original payload.
            SignalIntent coreServiceIntent = new SignalIntent(SignalIntent.ACTION_IPC, null, context, SignalInternal.getInternal().getCoreServiceClass());
            coreServiceIntent.putExtras(intent.getExtras());
            SignalService.sendWakefulWork(context, coreServiceIntent);
        }
        else if (SignalIntent.ACTION_GEO_UPDATE.equals(intent.getAction())) {
        	Location location = (Location) intent.getExtras().get("location");
        	// An explicit location takes precedence; the geofencing event is parsed only when that
        	// extra is absent.
        	if (location != null) {
                SignalInternal.getInternal().checkLocation(location, false);
        	}
        	else {
        		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        		if (!geofencingEvent.hasError()) {
        		      int geofenceTransition = geofencingEvent.getGeofenceTransition();
        		      if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
        		          geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
        		          List <Geofence> triggerList = geofencingEvent.getTriggeringGeofences();
        		          // checkLocation runs once per triggering geofence with the same
        		          // triggering location, so entering two fences at once gives two calls.
        		          for (Geofence g : triggerList) {
        		        	 if (geofencingEvent.getTriggeringLocation() != null) {
        		        		 SignalInternal.getInternal().checkLocation(geofencingEvent.getTriggeringLocation(), false);
        		        	 }
        		          }
        		      }
        		}
        	}
        }

    }
}
