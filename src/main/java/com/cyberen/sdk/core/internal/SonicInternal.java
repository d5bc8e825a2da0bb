package com.aldavio.sdk.core.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.aldavio.sdk.core.Signal;
import com.aldavio.sdk.core.SignalActivationClient;
import com.aldavio.sdk.core.SignalClient;
import com.aldavio.sdk.core.SignalIntent;
import com.aldavio.sdk.core.SignalSdkStatus;
import com.aldavio.sdk.core.SignalService;
import com.aldavio.sdk.core.internal.cache.SignalCacheInternal;
import com.aldavio.sdk.core.internal.db.DatabaseHelper;
import com.aldavio.sdk.core.internal.tasks.HTTPTask;
import com.aldavio.sdk.core.internal.tasks.InitializeTask;
import com.aldavio.sdk.core.internal.tasks.RegisterTask;
import com.aldavio.sdk.core.internal.tasks.SendEventsTask;
import com.aldavio.sdk.core.internal.tasks.TaskResult;
import com.aldavio.sdk.core.internal.util.Log;
import com.aldavio.sdk.core.internal.util.SonicCodeHistory;
import com.aldavio.sdk.core.objects.SignalActivation;
import com.aldavio.sdk.core.objects.SignalActivationInternal;
import com.aldavio.sdk.core.objects.SignalActivationRule;
import com.aldavio.sdk.core.objects.SignalAnalyticsInfo;
import com.aldavio.sdk.core.objects.SignalAudioCodeHeard;
import com.aldavio.sdk.core.objects.SignalBluetoothCodeHeard;
import com.aldavio.sdk.core.objects.SignalCodeHeard;
import com.aldavio.sdk.core.objects.SignalEvent;
import com.aldavio.sdk.core.objects.SignalLocation;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import net.openudid.android.OpenUDID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalInternal extends Signal  implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback,
        Constants,
        SDKConfig,
        HTTPTask.HTTPTaskListener
{
    private static final String TAG = "Sonic";

    protected SignalInternal() {}

    private static SignalInternal gInstance;

    protected GoogleApiClient mGoogleApiClient;
    protected ArrayList mGeofenceList;

    Location mGeoCurrentLocation;
    private SignalLocation mGeoCurrentFence;
    private LocationManager mLocationManager;
    private PendingIntent mGeoPendingIntent;
    private SharedPreferences mPrefs, mCorePrefs;

    private RegisterTask mRegisterTask;
    private InitializeTask mInitializeTask;
    private SendEventsTask mSendEventsTask;
    private Timer mSendEventsTimer;
    private Timer mNoActivityTimer;

    Context mContext;

    private boolean mForeground;
    private Activity mActivity;

    protected Class mCoreServiceClass = SignalService.class;

    /**
     * 250 × 50 = 12500 pending events. When this limit is reached, pushEvent drops new events and
     * trimPendingEvents cuts the queue down to half, 6250.
     */
    private static final int MAX_PENDING_EVENTS = 250*50;
    private static final int MAX_EVENTS_SENT = 250;
    private static final int EVENT_SEND_INTERVAL = 60;
    /**
     * 3 × 60 × 1000 = 180000 ms. A longer gap between two hearings of the same code restarts the
     * time used for TTA.
     */
    static final long MAX_TTA_MILLIS = 3 * 60 * 1000L;
    /**
     * 60 × 60 × 1000 = 3600000 ms. Within one hour of "optOutTimestamp", non-list-view activations
     * are suppressed. Math.abs means a timestamp up to an hour in the future also counts.
     */
    static final long SIGNAL_OPT_OUT_PERIOD_MILLIS = 60 * 60 * 1000L;

    SonicCodeHistory mCodeActivationHistory = new SonicCodeHistory(SIGNAL_REACTIVATION_TIMEOUT);
    private SonicCodeHistory mSignalHeardCodeHistory = new SonicCodeHistory(Constants.SIGNAL_HEARD_REPORT_CODE_TIMEOUT);

    private float mReloadConfigDistance;
    private Location mConfigLocation;

    private boolean mDisabled = true;
    private boolean mInGeoFence = false;
    private boolean mInGeoFenceRegion = false;
    private boolean mIsGeoListening = false;
    private long mGeoFenceExpirationMillis;

    private long mLastInitialize = 0;

    private boolean mQuiet;

    private String mApplicationGuid;
    private String mAccessKey;
    private String mSecretKey;

    private String mSdkVersion;
    private boolean mGeoFenceAsBeacon = false;
    private boolean mGeoRegionAsBeacon = false;

    SignalClient mClient;
    SignalActivationClient mActivationClient;
    private Handler mSignalHeardHandler;

    Map userTags;

    private Map mFirstHeardTimes = new HashMap();
    private Map mLastHeardTimes = new HashMap();
    private Map mBluetoothLastHeardTimes = new HashMap();
    private HandlerThread mSignalHeardHandlerThread = new HandlerThread("signalHeardHandlerThread");
    Handler mMainHandler = new Handler();

    boolean mOrphaned = false;
    private boolean mInitialized = false;
    boolean mShutdown = true;

    private void checkInitialized() {
        if (!mInitialized)
            throw new RuntimeException("Sonic is not initialized");
    }

    /**
     * Forgets the code histories, so a code heard again is reported and can activate without
     * waiting for the history timeouts.
     */
    @Override
    public void clear() {
        mCodeActivationHistory.clear();
        mSignalHeardCodeHistory.clear();
    }

    final void flushEvents() {
        try {
            if (!isRegistered()) {
                Log.v(TAG, "Device is not registered, can not flush events");
                return;
            }

            if (mSendEventsTask != null) {
                Log.v(TAG, "Already in the middle of an events flush");
                return;
            }

            // Checked again under the lock so that at most one SendEventsTask exists at a time.
            // The reference is cleared only in onEventsComplete, so no further flush starts until
            // that callback runs.
            synchronized (this) {
                if (mSendEventsTask != null) {
                    return;
                }

                //Don't perform any work when there are no pending events
                List eventsToSend = getPendingEvents();
                if (eventsToSend.isEmpty()) {
                    return;
                }

                // Limit the number of events per send to 250
                if (eventsToSend.size() > MAX_EVENTS_SENT) {
                    Log.v(TAG, "Sending Events - available "+eventsToSend.size()+" but limiting to " + MAX_EVENTS_SENT);
                    // Only the first 250 pending events go out per flush, and the rest wait for
                    // later timer ticks. Example: 600 pending events are sent as 250, 250 and 100
                    // over three ticks of 60 s each.
                    eventsToSend = eventsToSend.subList(0, MAX_EVENTS_SENT);
                }
                Log.v(TAG, "Sending Events - Number: " + eventsToSend.size());

                mSendEventsTask = new SendEventsTask(getContext(), this, eventsToSend);
            }
        } catch (Exception exc) {
            Log.d(TAG, "Failed to flush events", exc);
        }
    }

    private String getAdvertisingIdentifier() {
        if (!isAdvertisingIdentifierEnabled())
            return "";
        else
            return advertisingIdentifier;
    }


    /**
     * Lazily creates the single instance, locking on Signal.class.
     */
    public static final SignalInternal getInternal() {
        if (gInstance == null) {
            synchronized (Signal.class) {
                if (gInstance == null) {
                    gInstance = new SignalInternal();
                }
            }
        }
        return gInstance;
    }

    private Location getLastKnownLocation() {
        Location l;
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {
            l = getLastKnownLocationWithGooglePlay();
        } else {
            l = getLastKnownLocationNonGooglePlay();
        }
        return l;
    }

    private Location getLastKnownLocationNonGooglePlay() {
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        // Providers are scanned from last to first, and the first non-null last-known fix is
        // taken, regardless of its age or accuracy.
        for (int i=providers.size()-1; i>=0; i--) {
            String provider = providers.get(i);
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l != null) {
                bestLocation = l;
                break;
            }
        }
        return bestLocation;
    }

    /**
     * Return all events that have yet to be successfully sent to the server
     * @return the pending events, empty if none or on failure
     */
    private List getPendingEvents() {
        try {
            DatabaseHelper helper = DatabaseHelper.get();
            // The finally block calls release() on every path, including this early return.
            if (helper == null)
                return Collections.emptyList();
            QueryBuilder<SignalEvent, Long> qb = helper.getEventDao().queryBuilder();
            qb.where().isNull("sentAt");
            return helper.getEventDao().query(qb.prepare());
        } catch (Exception exc) {
            Log.d(TAG, "Failed to retrieve pending events", exc);
            return new ArrayList<SignalEvent>(0);
        } finally {
            DatabaseHelper.release();
        }
    }

    /**
     * Without an access key, this starts registration and returns false. Initialization then
     * follows from onDeviceRegistered.
     */
    synchronized private boolean initializeDevice() {

        if (!isRegistered()) {
            registerDevice();
            return false;
        } else {
            synchronized (this) {
                if (mInitializeTask != null) {
                    Log.v(TAG, "Already initializing");
                } else {
                    mInitializeTask = new InitializeTask(getContext(), this);
                }
            }
            return true;
        }
    }
    String advertisingIdentifier = "";

    private void loadAdvertisingIdentifier() {
        // getAdvertisingIdInfo blocks and must not be called on the main thread, so it runs on the
        // signal-heard thread. Until it finishes, advertisingIdentifier keeps its initial value,
        // and any failure resets it.
        mSignalHeardHandler.post(new Runnable() {
            public void run() {
                try {
                    com.google.android.gms.ads.identifier.AdvertisingIdClient.Info adInfo =
                            com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                    if (adInfo != null && adInfo.getId() != null) {
                        advertisingIdentifier = adInfo.getId();
                    } else {
                        advertisingIdentifier = "";
                    }
                } catch (Exception e) {
                    advertisingIdentifier = "";
                }
            }
        });
    }

    private void loadConfig() {
        Properties sonicProps;

        try {
            sonicProps = new Properties();
            // The classpath resource is tried first, then the app's assets. If either load fails,
            // version "unknown", log level 5 and the default server URL are used.
            InputStream in = SignalInternal.class.getResourceAsStream("/signal.sdk.properties");
            if (in != null)
                sonicProps.load(in);
            else
                sonicProps.load(getContext().getAssets().open("signal.sdk.properties"));
            mSdkVersion = sonicProps.getProperty("sdk.version", "unknown");
            Log.LEVEL = Integer.valueOf(sonicProps.getProperty("log.level", "5"));
            HTTPTask.URL_SERVER = sonicProps.getProperty("server.url", "https://content.beacon-backend.example");
        } catch (Exception e) {
            mSdkVersion = "unknown";
            Log.LEVEL = Integer.valueOf("5");
            HTTPTask.URL_SERVER = "https://content.beacon-backend.example";
        }
        try {
            sonicProps = new Properties();
            // This file is optional, and any failure leaves both as-beacon flags false.
            sonicProps.load(SignalInternal.class.getResourceAsStream("/signal_options.properties"));
            mGeoFenceAsBeacon = "true".equals(sonicProps.getProperty("geo_fence_as_beacon", "false"));
            mGeoRegionAsBeacon = "true".equals(sonicProps.getProperty("geo_region_as_beacon", "false"));

        } catch (Exception e) {
        }
        Log.w(TAG,"GeoFenceAsBeacon="+mGeoFenceAsBeacon+" GeoRegionAsBeacon="+mGeoRegionAsBeacon);
    }

    //Released by the main thread once it has decided whether a heard signal may trigger activations
    Semaphore signalHeardSemaphore = new Semaphore(0);
    //Released by the main thread once it has decided whether a single activation may be activated
    Semaphore triggerActivationsSemaphore = new Semaphore(0);


    boolean canActivateSignalHeard = false;
    boolean canActivateActivation = false;

    private void registerDevice() {
        synchronized (this) {
            if (!isRegistered()) {
                if (mRegisterTask != null) {
                    //Already in the middle of registering the device
                } else {
                    mRegisterTask = new RegisterTask(getContext(), this);
                }
            }
        }
    }
    
    /*
     * start() - start() has been called and listening should be activate
     */
    private void setListeningMode(boolean mode) {
    	SharedPreferences.Editor editor = getPreferences().edit();
    	editor.putBoolean("sonic.start_called", mode);
    	editor.commit();
    }

    public boolean getListeningMode() {
    	return getPreferences().getBoolean("sonic.start_called",false);
    }

    /**
     * Decides which activation rules fire for one heard code and stores the resulting activations.
     * It runs on the signal-heard HandlerThread and blocks there while the client is asked on the
     * main thread. The tags map passed in is modified in place: customer tags are added over it,
     * and beaconproximity is set.
     */
    private List triggerActivations(SignalCodeHeard sc, Map tags) {

        if (tags == null) {
            tags = new HashMap();
        }
        
        //Add the customer tags if any.
        tags.putAll(getCustomerTags());

        List retList = new ArrayList();

        if (isDisabled()) {
            return new ArrayList();
        }

        boolean isOptedOut = false;
        long timeOfOptOut = getPreferences().getLong("optOutTimestamp", 0);
        long now = System.currentTimeMillis();

        // A timestamp of 0 means no opt-out has been recorded.
        if (timeOfOptOut != 0 && ((Math.abs(now - timeOfOptOut) < SIGNAL_OPT_OUT_PERIOD_MILLIS))) {
            isOptedOut = true;
        }

        if (sc.getClass().equals(SignalBluetoothCodeHeard.class)) {
            int rssi = ((SignalBluetoothCodeHeard)sc).getRssi();
            Integer prox;
            // RSSI buckets: 0 to -64 gives "0", -65 to -79 gives "1", and everything else gives
            // "2", including positive readings. Example: -70 gives "1".
            if (rssi <= 0 && rssi > -65 ) {
                prox = 0; // immediate
            } else if (rssi <= -65 && rssi > -80 ) {
                prox = 1; // near
            } else {
                prox = 2; // far
            }
            tags.put("beaconproximity", prox.toString());
        } else if (sc.getClass().equals(SignalAudioCodeHeard.class)) {
            tags.put("beaconproximity", "a");
        }

        Long firstTimeHeard = null;
        if (mFirstHeardTimes.containsKey(sc.getBeaconCode())) {
            firstTimeHeard = (Long)mFirstHeardTimes.get(sc.getBeaconCode());
        }
        Long timeSinceFirstHeard = (firstTimeHeard == null)?0:now-firstTimeHeard;

        Long lastTimeHeard = null;
        if (mLastHeardTimes.containsKey(sc.getBeaconCode())) {
            lastTimeHeard = (Long)mLastHeardTimes.get(sc.getBeaconCode());
        }
        Long timeSinceLastHeard = (lastTimeHeard == null)?0:now-lastTimeHeard;
        // The first-heard time restarts when the code is new or was last heard more than
        // MAX_TTA_MILLIS ago. For example, hearing a code at 0 s, 100 s and 200 s gives a
        // timeSinceFirstHeard of 200000 ms. If it is next heard at 400 s, the 200 s gap exceeds
        // 180 s, so timeSinceFirstHeard is 0 again.
        if (firstTimeHeard == null || timeSinceLastHeard > MAX_TTA_MILLIS) {
            timeSinceFirstHeard = 0L;
            mFirstHeardTimes.put(sc.getBeaconCode(),now);
        }
        mLastHeardTimes.put(sc.getBeaconCode(),now);

        Long bluetoothLastTimeHeard = null;
        if (mBluetoothLastHeardTimes.containsKey(sc.getBeaconCode())) {
            bluetoothLastTimeHeard = (Long)mBluetoothLastHeardTimes.get(sc.getBeaconCode());
        }
        // -1 means the code was never heard over Bluetooth. A Bluetooth sighting sets this to 0
        // and records the time.
        Long timeSinceLastBluetoothHeard = (bluetoothLastTimeHeard == null)?-1:now-bluetoothLastTimeHeard;

        if (sc.getClass().equals(SignalBluetoothCodeHeard.class)) {
            mBluetoothLastHeardTimes.put(sc.getBeaconCode(),now);
            timeSinceLastBluetoothHeard = 0L;
        }


        // This cache is built once per beacon code and maps programId to that program's rules, in
        // the order getActivationRulesWithCode returns them. Positions in these lists are used
        // below as sequence positions, so that order must be the sequence order. Nothing in this
        // method refreshes an entry after it has been built.
        if (activationRulesLookup == null) {
            activationRulesLookup = new HashMap();
        }

        HashMap beaconCodeActivationRulesLookup = (HashMap)activationRulesLookup.get(sc.getBeaconCode());
        if (beaconCodeActivationRulesLookup == null) {
            List actRules = SignalActivationRule.getActivationRulesWithCode(sc.getBeaconCode());
            beaconCodeActivationRulesLookup = new HashMap();
            activationRulesLookup.put(sc.getBeaconCode(), beaconCodeActivationRulesLookup);

            for (Object obj : actRules) {
                SignalActivationRule sar = (SignalActivationRule) obj;
                Long programId = sar.getProgramId();
                if (beaconCodeActivationRulesLookup.get(programId) == null) {
                    beaconCodeActivationRulesLookup.put(programId, new ArrayList());
                }
                ((List)beaconCodeActivationRulesLookup.get(programId)).add(sar);
            }

        }


        List filteredRules = new ArrayList();

        for (Object programIdObj : beaconCodeActivationRulesLookup.keySet()) {
            long programId = (long) programIdObj;
            SignalActivationRule firstInSeries = (SignalActivationRule)((ArrayList)beaconCodeActivationRulesLookup.get(programId)).get(0);
            boolean isListViewBatch = true;
            for (SignalActivationRule sar : (ArrayList<SignalActivationRule>)beaconCodeActivationRulesLookup.get(programId)) {
                if (!sar.isListView()) {
                    isListViewBatch = false;
                    break;
                }
            }
            JSONArray freqCaps = firstInSeries.freqCaps();
            // A program is offered all of its rules only when its first rule has no frequency caps
            // and every rule is a list view. Every other program is treated as a sequence and
            // offers at most one rule.
            if ((freqCaps == null || freqCaps.length() == 0) && isListViewBatch == true) {
                filteredRules.addAll((Collection) beaconCodeActivationRulesLookup.get(programId));
            } else {
                // Sequenced programs only offer the next rule after the last activated one
                int rep = SignalActivationInternal.lastActivatedSequenceNumberForProgramId(programId);
                SignalActivationRule lastInSeriesNotActivated = null;
                if (((ArrayList)beaconCodeActivationRulesLookup.get(programId)).size() > rep + 1) {
                    lastInSeriesNotActivated = (SignalActivationRule)((ArrayList)beaconCodeActivationRulesLookup.get(programId)).get(rep + 1);
                }

                if (lastInSeriesNotActivated == null && rep >= 0) {
                    String seqMode = firstInSeries.getField("SEQ_MODE");

                    if (seqMode == null || seqMode.length() == 0 || seqMode.toUpperCase().equals("LAST CARD")) {
                        lastInSeriesNotActivated = (SignalActivationRule)((ArrayList)beaconCodeActivationRulesLookup.get(programId)).get(rep);
                    } else if (seqMode.toUpperCase().equals("RESTART SEQUENCE")) {
                        lastInSeriesNotActivated = (SignalActivationRule)((ArrayList)beaconCodeActivationRulesLookup.get(programId)).get(0);
                    }
                }

                if (lastInSeriesNotActivated != null) {
                    filteredRules.add(lastInSeriesNotActivated);
                }
            }
        }

        for (Object obj : filteredRules) {
            SignalActivationRule ar = (SignalActivationRule)obj;

			Date currDate = new Date();
			// Both the start and end bounds are inclusive, in epoch milliseconds.
			boolean inTimeRange = (ar.getStartDate() <= currDate.getTime() && ar.getEndDate() >= currDate.getTime());

            if (!inTimeRange) {
                continue;
            }

            JSONObject optionJObj = ar.getFieldsDictionary();
            // TTA is given in seconds, and a missing TTA is 0, so no dwell is needed. Example: TTA
            // 30 requires 30000 ms since the code was first heard.
            long ttaMillis = (optionJObj.optLong("TTA")*1000);

            if (timeSinceFirstHeard < ttaMillis) {
                continue;
            }

            boolean meetsFrequencyCaps = true;
            JSONArray freqCaps = ar.freqCaps();
            Log.i(TAG, "freqCaps: " + freqCaps);
            int length = 0;
            if (freqCaps != null) {
                length = freqCaps.length();
                for(int i=0; i<length; i++){
                    JSONObject obj2;
                    try {
                        obj2 = freqCaps.getJSONObject(i);
                        // Each cap is {max, unitCount, unit}. The window starts unitCount units
                        // before now, and the rule fails once this program has max or more
                        // activations of the same content type in that window. Example: {max: 2,
                        // unitCount: 1, unit: "DAY"} blocks a third activation within the past 24
                        // hours. An unrecognised unit leaves the window start at now. A malformed
                        // cap entry is skipped and does not fail the rule.
                        long frequency = obj2.getInt("max");
                        final Integer unitCount = obj2.getInt("unitCount") * -1;
                        final String unit = obj2.getString("unit");
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());

                        if (unit.equals("SECOND")) {
                            calendar.add(Calendar.SECOND, unitCount);
                        } else if (unit.equals("MINUTE")) {
                            calendar.add(Calendar.MINUTE, unitCount);
                        } else if (unit.equals("HOUR")) {
                            calendar.add(Calendar.HOUR, unitCount);
                        } else if (unit.equals("DAY")) {
                            calendar.add(Calendar.DATE, unitCount);
                        } else if (unit.equals("MONTH")) {
                            calendar.add(Calendar.MONTH, unitCount);
                        } else if (unit.equals("YEAR")) {
                            calendar.add(Calendar.YEAR, unitCount);
                        } else if (unit.equals("LIFETIME")) {
                            calendar.set(Calendar.ERA, -1);
                        }
                        long thresholdDate = calendar.getTime().getTime();
                        long numberActivations = SignalActivationInternal.numberOfActivationsForProgramIdSince(ar.getProgramId(), thresholdDate, ar.getContentType());
                        if (numberActivations >= frequency) {
                            meetsFrequencyCaps = false;
                            //current frequency cap failed. Getting out.
                            break;
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            if (!meetsFrequencyCaps) {
                continue;
            }

            // Device-wide caps use the same format, but they count activations of this content
            // type across all programs. The caps come from the "sonic.device_frequency_cap"
            // preference, and a missing or unparsable value means there is no device cap.
            JSONArray aFreqCaps = getDeviceFrequencyCap();
            if (aFreqCaps != null) {
                Log.i(TAG, "freqCaps: " + aFreqCaps);
                int lengthofA = aFreqCaps.length();
                for(int i=0; i<lengthofA; i++){
                    JSONObject obj2;
                    try {
                        obj2 = aFreqCaps.getJSONObject(i);
                        long frequency = obj2.getInt("max");

                        final Integer unitCount = obj2.getInt("unitCount") * -1;
                        final String unit = obj2.getString("unit");
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());

                        if (unit.equals("SECOND")) {
                            calendar.add(Calendar.SECOND, unitCount);
                        } else if (unit.equals("MINUTE")) {
                            calendar.add(Calendar.MINUTE, unitCount);
                        } else if (unit.equals("HOUR")) {
                            calendar.add(Calendar.HOUR, unitCount);
                        } else if (unit.equals("DAY")) {
                            calendar.add(Calendar.DATE, unitCount);
                        } else if (unit.equals("MONTH")) {
                            calendar.add(Calendar.MONTH, unitCount);
                        } else if (unit.equals("YEAR")) {
                            calendar.add(Calendar.YEAR, unitCount);
                        } else if (unit.equals("LIFETIME")) {
                            calendar.set(Calendar.ERA, -1);
                        }
                        long thresholdDate = calendar.getTime().getTime();
                        long numberActivations = SignalActivationInternal.numberOfActivationsSince(thresholdDate, ar.getContentType());
                        if (numberActivations >= frequency) {
                            meetsFrequencyCaps = false;
                            //current frequency cap failed. Getting out.
                            break;
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            if (!meetsFrequencyCaps) {
                continue;
            }


            // filter out day caps
            boolean inRangeOfDaysAndTimes = true; // this is a day caps filter, assume true

            JSONArray dayCaps = ar.dayCaps();
            // When day caps exist, the rule passes only if one entry matches the current local
            // weekday and time. Calendar.DAY_OF_WEEK has Sunday = 1, so "day" is zero-based with 0
            // = Sunday. "start" and "stop" are inclusive minutes since local midnight. Example:
            // {day: 1, start: 540, stop: 1020} matches Mondays from 09:00 to 17:00.
            if (dayCaps != null && dayCaps.length() > 0) {
                inRangeOfDaysAndTimes = false;
                long minutesSinceMidnight = 0;

                //Current Date
                long unixTime = System.currentTimeMillis();
                Calendar cal = Calendar.getInstance();
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                minutesSinceMidnight = Math.round((unixTime - cal.getTimeInMillis())/60000);
                for(int i=0; i<dayCaps.length(); i++) {
                    JSONObject dictionary;
                    try {
                        dictionary = dayCaps.getJSONObject(i);
                        long startMinuteForCap = dictionary.getLong("start");
                        long stopMinuteForCap = dictionary.getLong("stop");
                        long dayNumberForCap = dictionary.getLong("day");
                        if (Long.valueOf(weekDay).equals(dayNumberForCap+1) &&
                                minutesSinceMidnight >= startMinuteForCap &&
                                minutesSinceMidnight <= stopMinuteForCap) {
                            inRangeOfDaysAndTimes = true;
                            break;
                        }
                    } catch (JSONException e) {
                        //pass
                    }
                }

            }


            if (!inRangeOfDaysAndTimes) {
                continue;
            }

            JSONArray userTags = ar.userTags();

            // userTags is an array of tag sets. Within one set every key must match the caller's
            // tags, and one matching set is enough. A null or empty array places no restriction.
            if (userTags != null) {
                JSONObject dictionary;
                int userTagsFailed = 0;
                for(int i=0; i<userTags.length(); i++) {

                    try {
                        dictionary = (JSONObject) userTags.getJSONObject(i);
                        Iterator iterator = dictionary.keys();
                        boolean userTagMatched = true;
                        while(iterator.hasNext()){
                            String key = (String) iterator.next();
                            if (dictionary.get(key) != null
                                    && !SignalActivationRule.ruleTagMatchesUserTag((String)dictionary.get(key), (String) tags.get(key))) {
                                userTagMatched = false;
                                break;
                            }
                            // An audio proximity tag on a rule with both bluetooth and audio tags only matches
                            // once the code has been heard for a while without a recent bluetooth sighting
                            if(isBluetoothEnabled() && ar.getHasBluetoothAndAudioUserTags() && key.equals("beaconproximity") && dictionary.get(key).equals("a")) {
                                if (!(timeSinceFirstHeard > 3 && (timeSinceLastBluetoothHeard > 3 || timeSinceLastBluetoothHeard < 0))) {
                                    userTagMatched = false;
                                    break;
                                }
                            }

                        }

                        if (!userTagMatched) {
                            userTagsFailed++;
                        }

                    } catch (JSONException e) {

                    }


                }
                // Skip the rule only when none of its tag sets matched
                if(userTags.length() > 0 && userTags.length() == userTagsFailed) {
                    continue;
                }
            }

            // TTL is given in seconds. A list-view activation ends TTL × 1000 ms after now, so TTL
            // 600 gives an end 600000 ms later. With a TTL of 0 it never ends (Long.MAX_VALUE).
            // Any other activation gets an end equal to its start.
            long autoOutInSeconds = (optionJObj.optLong("TTL"));

            final SignalActivation activation = new SignalActivation();
            activation.setBeaconCode(ar.getBeaconCode());
            activation.setProgramId( ar.getProgramId());
            activation.setContentId(ar.getContentId());
            activation.setContentType( ar.getContentType());
            activation.setStartDate(now);

            if (ar.isListView()) {
                if (autoOutInSeconds != 0) {
                    activation.setEndDate(now + (autoOutInSeconds * 1000));
                } else {
                    activation.setEndDate(Long.MAX_VALUE);
                }
            } else {
                activation.setEndDate(now);
            }

            activation.setSequenceNumber( ar.getSequenceNumber());
            activation.setFieldsString( ar.getFieldsString());

            // Opt-out only blocks non-list-view activations. List-view ones are still created.
            if (!activation.isListView() && isOptedOut) {
                continue;
            }

            boolean canActivate = true;

            // Only one active activation per content id is allowed. While one is active, the
            // client is not asked at all.
            if (SignalActivationInternal.numberOfActiveActivationsForContentId(activation.getContentId()) > 0) {
                canActivate = false;
            }

            if (canActivate) {

                // The client's can_activate is called on the main thread while this thread waits.
                // Its answer arrives through canActivateActivation.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        canActivateActivation = Signal.get().can_activate(activation);
                        triggerActivationsSemaphore.release();
                    }
                });


                try {
                    triggerActivationsSemaphore.acquire();
                } catch (InterruptedException e) {

                }
                canActivate = canActivateActivation;
            }

            if (canActivate && meetsFrequencyCaps) {
                // The activation is stored before it is returned. The caller hands it to the
                // client on the main thread.
                SignalActivationInternal.insertIntoDatabase(activation);
                Log.v(TAG,"triggerActivations: activation to be triggered "+activation.getId()+ " TTL "+ autoOutInSeconds+" currentTime "+(now/1000));

                retList.add(activation);
            }


        }

        return retList;
    }
    
    HashMap activationRulesLookup; //should be reset if there's any chance rules change

    /**
     * Deletes the oldest unsent events by timestamp, but only once 12500 or more are pending. It
     * leaves 6250. Example: with 12600 pending, 6350 are deleted. It does nothing while a flush is
     * in flight, so events being sent are not deleted.
     */
    final void trimPendingEvents() {
        try {
            if (mSendEventsTask != null) {
                Log.v(TAG, "Already in the middle of an events flush");
                return;
            }

            synchronized (this) {
                if (mSendEventsTask != null) {
                    return;
                }

                try {
                    DatabaseHelper helper = DatabaseHelper.get();
                    if (helper == null)
                        return;
                    QueryBuilder<SignalEvent, Long> qb = helper.getEventDao().queryBuilder();
                    Where<SignalEvent, Long> where = qb.where();
                    qb.orderBy("timestamp", true);
                    where.isNull("sentAt");
                    Dao<SignalEvent, Long> eventDao = helper.getEventDao();
                    List<SignalEvent> pendingEvents = eventDao.query(qb.prepare());
                    int size = pendingEvents.size();
                    if (size < MAX_PENDING_EVENTS) {
                        return;
                    }

                    // Drop the oldest events, keeping half of the maximum queue size
                    Log.v(TAG, "Trimming pendingEvents from " + size + " to " + (MAX_PENDING_EVENTS / 2));
                    int toDelete = size - MAX_PENDING_EVENTS / 2;
                    for (int i = 0; i < toDelete; i++) {
                        eventDao.delete(pendingEvents.get(i));
                    }
                } catch (Exception exc) {
                    Log.d(TAG, "Failed to update event (delete it)", exc);
                } finally {
                    DatabaseHelper.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs on the signal-heard thread. It reports the code as heard (deduplicated by history),
     * then asks the client on the main thread through willActivateWithCode before any rules are
     * evaluated.
     */
    final void processSignalHeard(final SignalCodeHeard code, final boolean developerMode) {

        pushSignalHeardEvent(code);


        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                canActivateSignalHeard = Signal.get().willActivateWithCode(code, developerMode);
                signalHeardSemaphore.release();
            }
        });

        try {
            signalHeardSemaphore.acquire();
        } catch (InterruptedException e) {

        }

        if (canActivateSignalHeard) {
            final List activations = triggerActivations(code, this.userTags);

            Log.i(TAG, "activations=" + activations);
            if (activations.size() > 0) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Signal.get().getClient().signalHeard(activations);
                    }
                });
            }
        }
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Checks the device against the 20 nearest stored fences. Being inside an active fence ends
     * the search at once. Being in an outer region, or simply being the nearest, only updates the
     * candidate fence. With a null location, nothing changes.
     */
    public void checkLocation(Location location, boolean useLastKnownLocation) {
        boolean inFence = false;
        boolean inFenceRegion = false;
        SignalLocation geoFence = null;

        if (useLastKnownLocation && location == null) {
            location = mGeoCurrentLocation;
        }

        if (location != null) {

            mGeoCurrentLocation = location;
            List l = getNumberOfLocationsCloseToLocation(20, mGeoCurrentLocation);

            for (Object o : l) {
                SignalLocation trigger = (SignalLocation) o;
                if (location != null && trigger.isActiveNow()) {

                    if (trigger.containsLocation(location, false)) {
                        inFence = true;
                        inFenceRegion = true;
                        geoFence = trigger;
                        break;
                    }
                    if (trigger.containsLocation(location, true)) {
                        inFenceRegion = true;
                        geoFence = trigger;
                    } else {
                        // Otherwise remember the closest active fence
                        if (geoFence == null || geoFence.distanceTo(location) > trigger.distanceTo(location))
                            geoFence = trigger;
                    }
                }
            }


            mInGeoFenceRegion = inFenceRegion;
            setInGeoFence(inFence, geoFence);

            if (mGeoCurrentLocation != null) {
                // distanceTo is in metres. Example: with a reload distance of 500, moving 600 m
                // from the last config location re-initializes. mConfigLocation advances even when
                // initializeDevice() only starts registration.
                if (mConfigLocation == null || mGeoCurrentLocation.distanceTo(mConfigLocation) > mReloadConfigDistance) {
                    initializeDevice();
                    mConfigLocation = mGeoCurrentLocation;
                }
            }
        }

    }


    public void configureLocation() {

        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) {

            // A client is rebuilt only when none exists or it is neither connected nor connecting.
            // configureLocationWithGooglePlay only acts once connected, and onConnected() calls
            // back into configureLocation().
            if (mGoogleApiClient == null || (!mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting())) {
                buildGoogleApiClient();
            }

            configureLocationWithGooglePlay();
        } else {
            configureLocationNonGooglePlay();
        }

    }

    public void configureLocationNonGooglePlay() {

        try {
            if (getContext() == null) {
                Log.d(TAG, "Unable to configure location updates: context is null.");
                return;
            }

            if (mGeoPendingIntent == null) {

                Intent intent = new Intent("com.aldavio.sdk.ACTION_GEO_UPDATE");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                mGeoPendingIntent = PendingIntent.getBroadcast( getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            }


            mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (useLocation() && !mIsGeoListening) {
                Log.i(TAG, "Requesting Geo location updates");

                // Network provider, with at most one update per 60 s and per 100 m, delivered by
                // broadcast to mGeoPendingIntent.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        TimeUnit.SECONDS.toMillis(60L), 100f, mGeoPendingIntent);

                mIsGeoListening = true;
                Location location = getLastKnownLocationNonGooglePlay();
                Log.v(TAG, "Initializing with last known Geo location: " + location);


                checkLocation(location, false);
            }

            if (!useLocation()) {
                Log.i(TAG, "Stopping Geo Location updates");
                mLocationManager.removeUpdates(mGeoPendingIntent);
                mIsGeoListening = false;
            }
        } catch (Exception exc) {
            Log.d(TAG, "Failed to configure location.  Audio: " + getAudioLocationTimeoutSec() + " BLE: " + getBluetoothLocationTimeoutSec(), exc);
        }
    }

    public void configureLocationWithGooglePlay() {

        // The geofence list is rebuilt on every call from the 20 fences nearest to
        // mGeoCurrentLocation.
        mGeofenceList = new ArrayList();

        if (mGoogleApiClient.isConnected()) {

            try {
                if (getContext() == null) {
                    Log.d(TAG, "Unable to configure location updates: context is null.");
                    return;
                }

                if (mGeoPendingIntent == null) {

                    Intent intent = new Intent("com.aldavio.sdk.ACTION_GEO_UPDATE");
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    mGeoPendingIntent = PendingIntent.getBroadcast( getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                }

                if (useLocation() && !mIsGeoListening) {

                    Location location = getLastKnownLocationWithGooglePlay();
                    Log.v(TAG, "Initializing with last known Geo location: " + location);
                    checkLocation(location, false);
                }

                // add geofence
                if (useLocation() && !mIsGeoListening) {
                    List l = getNumberOfLocationsCloseToLocation(20, mGeoCurrentLocation);

                    for (Object o : l) {
                        SignalLocation trigger = (SignalLocation) o;
                        mGeofenceList.add(new Geofence.Builder()
                                .setRequestId(String.valueOf(trigger.getId()))
                                .setCircularRegion(
                                        trigger.getLatitude(),
                                        trigger.getLongitude(),
                                        trigger.getRadius()
                                )
                                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                        Geofence.GEOFENCE_TRANSITION_EXIT)
                                .build());

                    }
                }

                if (mGeofenceList.size() > 0) {
                    GeofencingRequest.Builder b = new GeofencingRequest.Builder();
                    // INITIAL_TRIGGER_ENTER makes a fence the device is already inside fire right
                    // after it is added.
                    b.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
                    b.addGeofences(mGeofenceList);

                    try {
                        LocationServices.GeofencingApi.addGeofences(
                                mGoogleApiClient,
                                b.build(),
                                mGeoPendingIntent
                        ).setResultCallback(this);
                    } catch (SecurityException e) {
                        Log.d(TAG, "ERROR, Security", e);
                    }
                }

                if (!useLocation())
                {
                    Log.i(TAG, "Stopping Geo Location updates");

                    // Disconnecting the client when location use is off also stops updates
                    // delivered through it.
                    mGoogleApiClient.disconnect();
                    mIsGeoListening = false;
                }
            } catch (Exception exc) {
                Log.d(TAG, "Failed to configure location.  Audio: " + getAudioLocationTimeoutSec() + " BLE: " + getBluetoothLocationTimeoutSec(), exc);
            }
        } else{
            Log.d(TAG, "SignalInternal- Google Play Services Is Not Connected");}


    }

    public void createUnlicensedNotification() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.proximity-alerts.example/#I_AINT_GOT_NO_LICENSE"));
        // 87654321 serves as both the request code and the notification id. Cancelling before
        // notify re-posts the warning.
        PendingIntent p = PendingIntent.getActivity(getContext(),87654321, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String textMessage = "You are currently using a demo/trial version of the Proximity Alert SDK, which is not licensed for commercial deployment";
        Notification notif = new Notification(android.R.drawable.stat_sys_warning, textMessage, 0);
        notif.setLatestEventInfo(getContext(), textMessage, textMessage, p);
        nm.cancel(87654321);
        nm.notify(87654321, notif);
        Toast.makeText(getContext(), textMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void deactivateActivation(final SignalActivation sa) {
        if (sa == null)
            return;

        // mark sa unavailable
        sa.setEndDate(System.currentTimeMillis() - 1);
        try {
            DatabaseHelper.get().getActivationDao().update(sa);
        } catch (Exception e) {
        }
    }

    public boolean developerMode() {
        return getPreferences().getBoolean("sonic.developer_mode_without_deployment_license", false);
    }


    public void didUpdateConfiguration(boolean success) {
        if (mClient != null) {
            mClient.didUpdateConfiguration(success);
        }
    }

    @Override
    public void disableAdvertisingIdentifier() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.force_disable_advertising_id", true);
        editor.commit();
    }

    @Override
    public void enableAdvertisingIdentifier() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.force_disable_advertising_id", false);
        editor.commit();
    }

    @Override
    public void engagedContent(SignalActivation sa) {
        if (sa != null) {
            Log.v(TAG, "***************************** ENGAGED ACTIVATION " + sa.getId() + " ************************************");
            SignalAnalyticsInfo info = Signal.get().getSonicAnalyticsInfo();
            pushEvent(SignalEvent.createActivationEngaged(info, sa.getBeaconCode(), sa.getProgramId(), sa.getContentId()));
        }
    }

    /**
     * The fence name is parsed as a beacon code and requested directly through
     * getActivationsWithCodeHeard. A code of 0 is ignored, and a non-numeric name throws; the
     * exception is caught and printed.
     */
    public void geoAsBeacon(SignalLocation trigger, boolean inGeoBool)
    {
        try{
            long beaconCode = Long.parseLong(trigger.getName());

            if (beaconCode != 0) {
                getActivationsWithCodeHeard(new SignalAudioCodeHeard(beaconCode, null, null));
            }
            Log.w(TAG,"Turning entry of Geo Fence "+((inGeoBool)?"inner":"outer")+" region "+trigger.getName()+" into virtual beacon");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void geoFencesUpdated(List geoFences) {
        if (geoFences != null) {
            Log.v(TAG, "Geo Fences Updated: " + geoFences.size());
            if (mClient != null) {
                mClient.geoFencesUpdated(geoFences);
            }
        }
    }

    public String getAccessKey() {
        return mAccessKey;
    }

    @Override
    public SignalActivation getActivation(long activationId) {
        try {
        	SignalActivation sa = DatabaseHelper.get().getActivationDao().queryForId(activationId); 
        	return sa;
        } catch (Exception exc) {
            Log.d(TAG, "Failed to get activation: "+activationId, exc);
            return null;
        } finally {
            DatabaseHelper.release();
        }
    }

    @Override
    public SignalActivationClient getActivationClient() {
        return mActivationClient;
    }

    /**
     * arg1 = 1 skips the heard-event report and the willActivateWithCode check, so activation
     * rules are evaluated at once.
     */
    @Override
    public void getActivationsWithCodeHeard(SignalCodeHeard code) {
        Message m = Message.obtain();
        m.obj = code;
        m.arg1 = 1;
        mSignalHeardHandler.sendMessage(m);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public List getAllActiveContent() {
        return SignalActivationInternal.activeActivations();
    }

    public String getApplicationGuid() {

        // Read from preferences once, then kept in memory.
        if (mApplicationGuid == null) {

            mApplicationGuid = getPreferences().getString("sonic.guid", null);
            if (mApplicationGuid == null) {
                Log.e(TAG, "Application GUID was null, failed to restore previous from SharedPreferences");
            }

        }
        return mApplicationGuid;

    }

    public int getAudioBackgroundTimeoutSec() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        // The timeout is 0 unless audio and background use are both enabled and the user has not
        // opted out.
        return (useAudio() && useBackground()) ? getPreferences().getInt("sonic.audio_background_timeout_sec", 0) : 0;
    }

    public int getAudioLocationTimeoutSec()
    {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useLocation() && useAudio() && useBackground()) ? getPreferences().getInt("sonic.audio_location_timeout_sec", 0) : 0;
    }

    public int getBluetoothBackgroundTimeoutSec() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useBluetooth() && useBackground()) ? getPreferences().getInt("sonic.bluetooth_background_timeout_sec", 0) : 0;
    }

    public int getBluetoothLocationTimeoutSec() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useBluetooth() && useLocation() && useBackground()) ? getPreferences().getInt("sonic.bluetooth_location_timeout_sec", 0) : 0;
    }

    @Override
    public SignalClient getClient() {
        return mClient;
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    /**
     * The file name is per package, separate from getPreferences().
     */
    public SharedPreferences getCorePreferences() {
        if (mCorePrefs == null) {
            synchronized (this) {
                if (mCorePrefs == null) {
                    mCorePrefs = getContext().getSharedPreferences(getContext().getPackageName() + ".sonic.prefs.core", Context.MODE_PRIVATE);
                }
            }
        }
        return mCorePrefs;
    }



    public Class getCoreServiceClass() {
        return mCoreServiceClass;
    }

    public Location getCurrentLocation() {
        return mGeoCurrentLocation;
    }

    @Override
    public String getCustomerIdentifier() {
        return getPreferences().getString("sonic.customer_identifier", "");
    }
    
    /**
     * Get the customer tags.
     * @return A map of customer tag key value pairs
     */
    public Map getCustomerTags() {
        // Customer tags are stored as a JSON object of string values. Any parse failure returns an
        // empty map, never a partial one.
        String jsonString = getPreferences().getString("sonic.customer_tags", "");
        Map custTags = new HashMap();
        
        if (jsonString != null && jsonString.length() > 0) {
            try {
                JSONObject json = new JSONObject(jsonString);
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String)iterator.next();
                    custTags.put(key, json.getString(key));
                }
            } catch (Exception e) {
                custTags.clear();
            }
        }
        return custTags;
    }

    public JSONArray getDeviceFrequencyCap() {
        String freqCapsTemp = getPreferences().getString("sonic.device_frequency_cap", null);
        if(freqCapsTemp != null) {
            try {
                JSONArray jArray = new JSONArray(freqCapsTemp);
                return jArray;
            } catch (JSONException e) {
            }
        }

        return null;
    }

    @Override
    public String getDeviceId(Context context) {
        OpenUDID.syncContext(context);
        return OpenUDID.getOpenUDIDInContext();

    }

    public long getGeoFenceExpirationMillis() {
        return mGeoFenceExpirationMillis;
    }

    /**
     * Falls back to LocationManager when no client has been built. FusedLocationApi may return
     * null.
     */
    public Location getLastKnownLocationWithGooglePlay() {
        if (mGoogleApiClient != null) {
            return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        return getLastKnownLocationNonGooglePlay();
    }

    /**
     * Returns every stored location, unsorted, and returns null when the query fails.
     */
    public List getListOfLocationsClosestToLocation(Location loc) {
        DatabaseHelper helper = DatabaseHelper.get();

        try {
            return helper.getLocationDao().queryForAll();
        } catch (Exception exc) {
            Log.d(TAG, "Failed to load locations", exc);
            return null;
        } finally {
            DatabaseHelper.release();
        }
    }

    public long getLocationTimeout() {
        return getPreferences().getLong("sonic.location_timeout", DEFAULT_LOCATION_TIMEOUT);
    }

    public Timer getNoActivityTimer() {
        return mNoActivityTimer;
    }

    @Override
    public boolean getNoticeAndChoice() {
        return getPreferences().getBoolean("sonic.use_notice_and_choice", false);
    }

    /**
     * Candidates lie within ±2 degrees of loc in both latitude and longitude. Example: latitude
     * 40.0 selects 38.0 to 42.0. The result is sorted by ClosestLocationComparator and cut to the
     * first n entries. It returns null when the query fails.
     */
    public List getNumberOfLocationsCloseToLocation(int n, Location loc) {
        //Find locations within 2 degrees of the given location, closest first
        float latitude = (float) loc.getLatitude();
        float longitude = (float) loc.getLongitude();

        DatabaseHelper helper = DatabaseHelper.get();
        List result = null;
        try {
            QueryBuilder<SignalLocation, Long> qb = helper.getLocationDao().queryBuilder();
            Where where = qb.where();


            where.and(
                    where.le("latitude", latitude + 2.0),
                    where.ge("latitude", latitude - 2.0),
                    where.le("longitude", longitude + 2.0),
                    where.ge("longitude",longitude - 2.0));

            result = qb.query();
            Collections.sort(result,new ClosestLocationComparator(this));
            Log.d(TAG, "Location"+result.toString());
        } catch (Exception exc) {
            Log.d(TAG, "Failed to load locations", exc);
            return null;
        } finally {
            DatabaseHelper.release();
        }
        if(n > result.size())
            return result;
        else
            return result.subList(0, n);

    }

    public SharedPreferences getPreferences() {
        if (mPrefs == null) {
            synchronized (this) {
                if (mPrefs == null) {
                    mPrefs = getContext().getSharedPreferences(getContext().getPackageName() + ".sonic.prefs", Context.MODE_PRIVATE);
                }
            }
        }
        return mPrefs;
    }

    public boolean getQuiet() {
        return getPreferences().getBoolean("sonic.quiet", false);
    }

    public float getReloadConfigDistance() {
        return mReloadConfigDistance;
    }

    @Override
    public String getSdkVersion() {
        return mSdkVersion;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    @Override
    public SignalAnalyticsInfo getSonicAnalyticsInfo() {
        SignalAnalyticsInfo info = new SignalAnalyticsInfo(
                getApplicationGuid(),
                getDeviceId(mContext),
                (getCurrentLocation() != null ? Double.valueOf(getCurrentLocation().getLatitude()) : null),
                (getCurrentLocation() != null ? Double.valueOf(getCurrentLocation().getLongitude()) : null),
                mForeground,
                getAdvertisingIdentifier(),
                getCustomerIdentifier());
        return info;
    }

    @Override
    public SignalSdkStatus getStatus() {
        // The status is stored as an enum ordinal, so reordering SignalSdkStatus constants changes
        // what stored values mean. The key must match the one written in updateSdkState.
        return SignalSdkStatus.values()[getPreferences().getInt("sonc.sdk_status", SignalSdkStatus.NOT_INITIALIZED.ordinal())];
    }

    public boolean getUseBluetoothPrompt() {
    	return getPreferences().getBoolean("sonic.use_bluetooth_prompt", false);
    }

    /**
     * Takes the full path: the heard event is reported and the client is asked before rules are
     * evaluated.
     */
    public void heardCode(SignalCodeHeard heard) {
        Log.d(TAG, "[Code Processing] Beacon Heard " + heard);

        Message m = Message.obtain();
        m.obj = heard;

        mSignalHeardHandler.sendMessage(m);
    }

    @Override
    public synchronized boolean initialize(Context context, SignalClient client, String applicationGuid) {
        return initialize(context, client, applicationGuid, SignalService.class);
    }

    /**
     * Calling again with the same context, client, GUID and service class returns at once without
     * side effects. The stored context may be the application context, so the argument is also
     * compared with its application context.
     */
    public synchronized boolean initialize(Context context, SignalClient client, String applicationGuid, Class coreServiceClass) {
        Log.v(TAG, "initialize()");


        if (mContext != null && (mContext.equals(context) || mContext.equals(context.getApplicationContext())) &&
                mClient != null && mClient.equals(client) &&
                mApplicationGuid != null && mApplicationGuid.equals(applicationGuid) &&
                mCoreServiceClass != null && mCoreServiceClass.equals(coreServiceClass)
                ) {
            return true;
        }
        Log.i(TAG, "Sonic System Initializing");

        mOrphaned = false;

        if (context == null) {
            Log.e(TAG, "Context is null, aborting initialization.");
            throw new IllegalArgumentException("context is required.");

        } else if (applicationGuid == null) {
            Log.e(TAG, "Application GUID is null, aborting initialization.");
            throw new IllegalArgumentException("Application GUID is required.");

        } else if (client == null) {
            Log.e(TAG, "client is null, aborting initialization");
            throw new IllegalArgumentException("client is required.");

        } else if (coreServiceClass == null) {
            Log.e(TAG, "serviceClassName is null, aborting initialization");
            throw new IllegalArgumentException("serviceClassName is required.");
        }


        if (context instanceof Activity) {
            // An Activity context will hold the Activity in memory for longer than needed, so convert to Application context
            this.mContext = ((Activity) context).getApplicationContext();
        } else {
            this.mContext = context;
        }

        loadConfig();


        SharedPreferences.Editor editor = getPreferences().edit();

        mApplicationGuid = getPreferences().getString("sonic.guid", null);
        // A changed GUID clears the stored keys. Because mAccessKey is read back only after
        // commit(), isRegistered() is then false, and initializeDevice() below starts a new
        // registration.
        if (mApplicationGuid == null ||
                !mApplicationGuid.contentEquals(applicationGuid)) {
            // We are using a different application GUID than before, so revoke the access/secret key and register again
            mApplicationGuid = applicationGuid;
            editor.putString("sonic.accessKey", null);
            editor.putString("sonic.secretKey", null);
        }
        if (mApplicationGuid == null || mApplicationGuid.length() == 0) {
            throw new IllegalArgumentException("Application GUID is required.");
        }

        mClient = client;
        Log.v(TAG, "set client to " + client);

        mCoreServiceClass = coreServiceClass;

        DatabaseHelper.createDatabaseHelper(mContext); //force create the helper


        SignalIntent intent = new SignalIntent("com.aldavio.sdk.ACTION_START", null, getContext(), mCoreServiceClass);

        getContext().startService(intent);

        editor.putString("sonic.guid", mApplicationGuid);
        editor.commit();

        mDisabled = getPreferences().getBoolean("sonic.disabled", true);
        mAccessKey = getPreferences().getString("sonic.accessKey", null);
        mSecretKey = getPreferences().getString("sonic.secretKey", null);
        mQuiet = getPreferences().getBoolean("sonic.quiet", false);



        // Start our handler/looper to process any queued beacon detections from the background service
        if (!mSignalHeardHandlerThread.isAlive()) {
            // A HandlerThread can be started only once, so it is reused across repeated initialize
            // calls.
            mSignalHeardHandlerThread.start();
        }

        if (mSignalHeardHandler == null){
            // getLooper() blocks until the thread's looper exists, which makes the Handler usable
            // as soon as it is created.
            mSignalHeardHandler = new Handler(mSignalHeardHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    SignalCodeHeard code = (SignalCodeHeard) msg.obj;

                    // arg1 == 1 asks for activations directly, without reporting the code as heard
                    if (msg.arg1 == 1) {
                        final List activations = triggerActivations(code, userTags);
                        Log.i(TAG, "activations="+activations);
                        if (activations.size() > 0) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Signal.get().getClient().signalHeard(activations);
                                }
                            });
                        }
                        return;
                    }

                    processSignalHeard(code, false);
                }
            };
        }

        configureLocation();
        initializeDevice();

        // Process any sends waiting to be sent
        if (mSendEventsTimer == null) {
            mSendEventsTimer = new Timer();
            mSendEventsTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mContext == null) {
                            return;
                        }
                        flushEvents();
                    } catch (Exception e) {

                    }
                }
            }, TimeUnit.SECONDS.toMillis(EVENT_SEND_INTERVAL), TimeUnit.SECONDS.toMillis(EVENT_SEND_INTERVAL));
        }

        loadAdvertisingIdentifier();

        mInitialized = true;

        Log.i(TAG, "Sonic System Initialized");

        return true;
    }

    /**
     * Initializes from stored preferences when no client is available. mClient stays as it was,
     * and direct activation requests are evaluated with no user tags.
     */
    public synchronized boolean initializeOrphaned(Context context) {
    	Log.i(TAG, "Sonic System Initializing an Orphaned instance of SonicInternal");

        if (context == null) {
            Log.e(TAG, "Context is null, aborting initialization.");
            throw new IllegalArgumentException("context is required.");

        }

        if (getApplicationGuid() == null) {
            Log.e(TAG, "Application GUID is null, aborting initialization.");
            throw new IllegalArgumentException("Application GUID is required.");

        }

        if (context instanceof Activity) {
            // An Activity context will hold the Activity in memory for longer than needed, so convert to Application context
            this.mContext = ((Activity) context).getApplicationContext();
        } else {
            this.mContext = context;
        }


        mApplicationGuid = getPreferences().getString("sonic.guid", null);
        if (mApplicationGuid == null || mApplicationGuid.length() == 0) {
            throw new IllegalArgumentException("Application GUID is required.");
        }

        mOrphaned = true;

        mShutdown = false;

        mCoreServiceClass = SignalService.class;

        DatabaseHelper.createDatabaseHelper(mContext); //force create the helper


        mDisabled = getPreferences().getBoolean("sonic.disabled", true);
        mAccessKey = getPreferences().getString("sonic.accessKey", null);
        mSecretKey = getPreferences().getString("sonic.secretKey", null);
        mQuiet = getPreferences().getBoolean("sonic.quiet", false);


        // Start our handler/looper to process any queued beacon detections from the background service
        if (!mSignalHeardHandlerThread.isAlive()) {
            mSignalHeardHandlerThread.start();
        }

        if (mSignalHeardHandler == null){
            mSignalHeardHandler = new Handler(mSignalHeardHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    SignalCodeHeard code = (SignalCodeHeard) msg.obj;

                    // arg1 == 1 asks for activations directly, without reporting the code as heard
                    if (msg.arg1 == 1) {
                        // Uses an empty map instead of userTags, so only customer tags and
                        // beaconproximity take part in tag matching.
                        final List activations = triggerActivations(code, new HashMap());
                        Log.i(TAG, "activations="+activations);
                        if (activations.size() > 0) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Signal.get().getClient().signalHeard(activations);
                                }
                            });
                        }
                        return;
                    }

                    processSignalHeard(code, false);
                }
            };
        }



        configureLocation();
        initializeDevice();

        // Process any sends waiting to be sent
        if (mSendEventsTimer == null) {
            mSendEventsTimer = new Timer();
            mSendEventsTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mContext == null) {
                            return;
                        }
                        flushEvents();
                    } catch (Exception e) {

                    }
                }
            }, TimeUnit.SECONDS.toMillis(EVENT_SEND_INTERVAL), TimeUnit.SECONDS.toMillis(EVENT_SEND_INTERVAL));
        }

        loadAdvertisingIdentifier();


        mInitialized = true;

        Log.i(TAG, "Sonic System Initialized");


        return true;
    }

    @Override
    public boolean isAdvertisingIdentifierEnabled() {
        return !getPreferences().getBoolean("sonic.force_disable_advertising_id", false);
    }

    @Override
    public boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            // device doesn't support Bluetooth
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    public boolean isDisabled() {
        return getPreferences().getBoolean("sonic.disabled", false);
    }

    public boolean isForeground() {
        return mForeground;
    }

    public boolean isInGeoFence() {
    	if (mInGeoFence && mGeoFenceExpirationMillis > 0 && System.currentTimeMillis() > mGeoFenceExpirationMillis) {
        	setInGeoFence(false,null);
        }
        return mInGeoFence;
    }

    public boolean isInitialized() {
    	return mInitialized;
    }

    @Override
    public boolean isOn() {
        return getListeningMode();
    }

    /**
     * Being registered means having an access key.
     */
    public boolean isRegistered() {
        return mAccessKey != null;
    }

    @Override
    public boolean isUserOptedOut() {
        return !getPreferences().getBoolean("sonic.opt_out", false);
    }

    @Override
    public void onActivityPause(Activity activity) {

        // Only the activity last passed to onActivityResume can move the app to the background.
        // The service is told about it 5 s later, and a resume within those 5 s cancels that.
        if (mActivity == activity) {
            mActivity = null;
            mForeground = false;
            if (mNoActivityTimer != null) {
                mNoActivityTimer.cancel();
                mNoActivityTimer.purge();
            }
            mNoActivityTimer = new Timer();
            mNoActivityTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    SonicNoActivityIntent intent = new SonicNoActivityIntent(getContext(), getCoreServiceClass());
                    getContext().startService(intent);
                }
            }, TimeUnit.SECONDS.toMillis(5));
        }

        if (mActivationClient != null) {
            mActivationClient.onActivityPause(this, activity);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        if (activity != null) {

            boolean wasForegrounded = mForeground;

            mForeground = true;
            mActivity = activity;
            if (mNoActivityTimer != null) {
                mNoActivityTimer.cancel();
                mNoActivityTimer.purge();
            }

            // initializeDevice() runs only on the move from background to foreground, not on every
            // resume.
            if (!wasForegrounded) {
                // We no longer initialize while the app is in the background, so check to see if we should be updating our data
                initializeDevice();
            }

            // Let the service know that we are in the foreground
            if (getContext() != null) {
                if (getListeningMode()) {
                    getContext().startService(new SignalIntent("com.aldavio.sdk.ACTION_START_LISTENING", null, getContext(), mCoreServiceClass));
                }
            }

            if (mActivationClient != null) {
                mActivationClient.onActivityResume(this, activity);
            }
        }
    }


    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "SignalInternal- Google Play Services Did Connect");
        configureLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "SignalInternal- Google Play Services Failed To Connect");
        Log.e(TAG, connectionResult.toString());
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "SignalInternal- Google Play Services Was Suspended");
    }

    /**
     * mRegisterTask is cleared first so that a later registerDevice() can start a new task. After
     * a success, any pending initialize reference is dropped so that initializeDevice() really
     * starts one.
     */
    public void onDeviceRegistered(TaskResult result) {
        if (result.getTask().getContext() == null) {
            throw new IllegalArgumentException("onDeviceRegistered requires a context to pass on");
        }

        synchronized (this) {
            mRegisterTask = null;
        }

        if (result.isSuccess()) {
            Log.d(TAG, "Device registration succeeded");

            synchronized (this) {
                mInitializeTask = null;
                initializeDevice();
            }

        } else {
            Log.d(TAG, "Device registration failed");
        }

        //Tell the client that the device has completed registration
        if (mClient != null) {
            mClient.didCompleteRegistration(result.isSuccess());
        }
    }

    public void onEventsComplete(TaskResult result) {

        if (result.isSuccess()) {
            try {
                List<SignalEvent> eventsProcessed = (List<SignalEvent>)result.getExtraInfo();
                DatabaseHelper helper = DatabaseHelper.get();
                if (helper == null)
                    return;
                Dao<SignalEvent,Long> eventDao = helper.getEventDao();
                for (SignalEvent e : eventsProcessed) {
                    eventDao.delete(e);
                }

            } catch (Exception exc) {
                Log.d(TAG, "Failed to update event (delete it)", exc);
            } finally  {
                DatabaseHelper.release();
            }
        }

        // Remove the pending task reference
        synchronized (this) {
            mSendEventsTask = null;
        }
    }

    /**
     * Only the geofence registration uses this callback, and its result is a Status.
     */
    @Override
    public void onResult(Result result) {
        Status status = (Status) result;
        onResult(status);
    }

    public void onResult(Status status) {
        if(status.isSuccess()) {
            Log.d(TAG, "SignalInternal- Google Play Services Added Geofence");
        } else {
            Log.d(TAG, "SignalInternal- Google Play Services Failed to Add Geofence");
        }
    }




    @Override
    public void onTaskComplete(TaskResult result, Context context) {

        // These request codes must match the codes the register (0), initialize (6) and
        // send-events (7) tasks report.
        switch (result.getTask().getRequestCode()) {

            case 0: // register device
                onDeviceRegistered(result);
                break;
            case 7: // post events
                onEventsComplete(result);
                break;

            case 6: // initialize device
                mInitializeTask = null;
                updateCachedContent();
                bluetoothOnPrompt(mActivity); // check to see if shoud prompt user if bluetooth is on or off
                // configureLocation() is posted to the signal-heard thread.
                mSignalHeardHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        configureLocation();

                    }
                });

                // Listening resumes after initialization only if start() was the last of
                // start()/stop() to be called, as persisted by setListeningMode.
                if (getListeningMode()) {
                    Log.w(TAG, "Registration complete, starting listening as start() state persisted");
                    getContext().startService(new SignalIntent("com.aldavio.sdk.ACTION_START_LISTENING", null, getContext(), mCoreServiceClass));
                } else {
                    Log.w(TAG,"Registration complete but not listening because start() not called or stop() called more recently");
                }

                break;
            default:
                break;
        }
    }

    /**
     * The event is written on the signal-heard thread, so inserts are serialized with code
     * processing. Once 12500 events are pending, new ones are dropped, not queued.
     */
    @Override
    public void pushEvent(final SignalEvent event) {
        // Use the Handler to add the event to the queue, to prevent appearance of simultaneous activations
        mSignalHeardHandler.post(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper helper = DatabaseHelper.get();
                try {
                    Dao<SignalEvent,Long> eventDao = helper.getEventDao();

                    List pendingEvents = getPendingEvents();
                    if (pendingEvents.size() < MAX_PENDING_EVENTS) {
                        eventDao.create(event);
                        Log.d(TAG, "Inserted event to database " + event);

                    } else {
                        Log.v(TAG, "Cannot add event, pending events count is already "+pendingEvents.size());
                    }
                } catch (SQLException exc) {
                    Log.d(TAG, "Failed to push event to database", exc);
                } finally {
                    DatabaseHelper.release();
                }
            }
        });
    }

    public void pushSignalHeardEvent(SignalCodeHeard signalHeard) {
        // A code heard again within SIGNAL_HEARD_REPORT_CODE_TIMEOUT is not reported a second
        // time.
        if (!mSignalHeardCodeHistory.hasHeardCodeAlready(signalHeard)) {
            pushEvent(SignalEvent.createSignalHeard(
                    (Signal.get().getSonicAnalyticsInfo()),
                    signalHeard.getBeaconCode(), signalHeard.getSignalType(), signalHeard.getRssi()));
        }

    }

    /**
     * This task is not stored in mRegisterTask, so it neither blocks registerDevice() nor is
     * blocked by it.
     */
    public void reRegister() {
        new RegisterTask(getContext(), this);
    }

    /**
     * The next getPreferences()/getCorePreferences() call reopens the files.
     */
    public void reloadPreferences() {
        synchronized (this) {
            mPrefs = null;
            mCorePrefs = null;
        }
    }

    /**
     * Removes all activation rule, activation, location and event data but preserves settings, then reloads the configuration
     */
    @Override
    public void reset() {
        // Deletes rules, activations, locations and events, but keeps preferences other than the
        // config update time, then initializes again.
        mInitializeTask = null;

        DatabaseHelper helper = DatabaseHelper.get();
        if (helper != null) {
            try {
                helper.getActivationRuleDao().delete(helper.getActivationRuleDao().deleteBuilder().prepare());
                Log.w(TAG, "reset() called, content records deleted");
                helper.getActivationDao().delete(helper.getActivationDao().deleteBuilder().prepare());
                helper.getLocationDao().delete(helper.getLocationDao().deleteBuilder().prepare());
                helper.getEventDao().delete(helper.getEventDao().deleteBuilder().prepare());
            } catch (SQLException exc) {
                Log.w(TAG, "Could not reset database.  Exception: " + exc.getMessage());
            } finally {
                DatabaseHelper.release();
            }
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("sonic.config.lastUpdate", 0);
        editor.commit();

        initializeDevice();
    }

    @Override
    public void setActivationClient(SignalActivationClient delegate) {
        mActivationClient = delegate;
    }

    public void setAudioBackgroundTimeoutSec(int timeout) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonic.audio_background_timeout_sec", timeout);
        editor.commit();
    }

    public void setAudioLocationTimeoutSec(int timeout) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonic.audio_location_timeout_sec", timeout);
        editor.commit();
        configureLocation();
    }

    public void setBluetoothBackgroundTimeoutSec(int timeout) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonic.bluetooth_background_timeout_sec", timeout);
        editor.commit();
    }

    public void setBluetoothLocationTimeoutSec(int timeout) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonic.bluetooth_location_timeout_sec", timeout);
        editor.commit();
        configureLocation();
    }

    @Override
    public void setClient(SignalClient client) {
        mClient = client;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Credentials are kept in memory and in preferences, and isRegistered() depends only on the
     * access key.
     */
    public void setCredentials(String accessKey, String secretKey) {
        mAccessKey = accessKey;
        mSecretKey = secretKey;

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("sonic.accessKey", mAccessKey);
        editor.putString("sonic.secretKey", mSecretKey);

        editor.commit();
    }

    public void setCustomPayload(boolean useCustom) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_custom_payload", useCustom);
        editor.commit();
    }

    @Override
    public void setCustomerIdentifier(String customerIdentifier) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("sonic.customer_identifier", customerIdentifier);
        editor.commit();
    }

    public void setDeveloperMode(boolean developerMode) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.developer_mode_without_deployment_license", developerMode);
        editor.commit();
    }

    public void setDeviceFrequencyCap(String deviceFrequencyCap) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString("sonic.device_frequency_cap", deviceFrequencyCap);
        editor.commit();
    }

    /**
     * Keeps the stored flag and mDisabled in step.
     */
    public void setDisabled(boolean disabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.disabled", disabled);
        editor.commit();
        mDisabled = disabled;
    }

    public void setInGeoFence(boolean set, SignalLocation trigger) {

        // When Google Play services is available, every call is processed even if the state did
        // not change. Otherwise only a change of state gets through. Either way the service is
        // told through ACTION_GEO_FENCE_BROKEN.
        if ((GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS) || set != mInGeoFence) {
            mInGeoFence = set;

            SignalIntent intent = new SignalIntent(getContext(), mCoreServiceClass);
            intent.setAction("com.aldavio.sdk.ACTION_GEO_FENCE_BROKEN");
            SignalService.sendWakefulWork(getContext(), intent);

            // The expiration is reset on every processed call and set only from a trigger with a
            // positive end time. isInGeoFence() clears the flag lazily once that time has passed.
            mGeoFenceExpirationMillis = 0;
            if (trigger != null) {
                mGeoCurrentFence = trigger;
                if (trigger.getEndTime() > 0) {
                    mGeoFenceExpirationMillis = trigger.getEndTime();
                }
            } else {
                // A null trigger reuses the last fence seen, so exit events can still name it.
                trigger = mGeoCurrentFence;
            }
            // The inner fence turns into a virtual beacon when either flag is set. The outer
            // region only does so with geo_region_as_beacon.
            if (mInGeoFence && (mGeoFenceAsBeacon || mGeoRegionAsBeacon) ) {
                geoAsBeacon(trigger, true);
            } else if (mInGeoFenceRegion && mGeoRegionAsBeacon) {
                geoAsBeacon(trigger, false);
            }


            if (trigger != null) {
                // isDigitsOnly also accepts names with too many digits for a long. Long.valueOf
                // then throws and the name is skipped.
                if (TextUtils.isDigitsOnly(trigger.getName())) {
                    try {
                        getActivationsWithCodeHeard(new SignalAudioCodeHeard(Long.valueOf(trigger.getName()), null, null));
                    } catch (NumberFormatException nfe) {
                        //Couldn't transform the name to a number, that's okay
                    }
                }
                if (mClient != null) {
                    if (mInGeoFence) {
                        Log.v(TAG, "Entered Geo Fence");
                        mClient.geoFenceEntered(trigger);

                        SignalAnalyticsInfo info = Signal.get().getSonicAnalyticsInfo();
                        SignalEvent se = SignalEvent.createGeoEnter(info, trigger.getId(), trigger.getProgramId());

                        pushEvent(se);
                    } else {
                        Log.v(TAG, "Exited Geo Fence");
                        mClient.geoFenceExited(trigger);

                        SignalAnalyticsInfo info = Signal.get().getSonicAnalyticsInfo();
                        SignalEvent se = SignalEvent.createGeoExit(info, trigger.getId(), trigger.getProgramId());

                        pushEvent(se);
                    }
                }
            }
        } else {
            Log.v(TAG, "Geo Fence status not changed: " + set);
        }
    }

    /**
     * Writes "sonic.running", which is a separate key from "sonic.start_called" read by
     * getListeningMode().
     */
    public void setListening(Boolean mode) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.running", mode);
        editor.commit();
    }

    public void setLocationTimeout(long timeout) {

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong("sonic.location_timeout", timeout);
        editor.commit();
    }

    public void setNoticeAndChoice(boolean yes) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_notice_and_choice", yes);
        editor.commit();
    }

    public void setQuiet(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.quiet", status);
        editor.commit();
    }

    public void setSecondBand(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_second_band", status);
        editor.commit();
    }

    public void setUseAudio(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_audio", status);
        editor.commit();
    }

    public void setUseBackground(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_background", status);
        editor.commit();
    }

    public void setUseBluetooth(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_bluetooth", status);
        editor.commit();
    }


    public void setUseBluetoothPrompt(boolean status) {
    	SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_bluetooth_prompt", status);
        editor.commit();
    }
    public void setUseLocation(boolean status) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.use_location", status);
        editor.commit();
    }


    /**
     * The helper is released before it is closed, and both timers are cancelled.
     */
    public void shutdownInternal() {

        synchronized (this) {

            DatabaseHelper helper = DatabaseHelper.get();
            if (helper != null) {
                DatabaseHelper.release();
                helper.close();
            }

            if (mNoActivityTimer != null) {
                mNoActivityTimer.cancel();
                mNoActivityTimer.purge();
            }

            if (mSendEventsTimer != null) {
                mSendEventsTimer.cancel();
                mSendEventsTimer.purge();
            }

        }

    }


    @Override
    public void start() {

        // Requires initialize(). The persisted listening mode lets onActivityResume and completed
        // initialization restart listening later.
        checkInitialized();

        setListeningMode(true);

        if(isRegistered() && developerMode()) {
            createUnlicensedNotification();
        }

        mShutdown = false;

        SignalIntent intent = new SignalIntent("com.aldavio.sdk.ACTION_START_LISTENING", null, getContext(), mCoreServiceClass);
        getContext().startService(intent);

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void stop() {
        checkInitialized();
        setListeningMode(false);
        SignalIntent intent = new SignalIntent("com.aldavio.sdk.ACTION_STOP_LISTENING", null, getContext(), mCoreServiceClass);
        getContext().startService(intent);

        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Downloads content for every stored rule, then gives the same list to the client.
     */
    public void updateCachedContent() {
        List downloadList;
        try {
            DatabaseHelper helper = DatabaseHelper.get();

            downloadList = helper.getActivationRuleDao().queryForAll();

            SignalCacheInternal.getInternal().downloadMultiple(downloadList);
            if(mClient != null) {
                mClient.cacheOfflineContent(this, downloadList);
            }

        } catch (Exception exc) {
            Log.d(TAG, "Failed to update cached content", exc);
        } finally {
            DatabaseHelper.release();
        }
    }

    public void updateConfigActivationRules() {
    }

    /**
     * Distance in metres that the device must move before checkLocation re-initializes.
     */
    public void updateConfigLocation(float distance) {
        mReloadConfigDistance = distance;
    }

    /**
     * Disabled takes precedence over trial mode. The client is notified only when the status
     * differs from the stored one, and mClient must be set at that point.
     */
    public void updateSdkState() {
        SignalSdkStatus oldStatus = getStatus();
        SignalSdkStatus newStatus;
        if (isDisabled()) {
            newStatus = SignalSdkStatus.DISABLED;
        } else {
            if (developerMode()) {
                newStatus = SignalSdkStatus.TRIAL;
            } else {
                newStatus = SignalSdkStatus.ENABLED;
            }
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonc.sdk_status", newStatus.ordinal());
        editor.commit();

        if (newStatus != oldStatus) {
            mClient.didStatusChange(newStatus);
        }
    }

    /**
     * An opt-out overrides every use* setting and makes every timeout 0. The defaults are audio
     * on, and background, Bluetooth and location off.
     */
    public boolean useAudio() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return false;
        return getPreferences().getBoolean("sonic.use_audio", true);
    }

    public boolean useBackground() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return false;
        return getPreferences().getBoolean("sonic.use_background", false);
    }

    public boolean useBluetooth() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return false;
        return getPreferences().getBoolean("sonic.use_bluetooth", false);
    }

    public boolean useCustomPayload() {
        return getPreferences().getBoolean("sonic.use_custom_payload", false);
    }

    public boolean useLocation() {
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return false;
        return getPreferences().getBoolean("sonic.use_location", false);
    }

    public boolean useSecondBand() {
        return getPreferences().getBoolean("sonic.use_second_band", true);
    }

    @Override
    public void userOptIn() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.opt_out", false);
        editor.commit();

        updatePrivacyState();
    }

    @Override
    public void userOptOut() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.opt_out", true);
        editor.commit();

        updatePrivacyState();
    }

    private void updatePrivacyState() {
        getContext().startService(new SignalIntent("com.aldavio.sdk.ACTION_UPDATE_LISTENING", null, getContext(), mCoreServiceClass));
    }
    
    /**
     * The "wasBluetoothPrompted" flag is written only after a dialog was actually shown. If
     * Bluetooth is on, the prompt stays eligible for later calls. The dialog needs a live
     * Activity.
     */
    public void bluetoothOnPrompt(Activity act)
    {
    	// Prompt at most once, and only when the app has asked for the prompt
    	if (!mQuiet && getPreferences().getBoolean("sonic.use_bluetooth_prompt", false) && !getPreferences().getBoolean("wasBluetoothPrompted", false)) {
            if(!isBluetoothEnabled()) {
                AlertDialog.Builder alert = new AlertDialog.Builder(act); 
                alert.setTitle("Bluetooth Currently Off.");
                alert.setMessage("For optimal app experience, turn bluetooth on.");

                alert.setCancelable(false);
                alert.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                    });

                AlertDialog ad = alert.create();
		        ad.show();
		       
		        SharedPreferences.Editor editor = getPreferences().edit();
		        editor.putBoolean("wasBluetoothPrompted", true);
		        editor.commit();
            }
    	}
    }
}
