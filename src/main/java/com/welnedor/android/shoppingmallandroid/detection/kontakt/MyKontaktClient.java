package com.welnedor.android.shoppingmallandroid.detection.kontakt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welnedor.android.shoppingmallandroid.detection.BaseClient;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.detection.DetectionDelegate;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.UUID;

/**
 * Singleton detection client for Kontakt beacons. It scans BLE advertisements through the default
 * BluetoothAdapter and reports each dictionary beacon heard within its range. A beacon's id is
 * "proximity UUID:major:minor" of its iBeacon advertisement; its range is in metres, estimated
 * from the advertised power at 1 m and the RSSI.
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
        mDelegate.sendApiRequest(id, mode, type, false);
    }

    /**
     * Runs on the Bluetooth callback thread, so the result is handed to the main thread.
     */
    @Override
    public void onLeScan(BluetoothDevice device, final int rssi, byte[] scanRecord)
    {
        int frame = findIBeaconFrame(scanRecord);
        if(frame < 0)
            return;
        ByteBuffer buffer = ByteBuffer.wrap(scanRecord, frame, 21);
        UUID proximityUuid = new UUID(buffer.getLong(), buffer.getLong());
        final String id = proximityUuid + ":" + (buffer.getShort() & 0xFFFF) + ":" + (buffer.getShort() & 0xFFFF);
        // The advertised power is the RSSI at 1 m; every 20 dB below it is ten times as far.
        final double distance = Math.pow(10, (buffer.get() - rssi) / 20.0);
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

    /**
     * Returns where the proximity UUID starts in an iBeacon advertisement (manufacturer data of
     * company 0x004C, type 0x02, length 0x15), or -1 for any other advertisement.
     */
    private static int findIBeaconFrame(byte[] scanRecord)
    {
        int index = 0;
        while(index < scanRecord.length && scanRecord[index] != 0) {
            int length = scanRecord[index] & 0xFF;
            if(length >= 26 && index + length < scanRecord.length && scanRecord[index + 1] == (byte) 0xFF
                    && scanRecord[index + 2] == 0x4C && scanRecord[index + 3] == 0x00
                    && scanRecord[index + 4] == 0x02 && scanRecord[index + 5] == 0x15)
                return index + 6;
            index += length + 1;
        }
        return -1;
    }
}
