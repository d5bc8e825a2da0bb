package unnamed;

import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;

/**
 * A dictionary Wi-Fi beacon matched by its MAC address. ssid holds the beacon's pId, which is
 * sent as the detection id.
 */
public final class WifiAccessPoint {
    final String ssid;
    final int rssiThreshold;
    int lastRssi;
    final boolean locationBound;
    final double latitude;
    final double longitude;
    final MyWifiClient client;

    public WifiAccessPoint(MyWifiClient client, String pId, int rssiThreshold, String mac, boolean mallIsNearby, double latitude, double longitude) {
        this.client = client;
        this.ssid = pId;
        this.rssiThreshold = rssiThreshold;
        this.lastRssi = rssiThreshold;
        this.locationBound = mallIsNearby;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * How far the last level heard lies above the threshold, e.g. -60 against -75 gives 15.
     */
    final int getRssiDelta() {
        return this.lastRssi - this.rssiThreshold;
    }
}
