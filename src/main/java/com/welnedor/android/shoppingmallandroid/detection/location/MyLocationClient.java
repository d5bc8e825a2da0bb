package com.welnedor.android.shoppingmallandroid.detection.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.detection.BaseClient;
import com.welnedor.android.shoppingmallandroid.detection.DetectionDelegate;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconLocation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Singleton detection client for the dictionary's location beacons. Its GeoFenceService watches
 * the device location; entering a location's area sends that location's pId and raises MyApp's
 * geofence event.
 */
public class MyLocationClient extends BaseClient {

    private static MyLocationClient instance = null;

    private GeoFenceService geoFenceService;

    private MyLocationClient(Context context, DetectionDelegate delegate)
    {
        mContext = context;
        mDelegate = delegate;
        geoFenceService = new GeoFenceService(this);
    }

    /**
     * Only the first call's context and delegate are used.
     */
    public static MyLocationClient getInstance(Context context, DetectionDelegate delegate)
    {
        if(instance == null)
            instance = new MyLocationClient(context, delegate);

        return instance;
    }

    @Override
    public void startMonitor()
    {
        geoFenceService.start(mContext);
    }

    @Override
    public void stopMonitor()
    {
        geoFenceService.stop();
    }

    @Override
    public void sendApiRequest(String id, String mode, String type, boolean isRetry)
    {
        mDelegate.sendApiRequest(id, mode, type, isRetry);
    }

    /**
     * Listens to the LocationManager's GPS and network providers. serviceContext is the
     * application context it was started with; check-ins sent without a ClientsManager context go
     * to it.
     */
    public static class GeoFenceService implements LocationListener {
        public static Context serviceContext;

        private final MyLocationClient client;
        private LocationManager locationManager;
        // pIds of the location areas the device is in, so that each entry is reported once.
        private final Set<String> insideAreas = new HashSet<>();

        GeoFenceService(MyLocationClient client)
        {
            this.client = client;
        }

        /**
         * Every 10 s and 20 m at most, as MyLocationManager's geofence fast mode.
         */
        void start(Context context)
        {
            serviceContext = context;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for(String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if(locationManager.isProviderEnabled(provider))
                    locationManager.requestLocationUpdates(provider, 10000, 20, this);
            }
        }

        void stop()
        {
            if(locationManager != null)
                locationManager.removeUpdates(this);
        }

        /**
         * Reads the location beacons stored from the dictionary. Leaving an area lets it be
         * entered again.
         */
        @Override
        public void onLocationChanged(Location location)
        {
            LocalDataManager localDataManager = LocalDataManager.getInstance();
            if(!localDataManager.dictionarySqlDBExists(serviceContext))
                return;
            float[] distance = new float[1];
            for(MyBeaconLocation beacon : (List<MyBeaconLocation>) localDataManager.getLocationBeaconsList(serviceContext, false)) {
                for(MyBeaconLocation.MyLocation area : beacon.locations) {
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), area.latitude, area.longitude, distance);
                    if(distance[0] > area.range) {
                        insideAreas.remove(area.pId);
                    } else if(insideAreas.add(area.pId)) {
                        // The geofence event first: it restarts ClientsManager's request clock, which
                        // the check-in then sets.
                        ((MyApp) serviceContext).notifyForGeoFence(serviceContext, false);
                        client.sendApiRequest(area.pId, "L", String.valueOf(Math.round(distance[0])), false);
                    }
                }
            }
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
    }
}
