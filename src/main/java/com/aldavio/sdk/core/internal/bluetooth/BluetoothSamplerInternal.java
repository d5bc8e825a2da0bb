/*
 * Runs Bluetooth LE scanning in repeating timed periods with the older LeScanCallback API and
 * passes the codes it parses to the service. The loop in run() starts a scan, posts a delayed stop
 * through mHandler, waits on isScanningLock until stopLEScan clears mScanInProgress, sleeps, and
 * repeats while mIsScanning is set; otherwise it parks on mListenLock. startListening and
 * stopListening set mIsScanning and wake that loop. The scan callback and stopLEScan share the
 * strategy and the per-period code list under isScanningLock, and at the end of each period
 * stopLEScan asks the strategy for one code to report.
 */
package com.aldavio.sdk.core.internal.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.aldavio.sdk.core.SignalService;
import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalBluetoothCodeHeard;

import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BluetoothSamplerInternal extends AbstractSampler {
    private static final String TAG = "SONIC-BLUETOOTH";
    final SignalService mService;
    private final BluetoothManager mBluetoothManager;
    private final BluetoothAdapter mBluetoothAdapter;
    final CodeStrategy mStrategy;
    private final SignalInternal mSonicInternal;
    String snUUID = "1F4FB808-E87A-4E0F-8D01-BD9FC717D112";
    String snsUUID = "05237AE-EAE5-4376-8160-65AAB33084C5";
    /**
     * Every strategy result since the last end-of-period emission, null results included; the
     * callback creates it lazily and stopLEScan hands it to the emitted code.
     */
    List allCodesHeardThisScanPeriod;

    /**
     * Call back from Android on beacon hear
     */
    private final BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {

            SignalBluetoothCodeHeard codeHeard;
            // Keeps the strategy and the code list from being touched while stopLEScan closes a
            // period; it also blocks while run() sleeps holding this same lock.
            synchronized (isScanningLock) {
                codeHeard = mStrategy.heardCode(device, rssi,
                        scanRecord);

                // add codeHeard to list of all codes heard
                if (allCodesHeardThisScanPeriod == null) {
                    allCodesHeardThisScanPeriod = new LinkedList();
                }
                allCodesHeardThisScanPeriod.add(codeHeard);
            }

            // A parsed code goes to the service straight away, outside the lock, separate from any
            // code scanDone picks when the period ends.
            if (codeHeard != null) {

                Log.v(TAG,
                        "[Code Processing] Emitting Heard Code: "
                                + codeHeard);

                mService.heardCode(codeHeard);

            }
        }
    };

    private final Object mListenLock = new Object();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the sampler, so
     * the delayed stop runs on that thread and not on the sampler thread.
     */
    private final Handler mHandler = new Handler();
    private boolean mIsScanning = false;
    /**
     * True from the start of a scan period until stopLEScan ends it; run() reads it under
     * isScanningLock.
     */
    private boolean mScanInProgress = false;
    final Object isScanningLock = new Object();

    /**
     * Constructs a bluetooth sampler.
     *
     * @param sonicService the Sonic SDK Android service object.
     */

    public BluetoothSamplerInternal(SignalService sonicService, SignalInternal sonicInternal) {

        mService = sonicService;
        mSonicInternal = sonicInternal;

        // One strategy instance keeps its per-code state for the sampler's lifetime and is used by
        // both the scan callback and stopLEScan.
        mStrategy = new StrongestSignalStrategy(mSonicInternal);


        Context context = mService.getApplicationContext();
        // With no context or no BLE feature, both fields stay null, so startListening and
        // stopListening do nothing and run() stays parked on mListenLock.
        if (context != null
                && context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            mBluetoothManager = (BluetoothManager) context
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        } else {
            mBluetoothManager = null;
            mBluetoothAdapter = null;
        }

        // Called only after every final field is assigned, because the loop reads
        // mBluetoothAdapter and mStrategy.
        start();
    }

    final void stopLEScan() {
        // ask strategy what code to send back.

        synchronized (isScanningLock) {
            if (mBluetoothAdapter != null) {

                try {
                    mBluetoothAdapter.stopLeScan(mScanCallback);
                } catch (Exception e) {
                    Log.v(TAG, "Unable to stop scan");
                }

                // If scanDone returns null, the list is left in place and keeps collecting into
                // the next period.
                SignalBluetoothCodeHeard codeToEmit = mStrategy.scanDone();
                if (codeToEmit != null) {

                    Log.v(TAG,
                            "[Code Processing] Bluetooth Emitting Heard Code: "
                                    + codeToEmit);

                    // setting all code heard array within code to emit
                    codeToEmit.setAllCodesHeard(allCodesHeardThisScanPeriod);
                    // reset this list for the next scan period
                    allCodesHeardThisScanPeriod = null;

                    mService.heardCode(codeToEmit);
                }

                // Clearing the flag and notifying under the same lock is what releases run() from
                // its wait.
                mScanInProgress = false;
                isScanningLock.notifyAll();
            }
        }
    }

    public void destroy() {

        Log.i(TAG, "Bluetooth sampler destroyed");

        // Stopping first cancels the pending stop and flushes the current period; the interrupt
        // then ends the loop through the catch in run().
        stopListening();
        interrupt();
    }

    @Override
    public boolean isListening() {
        return mIsScanning;
    }

    @Override
    public void run() {
        super.run();

        try {
            while (true) {

                while (mIsScanning && mBluetoothAdapter != null) {

                    Log.v(TAG, "Starting LE scan...");
                    if (mBluetoothAdapter.isEnabled()) {

                        try {
                            mBluetoothAdapter.startLeScan(mScanCallback);
                        } catch (Exception e) {
                            Log.v(TAG, "Unable to start bluetooth scan");
                        }
                    }

                    // Set even when Bluetooth is off and no scan started, so each pass still waits
                    // out SCAN_TIME instead of spinning.
                    mScanInProgress = true;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.v(TAG, "Stopped LE scan...");

                            stopLEScan();
                        }
                    }, CodeStrategy.SCAN_TIME);

                    synchronized (isScanningLock) {
                        // If stopLEScan already ran before this block was reached, the cleared
                        // flag skips the wait, so a notify sent early is not missed.
                        if (mScanInProgress) {
                            isScanningLock.wait();
                        }
                        // The pause between periods is taken while holding isScanningLock.
                        Thread.sleep(CodeStrategy.SLEEP_TIME);
                    }
                }

                synchronized (mListenLock) {
                    if (!mIsScanning) {
                        mListenLock.wait();
                    }
                }
            }

        } catch (InterruptedException e) {
            // interrupted by destroy(); the sampler thread ends here
        }
    }

    @Override
    public void startListening() {
        if (mBluetoothAdapter != null) {
            try {
                // The flag is set before the notify so the woken loop sees it true and enters the
                // scan loop.
                mIsScanning = true;
                synchronized (mListenLock) {
                    mListenLock.notifyAll();
                }
                Log.i(TAG, "Bluetooth sampling started");
            }
            // Per Manifest the following Security Errors
            // could be thrown
            // android.permission.BLUETOOTH: allows to query
            // an existing Bluetooth connection
            // android.permission.BLUETOOTH_ADMIN: allows to
            // initiate Bluetooth discovery or manipulate
            // Bluetooth settings.
            catch (SecurityException e) {
                Log.d(TAG,
                        "Security exception while starting scan.  Are the two bluetooth permissions in the manifest?",
                        e);
            }
        }
    }

    @Override
    public void stopListening() {
        if (mBluetoothAdapter != null) {
            Log.i(TAG, "Bluetooth sampling stopped");
            mIsScanning = false;
            // Drops the pending delayed stop, then ends the period at once. Example: called
            // mid-scan, stopLEScan clears mScanInProgress and notifies, run() wakes, sleeps
            // SLEEP_TIME, finds mIsScanning false and parks on mListenLock.
            mHandler.removeCallbacksAndMessages(null);
            synchronized (mListenLock) {
                mListenLock.notifyAll();
            }
            stopLEScan();
        }
    }
}
