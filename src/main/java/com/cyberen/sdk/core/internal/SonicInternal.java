/*
 * Singleton core of the SDK: it takes heard beacon codes (audio or Bluetooth), matches them
 * against stored content schedules, stores the resulting activations, and records analytics events
 * in a local database that are uploaded in batches. initialize() must run first. It fixes the
 * application context, loads the config file, starts the service, and starts a worker
 * HandlerThread that handles code processing and event writes one at a time. It then configures
 * location, registers or initializes the device, and starts a 60-second upload timer.
 * RegisterTask, InitializeTask and SendEventsTask report back through onTaskComplete, which clears
 * the matching task field so another can start. Most settings are read from SharedPreferences on
 * each call, and changes that affect listening reach the service as startService intents.
 */
package com.cyberen.sdk.core.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cyberen.sdk.core.Sonic;
import com.cyberen.sdk.core.SonicBroadcastReceiver;
import com.cyberen.sdk.core.SonicClient;
import com.cyberen.sdk.core.SonicIntent;
import com.cyberen.sdk.core.SonicSdkStatus;
import com.cyberen.sdk.core.SonicService;
import com.cyberen.sdk.core.internal.cache.SonicCacheInternal;
import com.cyberen.sdk.core.internal.db.DatabaseHelper;
import com.cyberen.sdk.core.internal.tasks.HTTPTask;
import com.cyberen.sdk.core.internal.tasks.InitializeTask;
import com.cyberen.sdk.core.internal.tasks.RegisterTask;
import com.cyberen.sdk.core.internal.tasks.SendEventsTask;
import com.cyberen.sdk.core.internal.tasks.TaskResult;
import com.cyberen.sdk.core.internal.util.Log;
import com.cyberen.sdk.core.internal.util.SonicCodeHistory;
import com.cyberen.sdk.core.objects.SonicActivation;
import com.cyberen.sdk.core.objects.SonicAnalyticsInfo;
import com.cyberen.sdk.core.objects.SonicAudioCodeHeard;
import com.cyberen.sdk.core.objects.SonicBluetoothCodeHeard;
import com.cyberen.sdk.core.objects.SonicCodeHeard;
import com.cyberen.sdk.core.objects.SonicContent;
import com.cyberen.sdk.core.objects.SonicContentSchedule;
import com.cyberen.sdk.core.objects.SonicEvent;
import com.cyberen.sdk.core.objects.SonicLocation;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.openudid.android.OpenUDID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens to its own HTTP tasks: each task built with this as listener reports back through
 * onTaskComplete, which dispatches on the task's request code.
 */
public class SonicInternal extends Sonic  implements
        Constants,
        HTTPTask.HTTPTaskListener
{
    private static final String TAG = "Sonic";

    /**
     * Instances come from getInternal(); the constructor is protected so subclasses can still be
     * built.
     */
    protected SonicInternal() {}

    /**
     * volatile so the double-checked lock in getInternal() never hands another thread a partly
     * constructed instance.
     */
    private static volatile SonicInternal gInstance;

    /**
     * Last fix handed to checkLocation; it also feeds the latitude and longitude of analytics and
     * geofence events, and is null until the first fix.
     */
    Location mGeoCurrentLocation;
    private SonicLocation mGeoCurrentFence;
    private LocationManager mLocationManager;
    private PendingIntent mGeoPendingIntent;
    /**
     * Opened lazily by getPreferences() and getCorePreferences(); reloadPreferences() nulls both
     * so the next access reopens the files.
     */
    private SharedPreferences mPrefs, mCorePrefs;

    /**
     * Each task field doubles as an in-progress flag: it is non-null while the task runs and is
     * cleared in the matching completion callback, with the checks made under synchronized(this).
     */
    private RegisterTask mRegisterTask;
    private InitializeTask mInitializeTask;
    private SendEventsTask mSendEventsTask;
    /**
     * Upload timer, created once by initialize() and cancelled and nulled by shutdownInternal(),
     * so a later initialize() builds a new one.
     */
    private Timer mSendEventsTimer;
    /**
     * Delays the switch to background after a pause; onActivityResume cancels it.
     */
    private Timer mNoActivityTimer;

    Context mContext;

    private boolean mForeground;
    private Activity mActivity;

    /**
     * Target class of every service intent sent here; initialize() replaces this default with its
     * argument.
     */
    protected Class mCoreServiceClass = SonicService.class;

    /**
     * Cap on unsent events: 250 × 50 = 12,500. pushEvent drops new events at or above it, and
     * trimPendingEvents cuts the queue down to 6,250.
     */
    private static final int MAX_PENDING_EVENTS = 250*50;
    /**
     * Largest batch one flushEvents() call hands to SendEventsTask.
     */
    private static final int MAX_EVENTS_SENT = 250;
    /**
     * In seconds; used both as the first delay and as the period of the upload timer.
     */
    private static final int EVENT_SEND_INTERVAL = 60;
    /**
     * 3 × 60 × 1000 = 180,000 ms; the opt-out period below is 60 × 60 × 1000 = 3,600,000 ms.
     */
    static final long MAX_TTA_MILLIS = 3 * 60 * 1000L;
    static final long SIGNAL_OPT_OUT_PERIOD_MILLIS = 60 * 60 * 1000L;

    /**
     * Both histories are emptied by clear(); the second decides in pushSignalHeardEvent whether a
     * heard code is reported again within SIGNAL_HEARD_REPORT_CODE_TIMEOUT.
     */
    SonicCodeHistory mCodeActivationHistory = new SonicCodeHistory(SIGNAL_REACTIVATION_TIMEOUT);
    private SonicCodeHistory mSignalHeardCodeHistory = new SonicCodeHistory(Constants.SIGNAL_HEARD_REPORT_CODE_TIMEOUT);

    /**
     * checkLocation compares Location.distanceTo (metres) against this; it stays 0 until
     * updateConfigLocation sets it, so until then any movement at all triggers initializeDevice().
     */
    private float mReloadConfigDistance;
    /**
     * Fix at which initializeDevice() was last run from checkLocation; null until then, so the
     * first fix always triggers it.
     */
    private Location mConfigLocation;

    /**
     * Copy set from preferences in the two initialize methods and in setDisabled(); isDisabled()
     * reads the preference itself.
     */
    private boolean mDisabled = true;
    private boolean mInGeoFence = false;
    private boolean mInGeoFenceRegion = false;
    private boolean mIsGeoListening = false;
    /**
     * End time of the current fence, or 0 for none; isInGeoFence() treats a past non-zero value as
     * leaving the fence.
     */
    private long mGeoFenceExpirationMillis;

    private long mLastInitialize = 0;

    private boolean mQuiet;

    private String mApplicationGuid;
    private String mAccessKey;
    private String mSecretKey;

    private String mSdkVersion;

    SonicClient mClient;
    /**
     * Runs on mSignalHeardHandlerThread and is created only by initialize() or
     * initializeOrphaned(); one of them must have run before heardCode, pushEvent or
     * getActivationsWithCodeHeard, all of which post here.
     */
    private Handler mSignalHeardHandler;

    Map userTags;

    private Map mFirstHeardTimes = new HashMap();
    private Map mLastHeardTimes = new HashMap();
    private Map mBluetoothLastHeardTimes = new HashMap();
    /**
     * A Thread can only be started once, which is why both initialize methods check isAlive()
     * before start().
     */
    private HandlerThread mSignalHeardHandlerThread = new HandlerThread("signalHeardHandlerThread");
    /**
     * new Handler() binds to the looper of the thread that builds the singleton; Runnables posted
     * from the worker thread run there.
     */
    Handler mMainHandler = new Handler();

    /**
     * True after initializeOrphaned(), which runs without a client; initialize() sets it back to
     * false.
     */
    boolean mOrphaned = false;
    private boolean mInitialized = false;
    boolean mShutdown = true;
    /**
     * Set by inhibitActivations(); activations are still stored, only the client notification is
     * skipped.
     */
    private boolean mInhibitActivations = false;

    private void checkInitialized() {
        // start() and stop() call this; it throws until an initialize method has set mInitialized
        // at its very end.
        if (!mInitialized)
            throw new RuntimeException("Sonic is not initialized");
    }

    @Override
    public void clear() {
        // After this a code heard moments ago counts as new again, both for reporting and for
        // reactivation.
        mCodeActivationHistory.clear();
        mSignalHeardCodeHistory.clear();
    }

    final void flushEvents() {
        // Sends at most one batch per call. It reads the unsent events, caps them at 250 and hands
        // them to a SendEventsTask. Example: with 600 pending, 250 go now and the rest go on later
        // timer ticks 60 s apart. mSendEventsTask stays non-null until onEventsComplete, so timer
        // ticks that overlap an upload do nothing.
        try {
            if (!isRegistered()) {
                Log.v(TAG, "Device is not registered, can not flush events");
                return;
            }

            // Unlocked fast path; the check is repeated inside the lock because another thread may
            // set the task between the two.
            if (mSendEventsTask != null) {
                Log.v(TAG, "Already in the middle of an events flush");
                return;
            }

            synchronized (this) {
                if (mSendEventsTask != null) {
                    return;
                }

                //Don't perform any work when there are no pending events
                List eventsToSend = getPendingEvents();
                // Nothing is sent and no task is created when the queue is empty, so
                // mSendEventsTask stays null.
                if (eventsToSend.isEmpty()) {
                    return;
                }

                // Limit the number of events per send to 250
                if (eventsToSend.size() > MAX_EVENTS_SENT) {
                    Log.v(TAG, "Sending Events - available "+eventsToSend.size()+" but limiting to " + MAX_EVENTS_SENT);
                    // The first 250 in query order; subList is a view over the query result, not a
                    // copy.
                    eventsToSend = eventsToSend.subList(0, MAX_EVENTS_SENT);
                }
                Log.v(TAG, "Sending Events - Number: " + eventsToSend.size());

                // Creating the task is the only step taken here; its result returns through
                // onTaskComplete with request code 7.
                mSendEventsTask = new SendEventsTask(getContext(), this, eventsToSend);
            }
        } catch (Exception exc) {
            // Any failure is logged and swallowed; mSendEventsTask is only ever set after the list
            // was built, so a failure never leaves a stale task behind.
            Log.d(TAG, "Failed to flush events", exc);
        }
    }


    public static final SonicInternal getInternal() {
        // Double-checked locking on Sonic.class; together with the volatile field it guarantees a
        // single instance.
        if (gInstance == null) {
            synchronized (Sonic.class) {
                if (gInstance == null) {
                    gInstance = new SonicInternal();
                }
            }
        }
        return gInstance;
    }

    private Location getLastKnownLocationNonGooglePlay() {
        // Only enabled providers, walked from the last in the list to the first; the first
        // non-null last-known fix wins, which need not be the newest or most accurate. Returns
        // null when no provider has a fix.
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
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
        // Unsent means a null sentAt. release() in finally pairs with get() on every path,
        // including the early return when no helper exists.
        try {
            DatabaseHelper helper = DatabaseHelper.get();
            if (helper == null)
                return Collections.emptyList();
            QueryBuilder<SonicEvent, Long> qb = helper.getEventDao().queryBuilder();
            qb.where().isNull("sentAt");
            return helper.getEventDao().query(qb.prepare());
        } catch (Exception exc) {
            Log.d(TAG, "Failed to retrieve pending events", exc);
            return new ArrayList<SonicEvent>(0);
        } finally {
            DatabaseHelper.release();
        }
    }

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
    private void loadConfig() {
        // The file is looked for on the classpath first, then in assets. A system property named
        // server.url overrides the file's value.
        Properties sonicProps;

        try {
            sonicProps = new Properties();
            InputStream in = SonicInternal.class.getResourceAsStream("/sonic.sdk.properties");
            // getResourceAsStream returns null when the file is not on the classpath; only then
            // are the assets tried, so mContext must already be set.
            if (in == null)
                in = getContext().getAssets().open("sonic.sdk.properties");
            try {
                sonicProps.load(in);
            } finally {
                in.close();
            }
            mSdkVersion = sonicProps.getProperty("sdk.version", "unknown");
            Log.LEVEL = Integer.valueOf(sonicProps.getProperty("log.level", "5"));
            // A system property of the same name overrides the file, so a run can point the SDK
            // at another server without rebuilding it.
            HTTPTask.URL_SERVER = System.getProperty("server.url", sonicProps.getProperty("server.url", "https://content.beacon-backend.example"));
        } catch (Exception e) {
            // Any failure (missing file, non-numeric log.level) resets all three values to their
            // defaults, discarding a version that was already read.
            mSdkVersion = "unknown";
            Log.LEVEL = Integer.valueOf("5");
            HTTPTask.URL_SERVER = "https://content.beacon-backend.example";
        }
    }

    //Released by the main thread once it has decided whether a heard signal may trigger activations
    Semaphore signalHeardSemaphore = new Semaphore(0);
    //Released by the main thread once it has decided whether a single activation may be activated
    Semaphore triggerActivationsSemaphore = new Semaphore(0);


    /**
     * Both semaphores start with zero permits, so acquire() blocks until the main thread releases.
     * These flags are written before that release and read after the acquire, and the semaphore
     * orders the write before the read.
     */
    boolean canActivateSignalHeard = false;
    boolean canActivateActivation = false;

    private void registerDevice() {
        // No-op when already registered or when a RegisterTask is running; onDeviceRegistered
        // clears mRegisterTask when it finishes.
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
    	// Persists whether start() was called, so onActivityResume and the end of device
    	// initialization can restart listening even after the process restarts; commit() writes
    	// synchronously.
    	SharedPreferences.Editor editor = getPreferences().edit();
    	editor.putBoolean("sonic.start_called", mode);
    	editor.commit();
    }

    public boolean getListeningMode() {
    	// Defaults to false, so listening is off until start() has been called at least once.
    	return getPreferences().getBoolean("sonic.start_called",false);
    }

    /**
     * Activates the content that the stored schedules give for one heard code: a schedule matches
     * when its beacon code is the code heard and the time since its programme timeline start lies
     * between its start and end offsets. Each match is stored as an activation and marks its content
     * activated. It runs on the signal-heard HandlerThread.
     */
    private List triggerActivations(SonicCodeHeard sc, Map tags) {
        // Returns only the activations actually created; a disabled SDK or a missing database
        // helper gives an empty list.
        List retList = new ArrayList();
        if (isDisabled()) {
            return retList;
        }
        long now = System.currentTimeMillis();
        DatabaseHelper helper = DatabaseHelper.get();
        try {
            if (helper == null)
                return retList;
            List schedules = helper.getContentScheduleDao().queryForEq("beaconCode", sc.getBeaconCode());
            for (Object o : schedules) {
                SonicContentSchedule schedule = (SonicContentSchedule) o;
                // Example: timeline start 10:00:00 and now 10:00:30 give a timeIndex of 30,000. A
                // schedule with offsets 20,000 to 40,000 matches, with both ends inclusive;
                // content that is null or outside the window is skipped.
                long timeIndex = now - schedule.getTimelineStart();
                SonicContent content = schedule.getContent();
                if (content == null || timeIndex < schedule.getStartOffset() || timeIndex > schedule.getEndOffset()) {
                    continue;
                }
                SonicActivation activation = new SonicActivation();
                activation.setUuid(UUID.randomUUID().toString());
                activation.setBeaconCode(sc.getBeaconCode());
                activation.setContentId(content.getId());
                activation.setTimeIndex(timeIndex);
                activation.setDeliveredAt(new Date(now));
                // The activation row is written before the content update. If the update throws,
                // the SQLException ends the loop, that activation stays stored, and the list holds
                // only the earlier matches.
                helper.getActivationDao().create(activation);

                content.setProgramId(schedule.getProgramId());
                content.setActivationUuid(activation.getUuid());
                content.setActivationTime(now);
                content.setLastReceived(now);
                helper.getContentDao().update(content);

                SonicAnalyticsInfo info = getSonicAnalyticsInfo(mContext);
                // pushEvent posts to the worker thread this method runs on, so the event is
                // written only after the current message finishes.
                pushEvent(SonicEvent.createOfflineActivation(info.getAppGuid(), info.getDeviceGuid(), sc.getBeaconCode(), timeIndex,
                        schedule.getProgramId(), content.getId(), info.getLatitude(), info.getLongitude(), info.getIsForeground()));
                retList.add(activation);
            }
        } catch (SQLException exc) {
            Log.d(TAG, "Failed to trigger activations", exc);
        } finally {
            DatabaseHelper.release();
        }
        return retList;
    }
    
    HashMap activationRulesLookup; //should be reset if there's any chance rules change

    final void trimPendingEvents() {
        // Once the unsent count reaches 12,500, the oldest events are deleted so that 6,250
        // remain. Example: 13,000 pending gives toDelete = 13,000 − 6,250 = 6,750, removing
        // indices 0 to 6,749. It skips while an upload is running, because that batch is among the
        // pending rows.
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
                    QueryBuilder<SonicEvent, Long> qb = helper.getEventDao().queryBuilder();
                    Where<SonicEvent, Long> where = qb.where();
                    // Ascending timestamp order puts the oldest event at index 0, so the deletion
                    // loop drops the oldest first.
                    qb.orderBy("timestamp", true);
                    where.isNull("sentAt");
                    Dao<SonicEvent, Long> eventDao = helper.getEventDao();
                    List<SonicEvent> pendingEvents = eventDao.query(qb.prepare());
                    int size = pendingEvents.size();
                    // Below 12,500 nothing is deleted; exactly 12,500 already triggers a trim.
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
     * then asks the client on the main thread through ProcessSignalHeardTask before any content is
     * activated.
     */
    final void processSignalHeard(final SonicCodeHeard code, final boolean developerMode) {

        // Reported first; repeats within the history timeout are filtered in pushSignalHeardEvent.
        // The write itself is queued behind this message.
        pushSignalHeardEvent(code);


        // The client's decision is made on the main thread and comes back through
        // canActivateSignalHeard.
        mMainHandler.post(new ProcessSignalHeardTask(this, code, developerMode));

        try {
            // Blocks this worker thread, and every message queued behind it, until the main thread
            // releases. An interrupt ends the wait early, and the flag is then read as last set.
            signalHeardSemaphore.acquire();
        } catch (InterruptedException e) {

        }

        if (canActivateSignalHeard) {
            final List activations = triggerActivations(code, this.userTags);

            Log.i(TAG, "activations=" + activations);
            // Activations are stored even when inhibited or when none will be shown; only the
            // hand-off to the client is skipped.
            if (activations.size() > 0 && !mInhibitActivations) {
                mMainHandler.post(new ActivationsReceivedNotifier(this, activations));
            }
        }
    }

    public void checkLocation(Location location, boolean useLastKnownLocation) {
        // Classifies the fix against the 20 nearest stored fences within ±2 degrees, skipping
        // inactive ones. A fence for which containsLocation(location, false) holds counts as
        // inside and ends the loop. A fence for which only containsLocation(location, true) holds
        // counts as in the region. Otherwise the closest active fence is remembered. When
        // useLastKnownLocation is set and location is null, the stored fix is reused; if that is
        // also null, nothing changes.
        boolean inFence = false;
        boolean inFenceRegion = false;
        SonicLocation geoFence = null;

        if (useLastKnownLocation && location == null) {
            location = mGeoCurrentLocation;
        }

        if (location != null) {

            mGeoCurrentLocation = location;
            List l = getNumberOfLocationsCloseToLocation(20, mGeoCurrentLocation);
            // A query failure returns here; the stored fix has already been updated, but the fence
            // flags are not.
            if (l == null)
                return;

            for (Object o : l) {
                SonicLocation trigger = (SonicLocation) o;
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
            // setInGeoFence acts only when the inside/outside state flips, so repeated fixes
            // inside the same fence send nothing.
            setInGeoFence(inFence, geoFence);

            if (mGeoCurrentLocation != null) {
                // Example: with a reload distance of 500 m and this fix 600 m from
                // mConfigLocation, initializeDevice() runs and mConfigLocation moves to this fix;
                // at 400 m nothing happens.
                if (mConfigLocation == null || mGeoCurrentLocation.distanceTo(mConfigLocation) > mReloadConfigDistance) {
                    initializeDevice();
                    mConfigLocation = mGeoCurrentLocation;
                }
            }
        }

    }


    public void configureLocation() {
        configureLocationNonGooglePlay();
    }

    public void configureLocationNonGooglePlay() {

        try {
            if (getContext() == null) {
                Log.d(TAG, "Unable to configure location updates: context is null.");
                return;
            }

            if (mGeoPendingIntent == null) {

                // Explicit, so the update reaches the manifest receiver.
                Intent intent = new Intent(SonicIntent.ACTION_GEO_UPDATE, null, getContext(), SonicBroadcastReceiver.class);
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                // Request code 0 with FLAG_CANCEL_CURRENT; since the field stays set afterwards,
                // the same PendingIntent is reused for both request and removal.
                mGeoPendingIntent = PendingIntent.getBroadcast( getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            }


            mLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            if (useLocation() && !mIsGeoListening) {
                Log.i(TAG, "Requesting Geo location updates");

                // At most one update per 60,000 ms and only after 100 m of movement, delivered as
                // a broadcast rather than to a listener.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        TimeUnit.SECONDS.toMillis(60L), 100f, mGeoPendingIntent);

                mIsGeoListening = true;
                Location location = getLastKnownLocationNonGooglePlay();
                Log.v(TAG, "Initializing with last known Geo location: " + location);


                checkLocation(location, false);
            }

            // Removal is not guarded by mIsGeoListening, so it is repeated on every call while
            // location is off.
            if (!useLocation()) {
                Log.i(TAG, "Stopping Geo Location updates");
                mLocationManager.removeUpdates(mGeoPendingIntent);
                mIsGeoListening = false;
            }
        } catch (Exception exc) {
            Log.d(TAG, "Failed to configure location.  Audio: " + getAudioLocationTimeoutSec() + " BLE: " + getBluetoothLocationTimeoutSec(), exc);
        }
    }

    public void createUnlicensedNotification() {
        // The same number serves as the PendingIntent request code and the notification id; cancel
        // then notify replaces any earlier copy rather than stacking them. start() calls this when
        // the device is registered and developer mode is on.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.proximity-alerts.example/#I_AINT_GOT_NO_LICENSE"));
        PendingIntent p = PendingIntent.getActivity(getContext(),87654321, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager)getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String textMessage = "You are currently using a demo/trial version of the Proximity Alert SDK, which is not licensed for commercial deployment";
        // From Android 8 a notification needs a channel, or it is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nm.createNotificationChannel(new NotificationChannel("sonic", "Sonic", NotificationManager.IMPORTANCE_DEFAULT));
        // The channel id matches the one created just above.
        Notification notif = new NotificationCompat.Builder(getContext(), "sonic").setSmallIcon(android.R.drawable.stat_sys_warning)
                .setTicker(textMessage).setContentTitle(textMessage).setContentText(textMessage).setContentIntent(p).build();
        nm.cancel(87654321);
        nm.notify(87654321, notif);
        Toast.makeText(getContext(), textMessage, Toast.LENGTH_LONG).show();
    }

    public boolean developerMode() {
        // Read by start() and updateSdkState(); true yields the TRIAL status.
        return getPreferences().getBoolean("sonic.developer_mode_without_deployment_license", false);
    }


    @Override
    public void engagedContent(SonicContent content) {
        // A null content is ignored. Without an activation, the beacon code and time index are
        // sent as 0.
        if (content != null) {
            Log.v(TAG, "***************************** ENGAGED CONTENT " + content.getId() + " ************************************");
            SonicActivation sa = content.getActivation();
            SonicAnalyticsInfo info = Sonic.get().getSonicAnalyticsInfo(mContext);
            pushEvent(SonicEvent.createActivationEngaged(info.getAppGuid(), info.getDeviceGuid(), sa != null ? sa.getBeaconCode() : 0,
                    sa != null ? sa.getTimeIndex() : 0, content.getProgramId(), content.getId(),
                    info.getLatitude(), info.getLongitude(), info.getIsForeground()));
        }
    }

    public void geoFencesUpdated(List geoFences) {
        // A null list is neither logged nor forwarded; the client is told only when one is set.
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
    public SonicActivation getActivation(String activationId) {
        // The id is the activation UUID string. No match, a missing helper (which surfaces as an
        // exception) or a query failure all give null.
        try {
        	SonicActivation sa = (SonicActivation) DatabaseHelper.get().getActivationDao().queryForId(activationId); 
        	return sa;
        } catch (Exception exc) {
            Log.d(TAG, "Failed to get activation: "+activationId, exc);
            return null;
        } finally {
            DatabaseHelper.release();
        }
    }

    /**
     * arg1 = 1 skips the heard-event report and the client's check, so content is activated at
     * once.
     */
    public void getActivationsWithCodeHeard(SonicCodeHeard code) {
        // Handled by the arg1 == 1 branch of the worker handler, which uses userTags (an empty map
        // when set up by initializeOrphaned) and skips the heard report and the semaphore wait.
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
        // Rows whose activated column is true; triggerActivations sets the activation fields when
        // it matches.
        return queryContent("activated", true);
    }

    @Override
    public List getAllContent() {
        return queryContent(null, null);
    }

    @Override
    public List getAllContentWithNotificationPending() {
        // Rows whose notificationPending column is true.
        return queryContent("notificationPending", true);
    }

    /**
     * Content whose schedule starts later than now.
     */
    @Override
    public List getAllScheduledContentInTheFuture() {
        // Example: a timeline start of 12:00 plus a 30-minute start offset gives 12:30, so at
        // 12:10 the content is included. The id set keeps content shared by several schedules to
        // one entry, in first-seen order, and a failure returns whatever was collected so far.
        List result = new ArrayList();
        Set<Long> contentIds = new HashSet<Long>();
        long now = System.currentTimeMillis();
        DatabaseHelper helper = DatabaseHelper.get();
        try {
            for (Object o : helper.getContentScheduleDao().queryForAll()) {
                SonicContentSchedule schedule = (SonicContentSchedule) o;
                SonicContent content = schedule.getContent();
                if (content != null && schedule.getTimelineStart() + schedule.getStartOffset() > now && contentIds.add(content.getId())) {
                    result.add(content);
                }
            }
        } catch (Exception exc) {
            Log.d(TAG, "Failed to load scheduled content", exc);
        } finally {
            DatabaseHelper.release();
        }
        return result;
    }

    @Override
    public SonicContent getContent(long id) {
        try {
            // null on a missing row or any failure, including a missing helper.
            return (SonicContent) DatabaseHelper.get().getContentDao().queryForId(id);
        } catch (Exception exc) {
            Log.d(TAG, "Failed to get content: " + id, exc);
            return null;
        } finally {
            DatabaseHelper.release();
        }
    }

    /**
     * All content rows, or those whose column equals value. Empty on failure.
     */
    private List queryContent(String column, Object value) {
        // A null column selects every row; a missing helper or query failure gives an empty list.
        try {
            Dao contentDao = DatabaseHelper.get().getContentDao();
            return column == null ? contentDao.queryForAll() : contentDao.queryForEq(column, value);
        } catch (Exception exc) {
            Log.d(TAG, "Failed to load content", exc);
            return new ArrayList();
        } finally {
            DatabaseHelper.release();
        }
    }

    public String getApplicationGuid() {

        // Cached after the first non-null read; while nothing is stored, each call logs the error
        // and reads the preferences again.
        if (mApplicationGuid == null) {

            mApplicationGuid = getPreferences().getString("sonic.guid", null);
            if (mApplicationGuid == null) {
                Log.e(TAG, "Application GUID was null, failed to restore previous from SharedPreferences");
            }

        }
        return mApplicationGuid;

    }

    public int getAudioBackgroundTimeoutSec() {
    	// 0 when opted out or when audio or background use is off; otherwise the stored value,
    	// defaulting to 0.
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useAudio() && useBackground()) ? getPreferences().getInt("sonic.audio_background_timeout_sec", 0) : 0;
    }

    public int getAudioLocationTimeoutSec()
    {
    	// Needs location, audio and background all on; any one of them off gives 0.
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useLocation() && useAudio() && useBackground()) ? getPreferences().getInt("sonic.audio_location_timeout_sec", 0) : 0;
    }

    public int getBluetoothBackgroundTimeoutSec() {
    	// 0 unless Bluetooth and background use are both on; otherwise the stored value, default
    	// 0.
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useBluetooth() && useBackground()) ? getPreferences().getInt("sonic.bluetooth_background_timeout_sec", 0) : 0;
    }

    public int getBluetoothLocationTimeoutSec() {
    	// Needs Bluetooth, location and background all on.
    	if (getPreferences().getBoolean("sonic.opt_out", false))
    		return 0;
        return (useBluetooth() && useLocation() && useBackground()) ? getPreferences().getInt("sonic.bluetooth_location_timeout_sec", 0) : 0;
    }

    @Override
    public SonicClient getClient() {
        return mClient;
    }

    @Override
    public Context getContext() {
        return mContext;
    }


    public SharedPreferences getCorePreferences() {
        // A separate preferences file, "<package>.sonic.prefs.core", opened lazily like
        // getPreferences().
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

    public String getCustomerIdentifier() {
        // Defaults to an empty string rather than null.
        return getPreferences().getString("sonic.customer_identifier", "");
    }
    
    /**
     * Get the customer tags.
     * @return A map of customer tag key value pairs
     */
    public Map getCustomerTags() {
        // Each JSON key becomes a string entry, for example {"tier":"gold"} gives tier=gold. Any
        // parse failure clears the map, so the result is either complete or empty, never partial.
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
        // null when nothing is stored or the stored text is not a JSON array.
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
        // OpenUDID needs a context synced before the id can be read.
        OpenUDID.syncContext(context);
        return OpenUDID.getOpenUDIDInContext();

    }

    public long getGeoFenceExpirationMillis() {
        return mGeoFenceExpirationMillis;
    }

    public List getListOfLocationsClosestToLocation(Location loc) {
        // Returns every stored location whatever loc is, in database order; null on failure.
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
        // Falls back to DEFAULT_LOCATION_TIMEOUT from Constants.
        return getPreferences().getLong("sonic.location_timeout", DEFAULT_LOCATION_TIMEOUT);
    }

    public Timer getNoActivityTimer() {
        return mNoActivityTimer;
    }

    public boolean getNoticeAndChoice() {
        return getPreferences().getBoolean("sonic.use_notice_and_choice", false);
    }

    public List getNumberOfLocationsCloseToLocation(int n, Location loc) {
        //Find locations within 2 degrees of the given location, closest first
        float latitude = (float) loc.getLatitude();
        // Coordinates are narrowed to float before the bounds are built.
        float longitude = (float) loc.getLongitude();

        DatabaseHelper helper = DatabaseHelper.get();
        List result = null;
        try {
            // A box of ±2 degrees: a fix at (40.0, −74.0) admits rows with latitude in [38, 42]
            // and longitude in [−76, −72]. The box is in degrees, so it covers fewer kilometres
            // east to west nearer the poles.
            QueryBuilder<SonicLocation, Long> qb = helper.getLocationDao().queryBuilder();
            Where where = qb.where();


            where.and(
                    where.le("latitude", latitude + 2.0),
                    where.ge("latitude", latitude - 2.0),
                    where.le("longitude", longitude + 2.0),
                    where.ge("longitude",longitude - 2.0));

            // where.and(...) combines the four clauses added above; the comparator then orders the
            // result closest first.
            result = qb.query();
            Collections.sort(result,new ClosestLocationComparator(this));
            Log.d(TAG, "Location"+result.toString());
        } catch (Exception exc) {
            Log.d(TAG, "Failed to load locations", exc);
            return null;
        } finally {
            DatabaseHelper.release();
        }
        // Example: 35 rows and n = 20 give the first 20; 12 rows give all 12. A failure has
        // already returned null.
        if(n > result.size())
            return result;
        else
            return result.subList(0, n);

    }

    public SharedPreferences getPreferences() {
        // File "<package>.sonic.prefs". It needs mContext set by an initialize method or
        // setContext(); almost every setting and getter goes through here.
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
    public SonicAnalyticsInfo getSonicAnalyticsInfo(Context context) {
        SonicAnalyticsInfo info = new SonicAnalyticsInfo(
                getApplicationGuid(),
                getDeviceId(context),
                (getCurrentLocation() != null ? Double.valueOf(getCurrentLocation().getLatitude()) : null),
                (getCurrentLocation() != null ? Double.valueOf(getCurrentLocation().getLongitude()) : null),
                mForeground);
        return info;
    }

    @Override
    public SonicSdkStatus getStatus() {
        // The status is stored as an enum ordinal, so reordering SonicSdkStatus constants changes
        // what stored values mean. The key must match the one written in updateSdkState.
        return SonicSdkStatus.values()[getPreferences().getInt("sonc.sdk_status", SonicSdkStatus.NOT_INITIALIZED.ordinal())];
    }

    public boolean getUseBluetoothPrompt() {
    	return getPreferences().getBoolean("sonic.use_bluetooth_prompt", false);
    }

    public void heardCode(SonicCodeHeard heard) {
        // Message.obtain() leaves arg1 at 0, so the code takes the full path through
        // processSignalHeard, including the client's approval.
        Log.d(TAG, "[Code Processing] Beacon Heard " + heard);

        Message m = Message.obtain();
        m.obj = heard;

        mSignalHeardHandler.sendMessage(m);
    }

    @Override
    public synchronized boolean initialize(Context context, SonicClient client, String applicationGuid) {
        // Uses SonicService as the service class.
        return initialize(context, client, applicationGuid, SonicService.class);
    }

    public synchronized boolean initialize(Context context, SonicClient client, String applicationGuid, Class coreServiceClass) {
        // A repeat call with the same context (or its application context), client, GUID and
        // service class returns true without doing anything.
        Log.v(TAG, "initialize()");


        if (mContext != null && (mContext.equals(context) || mContext.equals(context.getApplicationContext())) &&
                mClient != null && mClient.equals(client) &&
                mApplicationGuid != null && mApplicationGuid.equals(applicationGuid) &&
                mCoreServiceClass != null && mCoreServiceClass.equals(coreServiceClass)
                ) {
            return true;
        }
        Log.i(TAG, "Sonic System Initializing");

        // Cleared before the arguments are checked, so a call that then throws has still cleared
        // it.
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


        // Mirrors initializeOrphaned(); a non-Activity context is stored as given.
        if (context instanceof Activity) {
            // An Activity context will hold the Activity in memory for longer than needed, so convert to Application context
            this.mContext = ((Activity) context).getApplicationContext();
        } else {
            this.mContext = context;
        }

        // Must follow setting mContext, because the config file may be read from assets.
        loadConfig();


        SharedPreferences.Editor editor = getPreferences().edit();

        mApplicationGuid = getPreferences().getString("sonic.guid", null);
        // Example: stored GUID "A" and argument "B" clear both keys. The credentials read below
        // are then null, isRegistered() is false, and initializeDevice() registers again.
        if (mApplicationGuid == null ||
                !mApplicationGuid.contentEquals(applicationGuid)) {
            // We are using a different application GUID than before, so revoke the access/secret key and register again
            mApplicationGuid = applicationGuid;
            editor.putString("sonic.accessKey", null);
            editor.putString("sonic.secretKey", null);
        }
        // Catches the empty string, which the earlier null check lets through.
        if (mApplicationGuid == null || mApplicationGuid.length() == 0) {
            throw new IllegalArgumentException("Application GUID is required.");
        }

        mClient = client;
        Log.v(TAG, "set client to " + client);

        mCoreServiceClass = coreServiceClass;

        // The database helper exists before the service starts and before the worker handles any
        // message.
        DatabaseHelper.createDatabaseHelper(mContext); //force create the helper


        SonicIntent intent = new SonicIntent(SonicIntent.ACTION_START, null, getContext(), mCoreServiceClass);

        getContext().startService(intent);

        // This commit also applies the key removals made above.
        editor.putString("sonic.guid", mApplicationGuid);
        editor.commit();

        // Read after the commit, so credentials cleared for a new GUID are seen as null.
        mDisabled = getPreferences().getBoolean("sonic.disabled", true);
        mAccessKey = getPreferences().getString("sonic.accessKey", null);
        mSecretKey = getPreferences().getString("sonic.secretKey", null);
        mQuiet = getPreferences().getBoolean("sonic.quiet", false);



        // Start our handler/looper to process any queued beacon detections from the background service
        if (!mSignalHeardHandlerThread.isAlive()) {
            mSignalHeardHandlerThread.start();
        }

        // Created once; later initialize calls keep the first handler and its arg1 branch.
        if (mSignalHeardHandler == null){
            mSignalHeardHandler = new Handler(mSignalHeardHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    SonicCodeHeard code = (SonicCodeHeard) msg.obj;

                    // arg1 == 1 asks for activations directly, without reporting the code as heard
                    if (msg.arg1 == 1) {
                        // userTags is read when the message is handled, not when it was sent.
                        final List activations = triggerActivations(code, userTags);
                        Log.i(TAG, "activations="+activations);
                        if (activations.size() > 0 && !mInhibitActivations) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new ActivationsReceivedNotifier(SonicInternal.this, activations).run();
                                }
                            });
                        }
                        return;
                    }

                    processSignalHeard(code, false);
                }
            };
        }

        // Location is configured first, so a last known fix may already start initialization
        // through checkLocation. The call after it then finds mInitializeTask set and only logs.
        configureLocation();
        initializeDevice();

        // Process any sends waiting to be sent
        if (mSendEventsTimer == null) {
            // First tick 60 s after creation, then every 60 s. Exceptions are swallowed because an
            // uncaught exception in a TimerTask cancels the whole Timer.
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


        // Set last, so start() and stop() keep throwing if any earlier step threw.
        mInitialized = true;

        Log.i(TAG, "Sonic System Initialized");

        return true;
    }

    public synchronized boolean initializeOrphaned(Context context) {
    	// Sets up without a client or a new GUID: the GUID must already be stored, the service
    	// class is the default, and direct activations use an empty tag map. It also clears
    	// mShutdown.
    	Log.i(TAG, "Sonic System Initializing an Orphaned instance of SonicInternal");

        if (context == null) {
            Log.e(TAG, "Context is null, aborting initialization.");
            throw new IllegalArgumentException("context is required.");

        }

        if (context instanceof Activity) {
            // An Activity context will hold the Activity in memory for longer than needed, so convert to Application context
            this.mContext = ((Activity) context).getApplicationContext();
        } else {
            this.mContext = context;
        }

        // getApplicationGuid() reads preferences; the second read below also rejects an empty
        // string.
        if (getApplicationGuid() == null) {
            Log.e(TAG, "Application GUID is null, aborting initialization.");
            throw new IllegalArgumentException("Application GUID is required.");

        }


        mApplicationGuid = getPreferences().getString("sonic.guid", null);
        if (mApplicationGuid == null || mApplicationGuid.length() == 0) {
            throw new IllegalArgumentException("Application GUID is required.");
        }

        mOrphaned = true;

        mShutdown = false;

        mCoreServiceClass = SonicService.class;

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

                    SonicCodeHeard code = (SonicCodeHeard) msg.obj;

                    // arg1 == 1 asks for activations directly, without reporting the code as heard
                    if (msg.arg1 == 1) {
                        // An empty map replaces userTags on this path.
                        final List activations = triggerActivations(code, new HashMap());
                        Log.i(TAG, "activations="+activations);
                        if (activations.size() > 0 && !mInhibitActivations) {
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    new ActivationsReceivedNotifier(SonicInternal.this, activations).run();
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



        mInitialized = true;

        Log.i(TAG, "Sonic System Initialized");


        return true;
    }

    public boolean isAdvertisingIdentifierEnabled() {
        // True unless the force-disable preference is set.
        return !getPreferences().getBoolean("sonic.force_disable_advertising_id", false);
    }

    @Override
    public Boolean isBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A device without an adapter reports false rather than null.
        if (mBluetoothAdapter == null) {
            // device doesn't support Bluetooth
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    public boolean isDisabled() {
        // Defaults to false here, while the initialize methods default mDisabled to true.
        return getPreferences().getBoolean("sonic.disabled", false);
    }

    public boolean isForeground() {
        return mForeground;
    }

    public boolean isInGeoFence() {
    	// Expiry is checked lazily: when inside a fence with a non-zero end time already past,
    	// this reports an exit for the stored fence through setInGeoFence(false, null).
    	if (mInGeoFence && mGeoFenceExpirationMillis > 0 && System.currentTimeMillis() > mGeoFenceExpirationMillis) {
        	setInGeoFence(false,null);
        }
        return mInGeoFence;
    }

    public boolean isInitialized() {
    	return mInitialized;
    }

    public boolean isOn() {
        // Reflects the persisted start() flag, not whether the service is actually listening.
        return getListeningMode();
    }

    public boolean isRegistered() {
        // Registration is judged only by the presence of an access key.
        return mAccessKey != null;
    }

    public boolean isUserOptedOut() {
        return getPreferences().getBoolean("sonic.opt_out", false);
    }

    @Override
    public void onActivityPause(Activity activity) {

        // Only the activity last passed to onActivityResume can move the app to the background.
        // The service is told about it 5 s later, and a resume within those 5 s cancels that; before
        // initialize() there is no service to tell.
        if (mActivity == activity) {
            // Clearing mActivity also stops bluetoothOnPrompt from being shown from
            // onTaskComplete.
            mActivity = null;
            mForeground = false;
            if (mNoActivityTimer != null) {
                mNoActivityTimer.cancel();
                mNoActivityTimer.purge();
            }
            // A new Timer, and so a new thread, for each pause; the previous one is cancelled
            // first.
            mNoActivityTimer = new Timer();
            mNoActivityTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    // Skipped when there is no context, since the service cannot be started
                    // without one.
                    SonicIntent intent = new SonicIntent(SonicIntent.ACTION_START_BG, null, getContext(), getCoreServiceClass());
                    getContext().startService(intent);
                }
            }, TimeUnit.SECONDS.toMillis(5));
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        // A null activity changes nothing, and any pending background switch is cancelled either
        // way.
        if (activity != null) {

            boolean wasForegrounded = mForeground;

            mForeground = true;
            mActivity = activity;
            if (mNoActivityTimer != null) {
                mNoActivityTimer.cancel();
                mNoActivityTimer.purge();
            }

            // initializeDevice() runs only on the move from background to foreground, not on every
            // resume, and not before initialize() gives a context (initialize() runs it itself).
            if (!wasForegrounded && getContext() != null) {
                // We no longer initialize while the app is in the background, so check to see if we should be updating our data
                initializeDevice();
            }

            // Let the service know that we are in the foreground
            if (getContext() != null) {
                // Listening restarts only if start() was the last call persisted.
                if (getListeningMode()) {
                    getContext().startService(new SonicIntent(SonicIntent.ACTION_START_LISTENING, null, getContext(), mCoreServiceClass));
                }
            }
        }
    }


    public void onDeviceRegistered(TaskResult result) {
        // Thrown before mRegisterTask is cleared.
        if (result.getTask().getContext() == null) {
            throw new IllegalArgumentException("onDeviceRegistered requires a context to pass on");
        }

        synchronized (this) {
            mRegisterTask = null;
        }

        if (result.isSuccess()) {
            Log.d(TAG, "Device registration succeeded");

            synchronized (this) {
                // Clearing mInitializeTask first makes initializeDevice() start a fresh task even
                // if one was outstanding.
                mInitializeTask = null;
                initializeDevice();
            }

        } else {
            Log.d(TAG, "Device registration failed");
        }

        //Tell the client that the device has completed registration
        if (mClient != null) {
            // The client hears about failure too; nothing here retries registration.
            mClient.didCompleteRegistration(result.isSuccess());
        }
    }

    public void onEventsComplete(TaskResult result) {

        // On success, the rows deleted are exactly the batch stored in the task's extra info; on
        // failure they stay unsent and are picked up by a later tick.
        if (result.isSuccess()) {
            try {
                List<SonicEvent> eventsProcessed = (List<SonicEvent>)result.getExtraInfo();
                DatabaseHelper helper = DatabaseHelper.get();
                if (helper != null) {
                    Dao<SonicEvent,Long> eventDao = helper.getEventDao();
                    for (SonicEvent e : eventsProcessed) {
                        eventDao.delete(e);
                    }
                }

            } catch (Exception exc) {
                Log.d(TAG, "Failed to update event (delete it)", exc);
            } finally  {
                DatabaseHelper.release();
            }
        }

        // Remove the pending task reference
        synchronized (this) {
            // Cleared whatever the outcome, so the next timer tick can start a new upload.
            mSendEventsTask = null;
        }
    }




    @Override
    public void onTaskComplete(TaskResult result, Context context) {

        // Request codes 0, 7 and 6 are handled; any other code is ignored.
        switch (result.getTask().getRequestCode()) {

            case 0: // register device
                onDeviceRegistered(result);
                break;
            case 7: // post events
                onEventsComplete(result);
                break;

            case 6: // initialize device
                // Cleared first so any later initializeDevice() can start a new task.
                mInitializeTask = null;
                updateCachedContent();
                Activity act = mActivity;
                if (act != null)
                    bluetoothOnPrompt(act); // check to see if shoud prompt user if bluetooth is on or off
                // Location setup is moved to the worker thread, behind any queued code processing.
                mSignalHeardHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        configureLocation();

                    }
                });

                // Listening resumes only if start() was persisted.
                if (getListeningMode()) {
                    Log.w(TAG, "Registration complete, starting listening as start() state persisted");
                    getContext().startService(new SonicIntent(SonicIntent.ACTION_START_LISTENING, null, getContext(), mCoreServiceClass));
                } else {
                    Log.w(TAG,"Registration complete but not listening because start() not called or stop() called more recently");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void pushEvent(final SonicEvent event) {
        // Use the Handler to add the event to the queue, to prevent appearance of simultaneous activations
        mSignalHeardHandler.post(new Runnable() {
            @Override
            public void run() {
                // Because the worker runs one Runnable at a time, events are written in posting
                // order.
                DatabaseHelper helper = DatabaseHelper.get();
                try {
                    Dao<SonicEvent,Long> eventDao = helper.getEventDao();

                    List pendingEvents = getPendingEvents();
                    // The cap check loads the whole unsent list on each push; at 12,500 or more
                    // the new event is dropped, not queued.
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

    public void pushSignalHeardEvent(SonicCodeHeard signalHeard) {
        // The code history decides whether this code is new within its timeout.
        if (!mSignalHeardCodeHistory.hasHeardCodeAlready(signalHeard)) {
            SonicAnalyticsInfo info = getSonicAnalyticsInfo(mContext);
            // Only audio codes carry a time interval; every other signal type reports 0.
            long timeIndex = signalHeard instanceof SonicAudioCodeHeard ? ((SonicAudioCodeHeard) signalHeard).getTimeInterval() : 0;
            pushEvent(SonicEvent.createSignalHeard(info.getAppGuid(), info.getDeviceGuid(), signalHeard.getBeaconCode(), timeIndex,
                    info.getLatitude(), info.getLongitude(), info.getIsForeground(), signalHeard.getSignalType(), signalHeard.getRssi()));
        }

    }

    public void reRegister() {
        // Runs a RegisterTask without setting mRegisterTask, so the in-progress check in
        // registerDevice() does not see it.
        new RegisterTask(getContext(), this);
    }

    public void reloadPreferences() {
        // The next getPreferences() or getCorePreferences() call reopens the files.
        synchronized (this) {
            mPrefs = null;
            mCorePrefs = null;
        }
    }

    /**
     * Removes all content, schedule, activation, location and event data but preserves settings, then reloads the configuration
     */
    @Override
    public void reset() {
        // Cleared so the initializeDevice() at the end starts a fresh task. The tables are emptied
        // in order, and a failure part way through leaves the later tables untouched.
        mInitializeTask = null;

        DatabaseHelper helper = DatabaseHelper.get();
        if (helper != null) {
            try {
                helper.getContentDao().delete(helper.getContentDao().deleteBuilder().prepare());
                helper.getContentScheduleDao().delete(helper.getContentScheduleDao().deleteBuilder().prepare());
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
        // A last-update time of 0 goes with the re-initialization below.
        editor.putLong("sonic.config.lastUpdate", 0);
        editor.commit();

        initializeDevice();
    }

    /**
     * Unlike the location timeouts, this setter does not touch location updates.
     */
    public void setAudioBackgroundTimeoutSec(int timeout) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonic.audio_background_timeout_sec", timeout);
        editor.commit();
    }

    public void setAudioLocationTimeoutSec(int timeout) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonic.audio_location_timeout_sec", timeout);
        editor.commit();
        // Location updates may need to start or stop after this change.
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
    public void setClient(SonicClient client) {
        mClient = client;
    }

    public void setContext(Context context) {
        // Stored as given, without the conversion to an application context that initialize()
        // performs.
        mContext = context;
    }

    public void setCredentials(String accessKey, String secretKey) {
        // Null values remove the keys, which makes isRegistered() false again.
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

    public void setDisabled(boolean disabled) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean("sonic.disabled", disabled);
        editor.commit();
        // Both the stored flag and the cached copy change together.
        mDisabled = disabled;
    }

    public void setInGeoFence(boolean set, SonicLocation trigger) {

        // Only a change of state gets through. The service is told through
        // ACTION_GEO_FENCE_BROKEN.
        if (set != mInGeoFence) {
            // The expiry is reset to 0 and then taken from the trigger's end time when that is
            // positive. A null trigger falls back to the last stored fence, so an exit is still
            // reported for it.
            mInGeoFence = set;

            SonicIntent intent = new SonicIntent(getContext(), mCoreServiceClass);
            intent.setAction(SonicIntent.ACTION_GEO_FENCE_BROKEN);
            SonicService.sendWakefulWork(getContext(), intent);

            mGeoFenceExpirationMillis = 0;
            if (trigger != null) {
                mGeoCurrentFence = trigger;
                if (trigger.getEndTime() > 0) {
                    mGeoFenceExpirationMillis = trigger.getEndTime();
                }
            } else {
                trigger = mGeoCurrentFence;
            }
            // Callbacks and events need a client; the events also use the latitude and longitude
            // of mGeoCurrentLocation.
            if (trigger != null) {
                if (mClient != null) {
                    if (mInGeoFence) {
                        Log.v(TAG, "Entered Geo Fence");
                        mClient.geoFenceEntered(trigger);

                        SonicEvent se = SonicEvent.createGeoEnter(getApplicationGuid(), getDeviceId(mContext), trigger.getId(), trigger.getProgramId(),
                                mGeoCurrentLocation.getLatitude(), mGeoCurrentLocation.getLongitude(), mForeground);

                        pushEvent(se);
                    } else {
                        Log.v(TAG, "Exited Geo Fence");
                        mClient.geoFenceExited(trigger);

                        SonicEvent se = SonicEvent.createGeoExit(getApplicationGuid(), getDeviceId(mContext), trigger.getId(), trigger.getProgramId(),
                                mGeoCurrentLocation.getLatitude(), mGeoCurrentLocation.getLongitude(), mForeground);

                        pushEvent(se);
                    }
                }
            }
        } else {
            Log.v(TAG, "Geo Fence status not changed: " + set);
        }
    }

    public void setListening(Boolean mode) {
        // Writes "sonic.running", which is a different key from the "sonic.start_called" that
        // getListeningMode() reads.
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


    public void shutdownInternal() {

        synchronized (this) {

            DatabaseHelper helper = DatabaseHelper.get();
            if (helper != null) {
                // release() balances the get() just above before the helper is closed.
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
                mSendEventsTimer = null;
            }

        }

    }


    @Override
    public boolean start() {

        checkInitialized();

        setListeningMode(true);

        if(isRegistered() && developerMode()) {
            createUnlicensedNotification();
        }

        mShutdown = false;

        SonicIntent intent = new SonicIntent(SonicIntent.ACTION_START_LISTENING, null, getContext(), mCoreServiceClass);
        getContext().startService(intent);
        return true;
    }

    @Override
    public void stop() {
        checkInitialized();
        setListeningMode(false);
        SonicIntent intent = new SonicIntent(SonicIntent.ACTION_STOP_LISTENING, null, getContext(), mCoreServiceClass);
        getContext().startService(intent);
    }

    @Override
    public void shutdown() {
        shutdownInternal();
    }

    /**
     * Called by the broadcast receiver for a location update; the location is checked as in
     * checkLocation(Location, boolean).
     */
    public void checkLocation(Context context, Location location, boolean useLastKnownLocation) {
        // The context argument is not used.
        checkLocation(location, useLastKnownLocation);
    }

    /**
     * Debug messages go to the SDK log; no remote debugger is switched on.
     */
    public void debugPost(String tag, String subject, String description) {
        // Only the verbose SDK log receives this.
        Log.v(tag, subject + ": " + description);
    }

    /**
     * Activates content for a code without asking the client, using the given tags.
     */
    @Override
    public void triggerActivation(SonicCodeHeard codeHeard, Map customTags) {
        // The tags are stored on the instance and read when the worker handles the message.
        userTags = customTags;
        getActivationsWithCodeHeard(codeHeard);
    }

    @Override
    public void simulateBeaconCode(long code) {
        // Goes through heardCode(), so the code is reported and the client is asked, as for a real
        // detection.
        heardCode(new SonicAudioCodeHeard(code, null, null));
    }

    @Override
    public void simulateBeaconCode(long code, long frequency) {
        heardCode(new SonicAudioCodeHeard(code, frequency, null));
    }

    /**
     * While set, activated content is still stored but not handed to the client.
     */
    @Override
    public void inhibitActivations(boolean dontPresentToUser) {
        // Applies to both the direct path and the client-approved path.
        mInhibitActivations = dontPresentToUser;
    }

    @Override
    public void setForceBluetoothOff(boolean forceBluetooth) {
        // Stored, and passed to the service once initialized.
        setForceOff(PREF_FORCE_BLUETOOTH_OFF, forceBluetooth);
    }

    @Override
    public void setForceLocationOff(boolean forceLocation) {
        setForceOff(PREF_FORCE_LOCATION_OFF, forceLocation);
        // Location updates are also stopped or restarted to match.
        configureLocation();
    }

    @Override
    public void setForceAudioOff(boolean forceAudio) {
        setForceOff(PREF_FORCE_AUDIO_OFF, forceAudio);
    }

    @Override
    public void setForceBackgroundOff(boolean forceBackground) {
        setForceOff(PREF_FORCE_BACKGROUND_OFF, forceBackground);
    }

    /**
     * Stores the switch and tells the service, which starts or stops listening to match.
     */
    private void setForceOff(String key, boolean off) {
        // Before initialization only the preference is written; the service is not contacted.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, off);
        editor.commit();
        if (mInitialized) {
            getContext().startService(new SonicIntent(SonicIntent.ACTION_UPDATE_LISTENING, null, getContext(), mCoreServiceClass));
        }
    }

    @Override
    public boolean getForceBluetoothOff() {
        // Each force-off switch defaults to false.
        return getPreferences().getBoolean(PREF_FORCE_BLUETOOTH_OFF, false);
    }

    @Override
    public boolean getForceLocationOff() {
        return getPreferences().getBoolean(PREF_FORCE_LOCATION_OFF, false);
    }

    @Override
    public boolean getForceAudioOff() {
        return getPreferences().getBoolean(PREF_FORCE_AUDIO_OFF, false);
    }

    @Override
    public boolean getForceBackgroundOff() {
        return getPreferences().getBoolean(PREF_FORCE_BACKGROUND_OFF, false);
    }

    /**
     * Downloads the files of all stored content, then gives the same list to the client.
     */
    public void updateCachedContent() {
        // A missing helper surfaces as an exception and is logged; if the download throws, the
        // client is not given the list.
        List downloadList;
        try {
            DatabaseHelper helper = DatabaseHelper.get();

            downloadList = helper.getContentDao().queryForAll();

            SonicCacheInternal.getInternal().downloadMultiple(downloadList);
            if(mClient != null) {
                mClient.cacheOfflineContent(this, downloadList);
            }

        } catch (Exception exc) {
            Log.d(TAG, "Failed to update cached content", exc);
        } finally {
            DatabaseHelper.release();
        }
    }

    public void updateConfigLocation(float distance) {
        // In metres, compared with Location.distanceTo in checkLocation.
        mReloadConfigDistance = distance;
    }

    public void updateSdkState() {
        // DISABLED takes precedence over TRIAL, which takes precedence over ENABLED. The client is
        // called without a null check, so one must be set whenever the status changes.
        SonicSdkStatus oldStatus = getStatus();
        SonicSdkStatus newStatus;
        if (isDisabled()) {
            newStatus = SonicSdkStatus.DISABLED;
        } else {
            if (developerMode()) {
                newStatus = SonicSdkStatus.TRIAL;
            } else {
                newStatus = SonicSdkStatus.ENABLED;
            }
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt("sonc.sdk_status", newStatus.ordinal());
        editor.commit();

        if (newStatus != oldStatus) {
            mClient.didStatusChange(newStatus);
        }
    }

    public boolean useAudio() {
    	// Opt-out or a force-off switch wins; otherwise the stored flag, which defaults to true
    	// for audio.
    	if (getPreferences().getBoolean("sonic.opt_out", false) || getPreferences().getBoolean(PREF_FORCE_AUDIO_OFF, false))
    		return false;
        return getPreferences().getBoolean("sonic.use_audio", true);
    }

    public boolean useBackground() {
    	// Defaults to false, as do Bluetooth and location below.
    	if (getPreferences().getBoolean("sonic.opt_out", false) || getPreferences().getBoolean(PREF_FORCE_BACKGROUND_OFF, false))
    		return false;
        return getPreferences().getBoolean("sonic.use_background", false);
    }

    public boolean useBluetooth() {
    	// Opt-out or the Bluetooth force-off switch wins over the stored flag.
    	if (getPreferences().getBoolean("sonic.opt_out", false) || getPreferences().getBoolean(PREF_FORCE_BLUETOOTH_OFF, false))
    		return false;
        return getPreferences().getBoolean("sonic.use_bluetooth", false);
    }

    public boolean useCustomPayload() {
        return getPreferences().getBoolean("sonic.use_custom_payload", false);
    }

    public boolean useLocation() {
    	// Opt-out or the location force-off switch wins over the stored flag.
    	if (getPreferences().getBoolean("sonic.opt_out", false) || getPreferences().getBoolean(PREF_FORCE_LOCATION_OFF, false))
    		return false;
        return getPreferences().getBoolean("sonic.use_location", false);
    }

    public boolean useSecondBand() {
        // Defaults to true when never set.
        return getPreferences().getBoolean("sonic.use_second_band", true);
    }

    public void userOptIn() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The service re-evaluates listening once the flag is stored.
        editor.putBoolean("sonic.opt_out", false);
        editor.commit();

        updatePrivacyState();
    }

    public void userOptOut() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Every useX() check then returns false, and all four timeouts return 0.
        editor.putBoolean("sonic.opt_out", true);
        editor.commit();

        updatePrivacyState();
    }

    private void updatePrivacyState() {
        // Needs a context, so it fails before initialization.
        getContext().startService(new SonicIntent(SonicIntent.ACTION_UPDATE_LISTENING, null, getContext(), mCoreServiceClass));
    }
    
    public void bluetoothOnPrompt(Activity act)
    {
    	// Prompt at most once, and only when the app has asked for the prompt
    	if (!mQuiet && getPreferences().getBoolean("sonic.use_bluetooth_prompt", false) && !getPreferences().getBoolean("wasBluetoothPrompted", false)) {
            // Shows at most one dialog over the app's lifetime, and only when the cached mQuiet is
            // false and the prompt is enabled. The prompted flag is written only when Bluetooth
            // was off and the dialog was shown, so with Bluetooth on, a later call can still
            // prompt.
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
