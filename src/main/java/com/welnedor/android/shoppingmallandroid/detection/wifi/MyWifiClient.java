/*
 * Keeps one process-wide Wi-Fi detection client. The client listens for scan-result broadcasts
 * through a WifiScanReceiver. It registers that receiver when it is built, and startMonitor and
 * stopMonitor switch it on or off. setBeaconDictionary turns beacon and mall records into two
 * lookup maps, one keyed by MAC and one by pId, whose entries carry the mall's coordinates when
 * the mall is known. Static accessors share the timing fields, maps and scan list, and
 * getSniffingString packs the collected scan entries into a tagged string while the sniff window
 * is open.
 */
package com.welnedor.android.shoppingmallandroid.detection.wifi;

import android.content.Context;
import android.content.IntentFilter;

import com.welnedor.android.shoppingmallandroid.detection.BaseClient;
import com.welnedor.android.shoppingmallandroid.detection.DetectionDelegate;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconWifi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.WifiAccessPoint;
import unnamed.WifiScanReceiver;
import unnamed.WifiSignalEntry;
import unnamed.WifiTracker;

public class MyWifiClient extends BaseClient {

    /**
     * Holds the single shared client; the first getInstance call creates it and nothing here
     * resets it.
     */
    private static MyWifiClient instance = null;

    private WifiScanReceiver receiver;
    private Map beaconsByMac = new HashMap();
    private Map beaconsByPid = new HashMap();
    private ArrayList scanResults = new ArrayList();
    /**
     * sniffStartTime is compared against System.currentTimeMillis, so it must be in epoch
     * milliseconds. startDelay and interval are fixed by the first getInstance call.
     */
    private long sniffStartTime, startDelay, interval, lastScanTime;
    /**
     * Once 5000 ms have passed since sniffStartTime, getSniffingString returns an empty string
     * instead of the scan data.
     */
    private final long sniffWindowMillis = 5000L;

    /**
     * These static accessors expose the client's private timing fields, maps and scan list to
     * other classes that are handed a client reference.
     */
    public static long setSniffStartTime(MyWifiClient client, long sniffStartTime)
    {
        client.sniffStartTime = sniffStartTime;
        return sniffStartTime;
    }

    public static Context getContext(MyWifiClient client)
    {
        return client.mContext;
    }

    public static long getInterval(MyWifiClient client)
    {
        return client.interval;
    }

    public static long setLastScanTime(MyWifiClient client, long lastScanTime)
    {
        client.lastScanTime = lastScanTime;
        return lastScanTime;
    }

    public static ArrayList getScanResults(MyWifiClient client)
    {
        return client.scanResults;
    }

    public static Map getBeaconsByMac(MyWifiClient client)
    {
        return client.beaconsByMac;
    }

    public static Map getBeaconsByPid(MyWifiClient client)
    {
        return client.beaconsByPid;
    }

    public static long getLastScanTime(MyWifiClient client)
    {
        return client.lastScanTime;
    }

    public static long getStartDelay(MyWifiClient client)
    {
        return client.startDelay;
    }

    private MyWifiClient(Context context, DetectionDelegate delegate, long startDelay, long interval)
    {
        mContext = context;
        mDelegate = delegate;
        this.startDelay = startDelay;
        this.interval = interval;
        lastScanTime = 0L;
        // The receiver is live from the moment the instance exists. startMonitor and stopMonitor
        // only toggle its enabled flag and never unregister it.
        registerReceiver();
    }

    /**
     * Arguments are used only on the first call. Later calls return the existing client unchanged,
     * even if they pass a different context, delegate or timing.
     */
    public static MyWifiClient getInstance(Context context, DetectionDelegate delegate, long startDelay, long interval)
    {
        if(instance == null)
            instance = new MyWifiClient(context, delegate, startDelay, interval);

        return instance;
    }

    private void registerReceiver()
    {
        receiver = new WifiScanReceiver(this);
        IntentFilter intentfilter = new IntentFilter();
        // Only the system's Wi-Fi scan-results-available broadcast is delivered to the receiver.
        intentfilter.addAction("android.net.wifi.SCAN_RESULTS");
        mContext.registerReceiver(receiver, intentfilter);
    }

    private WifiScanReceiver getReceiver()
    {

        // Registers again lazily if no receiver exists, so start, stop and setWifiReceiverMidSpeed
        // always have a receiver to act on.
        if(receiver == null)
        {
            registerReceiver();
        }

        return receiver;
    }

    @Override
    public void startMonitor()
    {
        getReceiver().setEnabled(true);
    }

    @Override
    public void stopMonitor()
    {
        getReceiver().setEnabled(false);
    }

    public void setBeaconDictionary(List<MyBeaconWifi> wifis, List<Mall> malls)
    {

        // Both maps are rebuilt from scratch, so a beacon missing from the new list is dropped. A
        // later duplicate MAC or pId replaces the earlier entry.
        beaconsByMac.clear();
        beaconsByPid.clear();

        // Indexes malls by id so each beacon finds its mall in one lookup; with duplicate ids the
        // last mall wins.
        Map mallDict = new HashMap();
        for(Mall mall:malls){
            mallDict.put(mall.mallId, mall);
        }

        for (MyBeaconWifi wifi : wifis) {

            // A beacon whose mall is not in the list gets mallIsNearby false and coordinates 0.0,
            // 0.0.
            boolean mallIsNearby = false;
            double mallLat = 0.0;
            double mallLng = 0.0;

            Mall mall = (Mall) mallDict.get(wifi.mallId);
            if(mall != null){
                mallIsNearby = true;
                mallLat = mall.latitude;
                mallLng = mall.longitude;
            }

            // Beacons with a MAC address are matched directly, the rest by pId
            if(wifi.mac.length() > 0)
                beaconsByMac.put(wifi.mac, new WifiAccessPoint(this, wifi.pId, wifi.rssiThreshold, wifi.mac, mallIsNearby, mallLat, mallLng));
            else
                beaconsByPid.put(wifi.pId, new WifiTracker(this, wifi.pId, wifi.rssiThreshold, wifi.signalsRequired, wifi.timeFrame, mallIsNearby, mallLat, mallLng));

        }
    }

    /**
     * The maps are made empty with the client, so only beacons put in by setBeaconDictionary count.
     */
    public boolean isDictionaryLoaded()
    {
        return !beaconsByMac.isEmpty() || !beaconsByPid.isEmpty();
    }

    @Override
    public void sendApiRequest(String baseString, String functionName, String parameters, boolean silent)
    {
        mDelegate.sendApiRequest(baseString, functionName, parameters, silent);
    }

    public void setWifiReceiverMidSpeed(boolean codeSent, boolean timeCheckEnabled)
    {
        WifiScanReceiver tempReceiver = getReceiver();
        // Stamps the match time before the check below, which measures from sniffStartTime to this
        // moment. For example, with interval 10000 and sniffStartTime 12000 ms earlier, 12000 >
        // 10000 so a new scan starts; at 8000 ms it does not.
        tempReceiver.lastMatchTime = System.currentTimeMillis();
        tempReceiver.codeSent = codeSent;

        if(timeCheckEnabled && tempReceiver.lastMatchTime - tempReceiver.client.sniffStartTime > tempReceiver.client.interval)
        {
            tempReceiver.startScan();
        }

    }

    public String getSniffingString()
    {
        // For example, called 1200 ms after sniffStartTime with entries A and B, the result is
        // "WT:1200_" followed by A's and B's text joined. At 5000 ms or later the result is empty.
        long scanDuration = System.currentTimeMillis() - sniffStartTime;
        if(scanDuration < sniffWindowMillis) {
            String concantenatedScans = concatScanResults(scanResults);
            return "WT:" + scanDuration + "_" + concantenatedScans;
        }
        else
            return "";
    }

    private static String concatScanResults(ArrayList scanResults)
    {
        String outputString = "";
        Iterator iterator = scanResults.iterator();

        while(iterator.hasNext())
        {
            WifiSignalEntry signalEntry = (WifiSignalEntry)iterator.next();
            outputString = outputString + signalEntry.toString();
        }

        // Strips every whitespace run from the joined text, including spaces inside an entry's own
        // toString. An empty list yields an empty string.
        return outputString.replaceAll("\\s+","");
    }

}
