package com.welnedor.android.shoppingmallandroid.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

/**
 * A singleton LocationListener that keeps the best fix seen in a static field, chosen by
 * isBetterLocation, and measures distances from that fix. startListenLocation seeds the fix from a
 * provider's last known location, then subscribes to GPS and network updates using the current
 * minTime and minDistance. The geoFence mode methods only change those two values, so they affect
 * only later subscriptions.
 */
public class MyLocationManager implements LocationListener {
    private static LocationManager locationManager;
    private static MyLocationManager instance = null;
    /**
     * Defaults of 60 seconds and 100 meters until a geoFence mode method changes them.
     */
    private static int minTime = 60000; // milisecond
    private static int minDistance = 100; // meter
    private static Location lastLocation;
    /**
     * Set only in onLocationChanged; a fix stored by startListenLocation leaves it unchanged.
     */
    private double accuracy;

    public static MyLocationManager getInstance() {
        if (instance == null)
            instance = new MyLocationManager();
        return instance;
    }

    public boolean hasLocation() {
        return lastLocation != null;
    }

    public float distanceInMetersFromLocation(double latitude, double longitude) {
        // -1 means no fix has been stored yet.
        if (lastLocation == null)
            return -1;
        float results[] = new float[3];
        Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(),
                latitude, longitude, results);
        // Index 0 holds the distance in meters; the larger array also has room for bearings.
        return results[0];
    }

    public void startListenLocation(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        String bestLocationProvider;
        Location location;
        // GPS is preferred. If neither provider is enabled, the method returns without seeding or
        // subscribing.
        if (isGPSEnabled) {
            bestLocationProvider = LocationManager.GPS_PROVIDER;
        }
        else if (isNetworkEnabled) {
            bestLocationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        location = locationManager.getLastKnownLocation(bestLocationProvider);
        // When GPS has no cached fix, the method falls back to the network provider's fix if that
        // provider is enabled.
        if (location == null && bestLocationProvider.equals(LocationManager.GPS_PROVIDER)) {
            Log.e("MyLocationManager", "GPS Failed");
            if (isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        // With no previous fix, whatever was found is stored, even null.
        if (isBetterLocation(location, lastLocation)) {
            lastLocation = location;
        }
        
        // Both providers can be registered at once, and each delivers updates to this listener.
        if (isGPSEnabled)
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    minTime, minDistance, this);
        if (isNetworkEnabled)
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    minTime, minDistance, this);
        
    }

    @Override
    public void onLocationChanged(Location location) {
        if (isBetterLocation(location, lastLocation)) {
            lastLocation = location;
            accuracy = lastLocation.getAccuracy();
        }
    }

    /**
     * Rules run in order. Example: a fix 3 minutes newer is accepted outright. A fix 1 minute
     * older with accuracy 10 against 30 gives -20, is more accurate, and is accepted. A fix 1
     * minute newer that is 150 m worse from the same provider is accepted; at 250 m worse it is
     * rejected.
     */
    private static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null)
            return true;
        if (location == null)
            return false;

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > 1000 * 120; // 2 min
        boolean isSignificantlyOlder = timeDelta < -1000 * 120; // 2 min
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer)
            return true;

        if (isSignificantlyOlder)
            return false;

        // Difference of the accuracy radii in meters, truncated to int; a positive value means the
        // new fix is less accurate.
        int timeAccuracy = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = timeAccuracy > 0;
        boolean isMoreAccurate = timeAccuracy < 0;
        boolean isSignificantlyLessAccurate = timeAccuracy > 200;

        String prevProvider = location.getProvider();
        String curProvider = currentBestLocation.getProvider();

        // Compares provider names even when either one is null.
        boolean fromSameProvider = (prevProvider == null) ? (curProvider == null)
                : prevProvider.equals(curProvider);

        if (isMoreAccurate)
            return true;
        else if (isNewer && !isLessAccurate)
            return true;
        else if (isNewer && !isSignificantlyLessAccurate && fromSameProvider)
            return true;

        return false;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        
    }

    @Override
    public void onProviderEnabled(String s) {
        
    }

    @Override
    public void onProviderDisabled(String s) {
        
    }

    public void stopListenLocation() {
        // Does nothing if listening was never started.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    public double getAccuracy() {
        return this.accuracy;
    }
    
    public void geoFenceFastMode() {
        // Fast mode uses 10 s and 20 m, normal uses 120 s and 50 m, check-in uses 600 s and 100 m.
        minTime = 10000;
        minDistance = 20;
    }
    
    public void geoFenceNormalMode() {
        minTime = 120000;
        minDistance = 50;
    }
    
    public void geoFenceCheckinMode() {
        minTime = 600000;
        minDistance = 100;
    }
    
    public int getMinTime() {
        return minTime;
    }
}
