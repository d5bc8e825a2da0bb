/*
 * Runs Bluetooth LE scanning in repeating timed periods through the BluetoothLeScanner API and
 * passes the codes it parses to the service. The loop in run() starts a low-power scan, posts a
 * delayed stop through mHandler, waits on isScanningLock until stopLEScan clears mScanInProgress,
 * sleeps, and repeats while mIsScanning is set; otherwise it waits on mListenLock. Each scan
 * result goes through the shared strategy, is added to the per-period list and, when a code is
 * parsed, is sent to the service at once. startListening and stopListening set mIsScanning and
 * wake the loop, and stopLEScan closes each period by asking the strategy for one more code to
 * report.
 */
package com.aldavio.sdk.core.internal.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;

import com.aldavio.sdk.core.SignalService;
import com.aldavio.sdk.core.internal.SignalInternal;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.objects.SignalBluetoothCodeHeard;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BluetoothSamplerLInternal extends AbstractSampler {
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
     * callbacks create it lazily and stopLEScan hands it to the emitted code.
     */
    List allCodesHeardThisScanPeriod;


    /**
     * Call back from Android on beacon hear
     */
    private final ScanCallback mScanLeCallback = new ScanCallback() {


        @Override
        public void onBatchScanResults(List<ScanResult> scanResults) {
            // Each batched result goes through the same steps as onScanResult, in list order.
            final Iterator<ScanResult> it = scanResults.iterator();

            while (it.hasNext()) {
                final ScanResult result = it.next();

                final BluetoothDevice device = result.getDevice();
                final int rssi = result.getRssi();

                // The raw advert bytes are passed on so the strategy can search them for a code.
                SignalBluetoothCodeHeard codeHeard = mStrategy.heardCode(device, rssi, result.getScanRecord().getBytes());

                // add codeHeard to list of all codes heard
                if (allCodesHeardThisScanPeriod == null) {
                    allCodesHeardThisScanPeriod = new LinkedList();
                }
                // The result is added even when null, so the list records every advert seen, not
                // only the ones that parsed.
                allCodesHeardThisScanPeriod.add(codeHeard);

                if (codeHeard != null) {

                    Log.v(TAG, "[Code Processing] Emitting Heard Code: " + codeHeard);
                    mService.heardCode(codeHeard);
                }

            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {


            final BluetoothDevice device = result.getDevice();
            final int rssi = result.getRssi();

            SignalBluetoothCodeHeard codeHeard = mStrategy.heardCode(device, rssi, result.getScanRecord().getBytes());

            // add codeHeard to list of all codes heard
            if (allCodesHeardThisScanPeriod == null) {
                allCodesHeardThisScanPeriod = new LinkedList();
            }
            allCodesHeardThisScanPeriod.add(codeHeard);

            // A parsed code goes to the service straight away, separate from any code scanDone
            // picks when the period ends.
            if (codeHeard != null) {

                Log.v(TAG, "[Code Processing] Emitting Heard Code: " + codeHeard);
                mService.heardCode(codeHeard);
            }

        }

        // Failures are ignored; run() has already scheduled the stop, so the period still ends
        // after SCAN_TIME.
        @Override
        public void onScanFailed(int errorCode) {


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

    public BluetoothSamplerLInternal(SignalService sonicService, SignalInternal sonicInternal) {

        mService = sonicService;
        mSonicInternal = sonicInternal;

        mStrategy = new StrongestSignalStrategy(mSonicInternal);


        // With no context or no BLE feature, both fields stay null, so startListening and
        // stopListening do nothing and run() stays in its idle wait.
        Context context = mService.getApplicationContext();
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
                    // getBluetoothLeScanner returns null while Bluetooth is off, so the stop call
                    // is skipped then.
                    if(mBluetoothAdapter.getBluetoothLeScanner() != null) {
                        mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanLeCallback);
                    }
                } catch (Exception e) {
                    Log.v(TAG, "Unable to stop scan");
                }

                // If scanDone returns null, the list is left in place and keeps collecting into
                // the next period.
                SignalBluetoothCodeHeard codeToEmit = mStrategy.scanDone();
                if (codeToEmit != null) {

                    Log.v(TAG, "[Code Processing] Bluetooth Emitting Heard Code: " + codeToEmit);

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
                    // Both checks are needed: a disabled adapter or a missing scanner skips the
                    // start, but the period below is still timed.
                    if (mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getBluetoothLeScanner() != null) {


                        // Any exception while building settings or filters or starting the scan
                        // lands in the catch below, and the loop goes on to schedule the stop.
                        try {

                            // A report delay of zero delivers each result through onScanResult
                            // instead of in batches.
                            ScanSettings settings = new ScanSettings.Builder().setReportDelay( 0).setScanMode( ScanSettings.SCAN_MODE_LOW_POWER).build();
                            // the filters below are built but not added, so the scan runs unfiltered
                            List<ScanFilter> filters = new LinkedList();

                            ScanFilter filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(snUUID)).build();
                            filter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(snsUUID)).build();

                            mBluetoothAdapter.getBluetoothLeScanner().startScan(filters,
                                    settings,
                                    mScanLeCallback);
                        } catch (Exception e) {
                            Log.v(TAG, "Unable to start bluetooth scan");
                        }
                    }

                    // Set even when no scan started, so each pass still waits out SCAN_TIME
                    // instead of spinning.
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
                    // The loop re-checks the flag after each wake, so only startListening's true
                    // value releases the thread.
                    while (!mIsScanning) {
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
                // The flag is set before the notify so the woken loop sees it true.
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
            synchronized (mListenLock) {
                mListenLock.notifyAll();
            }
            // Drops the pending delayed stop, then ends the period at once. Example: called
            // mid-scan, stopLEScan clears mScanInProgress and notifies, run() wakes, sleeps
            // SLEEP_TIME, finds mIsScanning false and waits on mListenLock.
            mHandler.removeCallbacksAndMessages(null);
            stopLEScan();
        }
    }
}
