/*
 * Coordinates the Bluetooth LE beacon, sonic, Wi-Fi and location detection clients as a single
 * shared instance and turns their detections into check-in API calls. init creates the clients,
 * applies a stored data dictionary or fetches one, turns Bluetooth on and starts monitoring, while
 * the geofence path sets up only Wi-Fi for background use. Clients report detections to
 * sendApiRequest, which throttles them by timestamp and posts a check-in or daily check-in request
 * with this manager as the callback. apiCompleted routes each response by its request tag: failed
 * check-ins are retried through a Handler within a time window, daily results are broadcast
 * locally, and dictionaries configure the clients.
 */
package com.welnedor.android.shoppingmallandroid.detection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.welnedor.android.shoppingmallandroid.activity.DailyCheckInActivity;
import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.api.ApiResult;
import com.welnedor.android.shoppingmallandroid.data.api.HttpRequest;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.detection.kontakt.MyKontaktClient;
import com.welnedor.android.shoppingmallandroid.detection.location.MyLocationClient;
import com.welnedor.android.shoppingmallandroid.detection.sonic.MySonicClient;
import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.model.DataDictionary;
import com.welnedor.android.shoppingmallandroid.model.MyBeacon;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconWifi;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ClientsManagerRunner;
import unnamed.DetectionEvent;

public class ClientsManager implements ApiRequestDelegate, DetectionDelegate {

    private Context context;
    private MySonicClient sonicClient;
    private MyKontaktClient kontaktClient;
    private MyWifiClient wifiClient;
    private MyLocationClient locationClient;
    /**
     * Set by sendApiRequest when there is no context, so apiCompleted hands check-in results to
     * the geofence service's context instead. As a single flag it reflects whichever send ran last
     * before the response is handled.
     */
    private boolean useServiceContext;
    /**
     * True while a geofence event is waiting for the dictionary response before background Wi-Fi
     * monitoring can start.
     */
    private boolean pendingBackgroundMonitor;

    // Retry code
    private DetectionEvent lastRequest;
    /**
     * Copy of lastRequest made after a retryable check-in failure, with null meaning nothing to
     * retry. A success or a new non-retry send clears it, and lastRequest's timestamp drives the
     * 8000 ms throttle.
     */
    private DetectionEvent retryRequest;
    /**
     * Minimum gap between the last send and a retry. apiCompleted sizes its delay so the retry
     * lands at this gap.
     */
    private final long retryDelayMs = 1500;
    /**
     * Retries are dropped once the original event is more than 14000 ms old, counted from the
     * first timestamp, which the retry copy keeps.
     */
    private final long retryWindowMs = 14000;
    /**
     * Time of the last actual send, including retries and daily check-ins. It starts at 0, so with
     * no lastRequest the first event always passes the throttle.
     */
    private long lastRequestTime;
    /**
     * Entry point for the delayed retry. It resends the stored event's name, data and source as
     * id, mode and type with isRetry true, but only while retryRequest is set and inside the
     * window. For example, an event stamped 1000 can be retried up to 15000.
     */
    public static void retryPendingRequest(ClientsManager cm) {
        if(cm.retryRequest != null && System.currentTimeMillis() - cm.retryRequest.timestamp <= cm.retryWindowMs) {
            cm.sendApiRequest(cm.retryRequest.name, cm.retryRequest.data, cm.retryRequest.source, true);
        }
    }

    private ApiDataManager apiDataManager;
    private AppDataManager appDataManager;
    private LocalDataManager localDataManager;

    /**
     * Created at class load, so context and the clients stay null until init or
     * initOnEventGeofence runs.
     */
    private static ClientsManager instance = new ClientsManager();
    private boolean inBackgroundMonitoring;

    private ClientsManager() {
        this.apiDataManager = ApiDataManager.getInstance();
        this.appDataManager = AppDataManager.getInstance();
        this.localDataManager = LocalDataManager.getInstance();
    }

    public static ClientsManager getInstance() {
        return instance;
    }

    /**
     * Sets up everything for the foreground. The Bluetooth and sonic clients get 30000 and 8000 as
     * keep-searching duration and minimum request interval, and Wi-Fi gets 90000 and 15000 in the
     * same positions. setBluetooth runs before startMonitor because startMonitor starts the
     * Bluetooth client only when the adapter is already on, and this can block for two seconds.
     */
    public void init(Context context) {
        this.context = context;
        lastRequestTime = 0;
        int keepSearchingDuration = 30000;
        int minRequestInterval = 8000;
        kontaktClient = MyKontaktClient.getInstance(this.context, this, keepSearchingDuration, minRequestInterval);
        sonicClient = MySonicClient.getInstance(this.context, this, keepSearchingDuration, minRequestInterval);
        wifiClient = MyWifiClient.getInstance(this.context, this, 90000, 15000);
        locationClient = MyLocationClient.getInstance(this.context, this);

        pendingBackgroundMonitor = false;
        ensureDictionaries();
        setBluetooth(true);
        startMonitor();
    }

    /**
     * Only the Wi-Fi client is created here, so startMonitor and stopMonitor, which use every
     * client, need init to have run.
     */
    public void initOnEventGeofence(Context context) {
        this.context = context;
        lastRequestTime = 0;
        wifiClient = MyWifiClient.getInstance(this.context, this, 90000, 15000);
        ensureDictionaries();
    }

    /**
     * The Bluetooth client starts only on API 18+ devices with LE whose default adapter is on; the
     * other clients start unconditionally.
     */
    public void startMonitor() {
        wifiClient.startMonitor();
        if (isBluetoothLeSupported() && BluetoothAdapter.getDefaultAdapter().isEnabled()) kontaktClient.startMonitor();
        sonicClient.startMonitor();
        locationClient.startMonitor();
    }

    /**
     * The flag makes later geofence events skip setup.
     */
    public void startMonitorInBackground(){
        wifiClient.startMonitor();
        inBackgroundMonitoring = true;
    }

    public void stopMonitor() {
        kontaktClient.stopMonitor();
        sonicClient.stopMonitor();
        locationClient.stopMonitor();
        wifiClient.stopMonitor();
    }

    /**
     * Returns true when nothing had to change or LE is unsupported; otherwise it returns the
     * result of enable or disable. Turning Bluetooth on sleeps the calling thread for 2000 ms, and
     * an interrupt is only logged.
     */
    public boolean setBluetooth(boolean enable) {
        boolean enabled = true;
        if(isBluetoothLeSupported())
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean isEnabled = bluetoothAdapter.isEnabled();
            if(enable && !isEnabled)
            {
                enabled = bluetoothAdapter.enable();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e){
                    Log.e("DetectionClientsManager", "setBluetooth" + e);
                }
            }
            else if(!enable && isEnabled)
            {
                enabled = bluetoothAdapter.disable();
            }
        }
        return enabled;
    }

    /**
     * Reads context, so it cannot run before init.
     */
    private boolean isBluetoothLeSupported()
    {
        return Build.VERSION.SDK_INT >= 18 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Mode "D" bypasses both the throttle and the daily check-in screen gate in sendApiRequest,
     * and it uses the daily check-in endpoint.
     */
    public void performDailyCheckIn(String beaconId) {
        sendApiRequest(beaconId, "D", "", false);
    }
    /**
     * Synchronized because every client reports here and the throttle reads and writes shared
     * timestamps. Daily mode always passes. A new event needs 8000 ms since lastRequest's
     * timestamp, or since lastRequestTime if there is none: with the last event at 10000, one at
     * 17000 is blocked and one at 18000 goes through. A retry needs 1500 ms since the last send.
     */
    @Override
    synchronized public void sendApiRequest(String id, String mode, String type, boolean isRetry) {
        // If this method has been invoke 2 times(or more) during the interval, only first request will be executed.
        Log.i("DetClientsManagerLog", "已搜寻 " + id + " " + mode + " " + type);
        useServiceContext = false;
        long now = System.currentTimeMillis();
        long lastTime = lastRequest != null ? lastRequest.timestamp : lastRequestTime;
        if(mode.equals("D") ||
                (!isRetry && now - lastTime >= 8000) ||
                (isRetry && now - lastRequestTime >= retryDelayMs)) {
            // A retry whose pending request was cleared by a success or a newer event is dropped.
            if (isRetry && retryRequest == null) return;
            lastRequestTime = now;
            // Only fresh events replace lastRequest and cancel a pending retry, so a retry keeps
            // the original event and timestamp.
            if(!isRetry) {
                retryRequest = null;
                lastRequest = new DetectionEvent(this, id, mode, type, now);
            }
            // Automatic check-ins are held back only while the app is in the foreground on
            // DailyCheckInActivity with daily check-in available and not dismissed. The event is
            // still recorded as lastRequest, so it still throttles later ones.
            if (mode.equals("D") ||
                    context == null ||
                    ((MyApp) context).isInBackground() ||
                    !(((MyApp) context).getCurrentActivity() instanceof DailyCheckInActivity) ||
                    !appDataManager.getIsDailyCheckInAble() ||
                    localDataManager.getDailyCheckInWasDismissed()) {
                // DT is the age of the original event for retries and 0 otherwise. For example, a
                // retry sent at 2600 for an event stamped 1000 logs DT:1600.
                String log = "L:" + type + "_DT:" + (isRetry ? now - retryRequest.timestamp : 0) + "_" + wifiClient.getSniffingString();
                Log.i("DetClientsManagerLog", "送出 " + id);
                if (context == null) {
                    useServiceContext = true;
                }

                // F when a foreground context exists, and B when the app is in the background or
                // there is no context. Daily check-ins always send F with an empty log.
                String frontOrBack = context != null && !((MyApp) context).isInBackground() ? "F" : "B";
                if(mode.equals("D"))
                    apiDataManager.userDailyCheckInCreate(appDataManager.getUserId(), appDataManager.getUserToken(), id, mode, "F", "", Utility.getPictureSize(), this);
                else
                    apiDataManager.userCheckInCreate(appDataManager.getUserId(), appDataManager.getUserToken(), id, mode, frontOrBack, log, Utility.getPictureSize(), this);
            }
        }
    }

    @Override
    public void apiOnRequest() {

    }

    /**
     * Dispatches on httpRequest.tag, so these literals must equal the tags the requests carry.
     * Responses with any other tag are ignored.
     */
    @Override
    public void apiCompleted(ApiResult apiResult, HttpRequest httpRequest) {
        if ("user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s".equals(httpRequest.tag)) {
            if (apiResult.success == false) {
                String failReason = apiResult.failReason + "";
                Log.i("DetClientsManagerLog", "签到失败, 原因: " + failReason);
                // These four reasons are never retried. Any other failure is retried, provided a
                // fresh event was recorded.
                if(!failReason.equals("REJECT_TIMER") && !failReason.equals("NO_DETECTIONID") &&
                        !failReason.equals("INVALID_SIGNATURE") && !failReason.equals("INVALID_TIMESTAMP") &&
                        lastRequest != null) {
                    // Keeping lastRequest's timestamp makes the 14000 ms window count from the
                    // first attempt.
                    retryRequest = new DetectionEvent(this, lastRequest.name, lastRequest.data, lastRequest.source, lastRequest.timestamp);
                    // The delay is whatever remains of 1500 ms since the last send, never below
                    // zero: a failure arriving 400 ms after sending waits 1100 ms. new Handler()
                    // binds to the calling thread's Looper, so this callback must arrive on a
                    // thread that has one.
                    new Handler().postDelayed(new ClientsManagerRunner(this), Math.max(retryDelayMs - (System.currentTimeMillis() - lastRequestTime), 0));
                }

                trackCheckInFailure(failReason);
            } else {
                // clear pending request
                Log.i("DetClientsManagerLog", "签到成功");
                // With retryRequest cleared, an already posted retry does nothing in
                // retryPendingRequest.
                retryRequest = null;
                // handle check in object
                CheckInObject checkInObject = (CheckInObject) apiResult.valueObject;
                // The send happened without a context, so the result goes to the geofence
                // service's context, cast to MyApp.
                if(useServiceContext) {
                    MyApp application = (MyApp)MyLocationClient.GeoFenceService.serviceContext;
                    application.handleCheckInObject(checkInObject);
                } else {
                    ((MyApp) context).handleCheckInObject(checkInObject);
                }
            }
        } else if ("user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s".equals(httpRequest.tag)) {
            // The daily result is handled by the app and also broadcast locally as
            // dailyCheckInResponse, carrying responseType, isCheckInSuccessful, and either
            // failReason or checkInObject. This branch relies on context being set.
            Bundle dailyCheckResponseBundle = new Bundle();
            Intent dailyCheckInIntent = new Intent("dailyCheckInResponse");
            dailyCheckResponseBundle.putString("responseType", "user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            if (apiResult.success == false) {
                String failReason = apiResult.failReason + "";
                Log.i("DetClientsManagerLog", "每日签到失败, 原因: " + failReason);
                trackCheckInFailure(failReason);

                dailyCheckResponseBundle.putBoolean("isCheckInSuccessful", false);
                dailyCheckResponseBundle.putString("failReason", failReason);
                dailyCheckInIntent.putExtras(dailyCheckResponseBundle);
                broadcastManager.sendBroadcast(dailyCheckInIntent);
            } else {
                Log.i("DetClientsManagerLog", "每日签到成功");
                // handle daily check in object
                CheckInObject dailyCheckInObject = (CheckInObject) apiResult.valueObject;
                ((MyApp) context).handleDailyCheckInObject(dailyCheckInObject);
                dailyCheckResponseBundle.putBoolean("isCheckInSuccessful", true);
                dailyCheckResponseBundle.putSerializable("checkInObject", dailyCheckInObject);
                dailyCheckInIntent.putExtras(dailyCheckResponseBundle);
                broadcastManager.sendBroadcast(dailyCheckInIntent);
            }
        } else if ("dictionaries".equals(httpRequest.tag)) {
            // Failed dictionary fetches are ignored. A stored dictionary configures the clients
            // and, if a geofence event was waiting, starts background Wi-Fi monitoring.
            if (apiResult.success) {
                localDataManager.addDataDictionary((DataDictionary) apiResult.valueObject, context);
                applyDataDictionary();
                if (localDataManager.getDataDictionary() != null && pendingBackgroundMonitor) {
                    startMonitorInBackground();
                }
            }
        }
    }

    /**
     * Fetches beacon settings with this manager as the callback when no dictionary is stored.
     * Otherwise it reapplies the stored one if an existing client is still unconfigured.
     * wifiClient is read without a null check, so both callers create it first.
     */
    private void ensureDictionaries(){
        if(localDataManager.getDataDictionary() == null) {
            apiDataManager.beaconSetting(appDataManager.getUserToken(), appDataManager.getUserId(), this);
        } else if((kontaktClient != null && !kontaktClient.isDictionaryLoaded()) || !wifiClient.isDictionaryLoaded() || (sonicClient != null && !sonicClient.isValidCodeRangeSet())){
            applyDataDictionary();
        }
    }

    /**
     * Splits the dictionary by beaconType: type 1 maps pId to range for the Bluetooth client, type
     * 3 entries must be MyBeaconWifi and go to Wi-Fi with the malls, and other types are ignored.
     * Sonic gets the sonicMin to sonicMax code range, and null clients are skipped.
     */
    private void applyDataDictionary(){
        if(localDataManager.containsDataDictionary()) {
            DataDictionary dataDictionary = localDataManager.getDataDictionary();
            HashMap kontaktBeaconDictionary = new HashMap<>();
            List<MyBeaconWifi> wifiBeaconDictionary = new ArrayList<>();
            for(MyBeacon mb : (List<MyBeacon>) dataDictionary.myBeacons) {
                switch (mb.beaconType) {
                    case 1: // Kontakt beacon
                        kontaktBeaconDictionary.put(mb.pId, mb.range);
                        break;
                    case 3: // Wi-Fi beacon
                        wifiBeaconDictionary.add((MyBeaconWifi)mb);
                        break;
                    default:
                        break;
                }
            }
            if(kontaktClient != null) kontaktClient.setBeaconDictionary(kontaktBeaconDictionary);
            if(wifiClient != null) wifiClient.setBeaconDictionary(wifiBeaconDictionary, dataDictionary.malls);
            if(sonicClient != null) sonicClient.setValidCodeRange(dataDictionary.sonicMin, dataDictionary.sonicMax);
        }
    }

    public void executeOnEventGeofence(Context context){
        // Sets up only Wi-Fi and starts background monitoring once a dictionary is available,
        // deferring it to the dictionary response if none is stored. It does nothing once
        // background monitoring is running.
        if(!inBackgroundMonitoring) {
            // Set before initOnEventGeofence starts any dictionary fetch, so the response path can
            // see it. It is cleared when a stored dictionary lets monitoring start right away.
            pendingBackgroundMonitor = true;
            initOnEventGeofence(context);
            if(localDataManager.getDataDictionary() != null) {
                pendingBackgroundMonitor = false;
                startMonitorInBackground();
            }
        }
        // Runs on every geofence event, even while already monitoring, with the same flags as a
        // sonic detection.
        if(wifiClient != null) wifiClient.setWifiReceiverMidSpeed(true, false);
    }

    public void executeOnEventKontaktBeaconHeard(){
        // Differs from the geofence and sonic events only by passing true as the second flag.
        if(wifiClient != null) wifiClient.setWifiReceiverMidSpeed(true, true);
    }

    public void executeOnEventSonicBeaconHeard(){
        if(wifiClient != null) wifiClient.setWifiReceiverMidSpeed(true, false);
    }


    /**
     * Only signature and timestamp failures are tracked; the callers just log other reasons.
     */
    private static void trackCheckInFailure(String failReason) {
        switch(failReason) {
            case "INVALID_SIGNATURE":
                PiwikTracker.getInstance().trackClick("api","checkin_api_fail", "invalid_signature", 0);
                break;
            case "INVALID_TIMESTAMP":
                PiwikTracker.getInstance().trackClick("api","checkin_api_fail", "invalid_timestamp", 0);
                break;
        }
    }
}
