package com.welnedor.android.shoppingmallandroid.detection.kontakt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnedor.android.shoppingmallandroid.detection.BaseClient;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.detection.DetectionDelegate;

import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Singleton detection client for Kontakt beacons. It scans BLE advertisements through the default
 * BluetoothAdapter and reports each dictionary beacon heard within its range. A beacon's id is its
 * Kontakt unique id; its range is in metres, estimated from the advertised power at 1 m and the
 * RSSI.
 */
public class MyKontaktClient extends BaseClient implements BluetoothAdapter.LeScanCallback {

    /**
     * Beacon id to its last RSSI, for LogsActivity. Written on the main thread only.
     */
    public static HashMap<String, String> mKontaktLogs = new HashMap<>();

    private static MyKontaktClient instance = null;

    private HashMap beaconDictionary = null;
    private long keepSearchingDuration, minRequestInterval, lastRequestTime;
    private boolean monitoring = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    // Restarts the scan each keepSearchingDuration ms: many devices report an advertiser once
    // per scan, so a beacon that stays near would not be heard again.
    private Runnable restartScan = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(MyKontaktClient.this);
            BluetoothAdapter.getDefaultAdapter().startLeScan(MyKontaktClient.this);
            handler.postDelayed(this, keepSearchingDuration);
        }
    };

    private MyKontaktClient(Context context, DetectionDelegate delegate, long keepSearchingDuration, long minRequestInterval)
    {
        mContext = context;
        mDelegate = delegate;
        this.keepSearchingDuration = keepSearchingDuration;
        this.minRequestInterval = minRequestInterval;
        lastRequestTime = 0L;
    }

    /**
     * Only the first call's arguments are used. Later calls return the existing instance unchanged.
     */
    public static MyKontaktClient getInstance(Context context, DetectionDelegate delegate, long keepSearchingDuration, long minRequestInterval)
    {
        if(instance == null)
            instance = new MyKontaktClient(context, delegate, keepSearchingDuration, minRequestInterval);

        return instance;
    }

    /**
     * Needs an enabled adapter, which ClientsManager checks before calling it.
     */
    @Override
    public void startMonitor()
    {
        if(!monitoring) {
            monitoring = true;
            BluetoothAdapter.getDefaultAdapter().startLeScan(this);
            handler.postDelayed(restartScan, keepSearchingDuration);
        }
    }

    @Override
    public void stopMonitor()
    {
        if(monitoring) {
            monitoring = false;
            handler.removeCallbacks(restartScan);
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
        }
    }

    /**
     * Beacon pId to its range in metres.
     */
    public void setBeaconDictionary(HashMap beaconDictionary)
    {
        this.beaconDictionary = beaconDictionary;
    }

    public boolean isDictionaryLoaded()
    {
        return beaconDictionary != null;
    }

    @Override
    public void sendApiRequest(String id, String mode, String type, boolean isRetry)
    {
        mDelegate.sendApiRequest(id, mode, type, isRetry);
    }

    /**
     * Runs on the Bluetooth callback thread, so the result is handed to the main thread. A Kontakt
     * beacon's advertisement carries its unique id as the text of the service data of UUID 0xD00D,
     * and an iBeacon frame (manufacturer data of company 0x004C, type 0x02, length 0x15) whose
     * last byte is the RSSI at 1 m; any other advertisement is ignored.
     */
    @Override
    public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord)
    {
        String uniqueId = null;
        Integer measuredPower = null;
        int index = 0;
        while(index < scanRecord.length && scanRecord[index] != 0 && index + (scanRecord[index] & 0xFF) < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if(length > 3 && scanRecord[index + 1] == 0x16 && scanRecord[index + 2] == 0x0D && scanRecord[index + 3] == (byte) 0xD0)
                uniqueId = new String(scanRecord, index + 4, length - 3, Charset.forName("US-ASCII"));
            else if(length >= 26 && scanRecord[index + 1] == (byte) 0xFF && scanRecord[index + 2] == 0x4C
                    && scanRecord[index + 3] == 0x00 && scanRecord[index + 4] == 0x02 && scanRecord[index + 5] == 0x15)
                measuredPower = (int) scanRecord[index + 26];
            index += length + 1;
        }
        if(uniqueId == null || measuredPower == null)
            return;
        final String id = uniqueId;
        // Every 20 dB below the RSSI at 1 m is ten times as far.
        final double distance = Math.pow(10, (measuredPower - rssi) / 20.0);
        handler.post(new Runnable() {
            @Override
            public void run() {
                beaconHeard(id, rssi, distance);
            }
        });
    }

    /**
     * Logs every beacon heard. A dictionary beacon speeds up Wi-Fi sniffing, and within its range
     * it is sent, at most once per minRequestInterval ms.
     */
    private void beaconHeard(String id, int rssi, double distance)
    {
        mKontaktLogs.put(id, String.valueOf(rssi));
        if(beaconDictionary == null || !beaconDictionary.containsKey(id))
            return;

        ClientsManager.getInstance().executeOnEventKontaktBeaconHeard();
        long now = System.currentTimeMillis();
        if(distance <= (Integer) beaconDictionary.get(id) && now - lastRequestTime >= minRequestInterval) {
            lastRequestTime = now;
            sendApiRequest(id, "K", String.valueOf(rssi), false);
        }
    }
}
