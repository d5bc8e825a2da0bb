/*
 * Drives repeated WiFi scans and matches the results against the client's known access points.
 * After each scan broadcast it expires old BSSID sightings, keeps the strongest signals in the
 * client's scan list, and checks results against beacons keyed by MAC and by network name. When a
 * match is found it sends one API request, then schedules the next scan on its handler.
 * setEnabled(true) must be called before scanning starts; while disabled, startScan and onReceive
 * do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;
import com.welnedor.android.shoppingmallandroid.utility.MyLocationManager;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class WifiScanReceiver extends BroadcastReceiver {

    /**
     * Obtained lazily on the first enabled startScan; until then onReceive skips all scan
     * processing.
     */
    private WifiManager wifiManager;
    private boolean enabled = false;
    /**
     * new Handler() binds to the constructing thread's Looper, so delayed scans run on that thread
     * and it must have a Looper.
     */
    Handler handler = new Handler();
    private List scanResults;
    public final MyWifiClient client;
    /**
     * After this long with no match, matched and codeSent are both reset, which returns pacing to
     * the start delay.
     */
    private final long staleTimeoutMs = 600_000; // 10 minutes
    /**
     * Time of the most recent scan result that matched a known MAC or network name.
     */
    public long lastMatchTime;
    /**
     * True after a known beacon is seen and until a request is due; it keeps scans at the short
     * interval.
     */
    private boolean matched = false;
    /**
     * Set as soon as a match is due, even if the request itself waits for the start delay; it
     * switches pacing to the client's interval.
     */
    public boolean codeSent = false;
    private final long scanIntervalMs = 2_000; // 2 seconds
    private final int matchLevel = -80;
    private final int minCount = 3;
    /**
     * The weakest level, in dBm, at which a MAC match is considered at all.
     */
    private final int minLevel = -80;
    public MyLocationManager locationManager;

    public WifiScanReceiver(MyWifiClient client) {
        this.client = client;
        wifiManager = null;
        this.locationManager = MyLocationManager.getInstance();
    }

    /**
     * Requests a scan only while enabled; the system delivers results asynchronously as a
     * broadcast, which onReceive handles.
     */
    public final void startScan() {
        if (this.enabled) {
            if (this.wifiManager == null) {
                this.wifiManager = (WifiManager) MyWifiClient.getContext(this.client).getSystemService("wifi");
            }

            this.wifiManager.startScan();
        }
    }

    /**
     * Only a false-to-true change triggers a scan, so repeated enables don't start extra scans.
     * Disabling leaves any pending callback in place, but that callback's startScan then does
     * nothing.
     */
    public final void setEnabled(boolean newState) {
        boolean wasEnabled = this.enabled;
        this.enabled = newState;
        if (this.enabled && !wasEnabled) {
            this.startScan();
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.enabled) {
            long currentTime = System.currentTimeMillis();
            // drop BSSIDs that were not seen again within the tracker's timeout
            for (WifiTracker entry : (Collection<WifiTracker>) MyWifiClient.getBeaconsByPid(this.client).values()) {
                for (String bssid : (Set<String>) entry.cache.keySet()) {
                    // Example: a BSSID cached at time t with timeoutMs 30000 is dropped on the
                    // first broadcast at or after t + 30000.
                    long timestamp = (Long) entry.cache.get(bssid);
                    if (currentTime - timestamp >= entry.timeoutMs) {
                        entry.cache.remove(bssid);
                    }
                }
            }

            if (this.wifiManager != null) {
                this.scanResults = this.wifiManager.getScanResults();
                WifiAccessPoint closestPid = null;
                // Starting at -81 lets any level of -80 or stronger enter the list. Once three
                // entries exist, this becomes the weakest of them, so later results must beat it.
                int minRssi = -81;
                MyWifiClient.getScanResults(this.client).clear();
                // Each pass restarts the client's sniff time and its strongest-signals list.
                MyWifiClient.setSniffStartTime(this.client, currentTime);

                for (ScanResult result : (List<ScanResult>) this.scanResults) {
                    String pid = result.SSID;
                    String mac = result.BSSID;
                    int level = result.level;
                    // keep the three strongest signals, ordered by level
                    if (level > minRssi) {
                        int index = MyWifiClient.getScanResults(this.client).size();
                        // Walks back from the end while the new level beats the previous entry,
                        // finding the insertion point that keeps the strongest first; equal levels
                        // go after existing ones.
                        while (index > 0 && level > ((WifiSignalEntry) MyWifiClient.getScanResults(this.client).get(index - 1)).level) {
                            --index;
                        }

                        // Example: list [-50, -60, -70] and level -55 give index 1; -70 is
                        // removed, the result is [-50, -55, -60], and minRssi becomes -60.
                        if (index <= 2 && MyWifiClient.getScanResults(this.client).size() >= 3) {
                            MyWifiClient.getScanResults(this.client).remove(MyWifiClient.getScanResults(this.client).size() - 1);
                        }

                        pid = result.SSID;
                        mac = result.BSSID;
                        MyWifiClient.getScanResults(this.client).add(index, new WifiSignalEntry(this.client, pid, mac, level));
                        if (MyWifiClient.getScanResults(this.client).size() >= 3) {
                            minRssi = ((WifiSignalEntry) MyWifiClient.getScanResults(this.client).get(MyWifiClient.getScanResults(this.client).size() - 1)).level;
                        }
                    }

                    // A MAC match sets matched and lastMatchTime even if the checks below then
                    // rule the access point out of range.
                    if (level >= this.minLevel && MyWifiClient.getBeaconsByMac(this.client).containsKey(mac)) {
                        this.lastMatchTime = currentTime;
                        this.matched = true;
                        WifiAccessPoint accessPoint = (WifiAccessPoint) MyWifiClient.getBeaconsByMac(this.client).get(mac);
                        boolean inRange;
                        // Below the access point's own threshold it is out of range. Otherwise a
                        // location-bound point must be within 1000 m; with no location fix,
                        // distance stays 0 and passes.
                        if (level >= accessPoint.rssiThreshold) {
                            accessPoint.lastRssi = level;
                            float distance = 0.0F;
                            if (this.locationManager.hasLocation()) {
                                distance = this.locationManager.distanceInMetersFromLocation(accessPoint.latitude, accessPoint.longitude);
                            }
                            inRange = !accessPoint.locationBound || distance <= 1000.0F;
                        } else {
                            inRange = false;
                        }
                        if (inRange) {
                            int rssiDelta = accessPoint.getRssiDelta();
                            // Among in-range access points, the one with the largest getRssiDelta
                            // is kept.
                            if (closestPid == null || rssiDelta > closestPid.getRssiDelta()) {
                                closestPid = accessPoint;
                            }
                        }
                    }

                    // A network-name match records this BSSID's sighting time in the tracker. At
                    // or above the tracker's rssi, it also refreshes lastScanTime and raises
                    // initialRssi to the strongest level seen.
                    if (MyWifiClient.getBeaconsByPid(this.client).containsKey(pid)) {
                        this.lastMatchTime = currentTime;
                        this.matched = true;
                        WifiTracker ssid1 = (WifiTracker) MyWifiClient.getBeaconsByPid(this.client).get(pid);
                        ssid1.cache.put(mac, currentTime);
                        if (level >= ssid1.rssi) {
                            ssid1.lastScanTime = currentTime;
                            if (level > ssid1.initialRssi) {
                                ssid1.initialRssi = level;
                            }
                        }
                    }
                }

                WifiTracker matchedTracker = null;
                for (WifiTracker apTracker : (Collection<WifiTracker>) MyWifiClient.getBeaconsByPid(this.client).values()) {
                    float threshold = 1000.0F;
                    boolean result = false;
                    // A tracker qualifies once its cache holds at least count BSSIDs and its last
                    // qualifying sighting is within timeoutMs. Connected trackers must also be
                    // within 1000 m. The first qualifying tracker in iteration order wins.
                    if (apTracker.cache.size() >= apTracker.count && (currentTime - apTracker.lastScanTime) <= apTracker.timeoutMs) {
                        float distance = 0.0F;
                        if (locationManager.hasLocation()) {
                            distance = locationManager.distanceInMetersFromLocation(apTracker.latitude, apTracker.longitude);
                        }
                        if (!apTracker.connected || distance <= threshold) {
                            result = true;
                        }
                    }
                    if (result) {
                        matchedTracker = apTracker;
                        break;
                    }
                }

                if (closestPid != null || matchedTracker != null) {
                    this.matched = false;
                    this.codeSent = true;
                    // Requests are throttled: one is sent only if the client's start delay has
                    // passed since the last sent request; otherwise the tracking data is kept for
                    // later passes.
                    if (currentTime - MyWifiClient.getLastScanTime(this.client) >= MyWifiClient.getStartDelay(this.client)) {
                        // A MAC match takes precedence over a network-name tracker match.
                        if (closestPid != null) {
                            this.client.sendApiRequest(closestPid.ssid, "W", String.valueOf(closestPid.lastRssi), false);
                        } else {
                            this.client.sendApiRequest(matchedTracker.bssid, "W", String.valueOf(matchedTracker.initialRssi), false);
                        }

                        // After a send, every tracker must collect count BSSIDs again before it
                        // can match.
                        this.clearTracking();
                        MyWifiClient.setLastScanTime(this.client, currentTime);
                    }
                }

                // Example: 600000 ms (10 minutes) with no match resets both flags.
                if (currentTime - this.lastMatchTime >= this.staleTimeoutMs) {
                    this.matched = false;
                    this.codeSent = false;
                }

                long delay;
                if (this.matched) {
                    delay = this.scanIntervalMs;
                } else if (this.codeSent) {
                    // Example: a client interval of 10000 ms gives max(8000, 2000) = 8000 ms. Any
                    // interval or start delay of 4000 ms or less falls to the 2000 ms floor.
                    delay = Math.max(MyWifiClient.getInterval(this.client) - this.scanIntervalMs, this.scanIntervalMs);
                } else {
                    delay = Math.max(MyWifiClient.getStartDelay(this.client) - this.scanIntervalMs, this.scanIntervalMs);
                }

                // Removing all pending callbacks first leaves only one scheduled scan, even when
                // broadcasts arrive close together.
                this.handler.removeCallbacksAndMessages(null);
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan();
                    }
                }, delay);
            }

        }
    }

    /**
     * Resets every tracker, so the recency test fails until a new sighting at or above that
     * tracker's rssi.
     */
    private void clearTracking() {
        for (WifiTracker info : (Collection<WifiTracker>) MyWifiClient.getBeaconsByPid(this.client).values()) {
            info.cache.clear();
            info.lastScanTime = 0L;
        }
    }
}
