package unnamed;

import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A dictionary Wi-Fi beacon without a MAC address, matched by its SSID: it fires once count
 * distinct BSSIDs were seen within timeoutMs. bssid holds the beacon's pId, which is sent as the
 * detection id.
 */
public final class WifiTracker {
    final String bssid;
    final int rssi;
    final int count;
    final long timeoutMs;
    final boolean connected;
    final double latitude;
    final double longitude;
    // BSSID -> time last seen; the receiver removes entries while it iterates the keys.
    final Map<String, Long> cache = new ConcurrentHashMap<>();
    long lastScanTime = 0L;
    int initialRssi = Integer.MIN_VALUE;
    final MyWifiClient client;

    /**
     * timeFrame is in seconds.
     */
    public WifiTracker(MyWifiClient client, String pId, int rssiThreshold, int signalsRequired, int timeFrame, boolean mallIsNearby, double latitude, double longitude) {
        this.client = client;
        this.bssid = pId;
        this.rssi = rssiThreshold;
        this.count = signalsRequired;
        this.timeoutMs = timeFrame * 1000L;
        this.connected = mallIsNearby;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
