/*
 * One scanned signal kept in the client's strongest-signals list, with its network name, BSSID and
 * level. level is package-visible so the receiver can compare entries by it.
 */
package unnamed;

import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;

public final class WifiSignalEntry {
    int level;
    private String ssid;
    private String bssid;
    final MyWifiClient client;

    public WifiSignalEntry(MyWifiClient client, String ssid, String bssid, int level) {
        this.client = client;
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
    }

    @Override
    public final String toString() {
        // Joins the three fields with commas and ends with an underscore; for example, level -60
        // produces a string ending in ",-60_".
        return this.ssid + "," + this.bssid + "," + this.level + "_";
    }
}
