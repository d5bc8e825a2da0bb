/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: a location client
 * that, while started, hands the fixes of Android's LocationManager (GPS if the option opens it, and the
 * network provider) to its listeners on the main thread, at most once per scan span; requestLocation()
 * hands on the newest fix the device already has. No fix from the device means no callback.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        for (String provider : providers()) {
            try {
                locationManager.requestLocationUpdates(provider, option.scanSpan, 0, deviceListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider on this device: it gives no fixes.
            }
        }
        requestLocation();
    }

    public void stop() {
        started = false;
        locationManager.removeUpdates(deviceListener);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // As in start(): this provider gives no fix.
            }
        }
        final Location fix = newest;
        if (fix != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private void deliver(Location location) {
        if (started) {
            BDLocation fix = new BDLocation(location);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        }
    }
}
