/*
 * Application object that sets up shared services and turns check-in and geofence events into
 * either navigation or system notifications. currentActivity tracks the foreground screen, and a
 * null value counts as background. That decides whether handleCheckInObject opens the check-in
 * screen directly or posts a notification and stores the event for one-time pickup through
 * getBackgroundCheckInObject. Throttling keeps last-sent timestamps in AppDataManager: check-ins
 * wait an hour unless the app was opened since, geofence alerts need a two-day gap and daytime
 * hours, and inactive-user alerts need six days.
 */
package com.welnedor.android.shoppingmallandroid.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;

import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.CheckInActivity;
import com.welnedor.android.shoppingmallandroid.activity.LogsActivity;
import com.welnedor.android.shoppingmallandroid.activity.LuckyDrawActivity;
import com.welnedor.android.shoppingmallandroid.activity.MainActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.data.DataManager;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.detection.location.MyLocationClient;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.piwik.PiwikTracker;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Calendar;

import unnamed.TimeTickReceiver;
import unnamed.AppInitHandlerCallback;
import unnamed.AppInitThread;

public class MyApp extends MultiDexApplication {

    /**
     * Check-in stored while in background, handed out once by getBackgroundCheckInObject.
     */
    private CheckInObject backgroundCheckInObject;

    private boolean initialized = false;
    /**
     * Incremented after each post so notifications get distinct ids and don't replace one another.
     * It is also the PendingIntent request code, so FLAG_UPDATE_CURRENT doesn't overwrite an
     * earlier notification's extras.
     */
    private int notificationId = 1;
    private Bitmap largeIcon;

    /**
     * Null counts as background for isInBackground; callers of setCurrentActivity decide when that
     * is.
     */
    private AppCompatActivity currentActivity = null;
    /**
     * Six days in milliseconds: 1000*60*60*24*6 = 518,400,000, which still fits in int arithmetic
     * before it widens to long.
     */
    private final long inactiveUserInterval = 1000*60*60*24*6;

    private final long checkInNotifyWindow = 1000*60*60; // 1 Hour

    // Android 8 and later drop notifications that have no channel.
    private static final String notificationChannelId = "notifications";


    /**
     * Set in onCreate. While null, notifyForGeoFence and notifyForInactiveUser treat the app like
     * background.
     */
    private Context appContext;

    /**
     * Static accessor that takes the instance explicitly; returns null before onCreate has run.
     */
    public static Context getAppContext(MyApp app) {
        return app.appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before any other code runs, so classes outside the
        // primary dex can load on platforms without native multidex.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Time-tick broadcasts reach only receivers registered at runtime, not in the manifest.
        // The receiver gets this app so it can call back into it about once a minute.
        registerReceiver(new TimeTickReceiver(this), new IntentFilter(Intent.ACTION_TIME_TICK));
        // Decoded once and reused as the large icon of every notification.
        largeIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon)).getBitmap();
        // The channel must exist before any notification is posted, so it is created at startup;
        // creating it again with the same id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(notificationChannelId, "示例商城", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isInBackground() {
        return currentActivity == null;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public CheckInObject getBackgroundCheckInObject() {
        // Read-and-clear: a second call returns null until another background check-in is stored.
        CheckInObject checkInObject = backgroundCheckInObject;
        clearBackgroundCheckInObject();
        return checkInObject;
    }

    public boolean isBackgroundCheckInObjectLD() {
        // Peeks without clearing, unlike getBackgroundCheckInObject.
        return backgroundCheckInObject != null && backgroundCheckInObject.isLuckyDrawable;
    }

    public void clearBackgroundCheckInObject() {
        backgroundCheckInObject = null;
    }

    public void handleCheckInObject(CheckInObject checkInObject) {

        // Local data is reset on every check-in, whatever the app state or throttle result.
        DataManager.getInstance().resetLocalDataOnCheckIn();

        if (checkInObject.isRedirectMall) {
            AppDataManager.getInstance().setLastCheckInMall(checkInObject.redirectId, checkInObject.name);
        }

        if (isInBackground()) {
            // In background, put checkInObject in queue

            if (checkInObject.isNotify) {
                AppDataManager appDataManager = AppDataManager.getInstance();
                long lastNotification = appDataManager.getLastCheckinNotificationTimeStamp();

                // Notify if the app was opened since the last notification or more than an hour has passed.
                boolean goodTime = appDataManager.getAppLastOpenTimeStamp() >= lastNotification || (System.currentTimeMillis() - lastNotification > checkInNotifyWindow);

                if (goodTime) {
                    // Together with the next check, a pending lucky-draw check-in is replaced only
                    // by another lucky-draw one, while a pending plain one is always replaced. For
                    // example, with lucky-draw A pending and plain B arriving, A stays stored but
                    // a notification for B is still posted.
                    if (backgroundCheckInObject == null) {
                        backgroundCheckInObject = checkInObject;
                    }

                    if (checkInObject.isLuckyDrawable || !backgroundCheckInObject.isLuckyDrawable) {
                        backgroundCheckInObject = checkInObject;
                    }
                    String content;
                    if (checkInObject.isLuckyDrawable) {
                        content = String.format("你在 %s 签到, 获得一份奖品, 赶快打开查阅!", checkInObject.name);
                    } else {
                        // The points shown are check-in plus loyalty points; for example, 10 and 5
                        // shows 15.
                        content = String.format("你在 %s 签到, 得到了%d悦币", checkInObject.name, checkInObject.checkInPoints + checkInObject.loyaltyPoints);
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId)
                            .setSmallIcon(getNotificationIcon())
                            .setLargeIcon(largeIcon)
                            .setContentTitle("示例商城！")
                            .setColor(getResources().getColor(R.color.Highlight))
                            .setContentText(content);
                    Intent intent;
                    // When the application context is null, the geofence service's context builds
                    // the intent and the back stack instead.
                    if (getApplicationContext() == null) {
                        intent = new Intent(MyLocationClient.GeoFenceService.serviceContext, CheckInActivity.class);
                    } else {
                        intent = new Intent(this, CheckInActivity.class);
                    }
                    intent.putExtra("checkinobject", checkInObject);

                    // The stack builder object will contain an artificial back stack for the
                    // started Activity.
                    // This ensures that navigating backward from the Activity leads out of
                    // your application to the Home screen.
                    TaskStackBuilder stackBuilder;
                    if (getApplicationContext() == null) {
                        stackBuilder = TaskStackBuilder.create(MyLocationClient.GeoFenceService.serviceContext);
                    } else {
                        stackBuilder = TaskStackBuilder.create(this);
                    }
                    stackBuilder.addParentStack(CheckInActivity.class);
                    // Adds the Intent to the top of the stack
                    stackBuilder.addNextIntent(intent);
                    // Gets a PendingIntent containing the entire back stack
                    PendingIntent resultPendingIntent =
                            stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(resultPendingIntent);
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(notificationId, builder.build());
                    notificationId++;

                    // Update last notification time, if a check-in notification is fired.
                    AppDataManager.getInstance().setLastCheckinNotificationTimeStamp(System.currentTimeMillis());
                }
            }
        } else {
            // In foreground
            // If currentActivity is CheckInActivity, update check-in page directly
            if (currentActivity instanceof CheckInActivity) {
                ((CheckInActivity) currentActivity).updateCheckInObject(checkInObject);
            } else {
                // If currentActivity is LuckyDrawActivity or LogsActivity, don't show check-in page.
                if (currentActivity instanceof LuckyDrawActivity || currentActivity instanceof LogsActivity) {
                    // Don't do anything
                } else { // Show check-in activity
                    // This branch runs only in the foreground, so currentActivity is non-null and
                    // starting from it keeps the check-in screen in the current task.
                    Intent intent = new Intent(currentActivity, CheckInActivity.class);
                    intent.putExtra("checkinobject", checkInObject);
                    currentActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Resets local data only; it never notifies or navigates.
     */
    public void handleDailyCheckInObject(CheckInObject checkInObject) {
        DataManager.getInstance().resetLocalDataOnCheckIn();
    }

    public void initializeIfNeeded() {
        // The guard makes repeat calls no-ops, so the image loader and the shared display options
        // are set up once per instance.
        if (!initialized) {
            AppDataManager.getInstance().initContext(this);
            // Initialize ImageLoader settings
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .build();
            // 2 MB in-memory LRU cache and a 50 MB disk cache capped at 100 files. This must run
            // before any image is displayed through ImageLoader.
            ImageLoader.getInstance().init(config);
            // General images fall back to the app icon when the URI is empty or loading fails;
            // user avatars below fall back to an anonymous icon.
            Utility.displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.icon)
                    .showImageOnFail(R.drawable.icon)
                    .build();
            Utility.userIconOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.user_icon_anonymous)
                    .showImageOnFail(R.drawable.user_icon_anonymous)
                    .build();

            // Set only after all the setup above succeeds, so an exception partway through leaves
            // it false and a later call retries.
            initialized = true;
        }
    }

    public void detectionInit() {
        AppInitHandlerCallback callback = new AppInitHandlerCallback(this);
        // A Handler built without a looper binds to the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread. The init thread receives both
        // the handler and the message.
        Handler mHandler = new Handler(callback);
        Message msg = new Message();

        AppInitThread appInitThread = new AppInitThread(this, msg, mHandler);
        appInitThread.start();
    }

    private static int getNotificationIcon() {
        // Lollipop and later render small icons as silhouettes, so a transparent icon is used
        // there; earlier versions show the full-colour icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.icon_transparent : R.drawable.icon;
    }

    public void notifyForGeoFence(Context context, boolean force) {
        // Clients hear of the geofence event on every call, before any throttling.
        ClientsManager.getInstance().executeOnEventGeofence(context);

        final long timeStamp = System.currentTimeMillis();

        // force skips the foreground check, the two-day gap and the daytime window.
        if (force || appContext == null || isInBackground()) {

            AppDataManager appDataManager = AppDataManager.getInstance();
            long lastNotification = appDataManager.getLastGeofenceNotificationTimeStamp();

            Calendar calSaved = Calendar.getInstance();
            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(timeStamp);
            calSaved.setTimeInMillis(lastNotification);
            // Example: if the last notification was on day 100 of the same year, day 102 passes
            // and day 101 doesn't. Any later calendar year passes whatever the day.
            boolean goodTime = (calNow.get(Calendar.YEAR) > calSaved.get(Calendar.YEAR)
                    || (calNow.get(Calendar.DAY_OF_YEAR) - calSaved.get(Calendar.DAY_OF_YEAR) >= 2));
            if (force || goodTime) {
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Hours 9 through 20 local time, so 9:00 to 20:59.
                boolean isDaylight = hour >= 9 && hour < 21;
                if (force || isDaylight) {
                    String content = "我们的合作伙伴在您附近哟, 赶快打开示例商城随时抽大奖!";
                    showNotification(content);
                    // The timestamp is saved only when a notification is actually shown, so
                    // suppressed calls don't push back the next allowed time.
                    AppDataManager.getInstance().setLastGeofenceNotificationTimeStamp(timeStamp);

                    // Initialized lazily so the event can be tracked even if nothing set the
                    // tracker up earlier.
                    if (PiwikTracker.getInstance().isInitNeeded()) {
                        PiwikTracker.getInstance().init(MyApp.this);
                    }
                    PiwikTracker.getInstance().trackClick(
                            "notification",
                            "app_local_notification",
                            "geofence",
                            0);
                }
            }
        }
    }

    public void notifyForInactiveUser() {
        final long timeStamp = System.currentTimeMillis();

        if (appContext == null || isInBackground()) {


            AppDataManager appDataManager = AppDataManager.getInstance();
            long lastNotification = appDataManager.getLastInactiveUSerNotificationTimeStamp();

            final long diff = timeStamp - lastNotification;
            // Example: after a notification at noon on day 0, a call at noon on day 6 notifies,
            // and one at 23:00 on day 5 doesn't.
            if (diff >= inactiveUserInterval) {
                String content = "为您挑选的新鲜事!";
                showNotification(content);
                AppDataManager.getInstance().setLastInactiveUserNotificationTimeStamp(timeStamp);

                if (PiwikTracker.getInstance().isInitNeeded()) {
                    PiwikTracker.getInstance().init(this);
                }
                PiwikTracker.getInstance().trackClick(
                        "notification",
                        "app_local_notification",
                        "inactiveuser",
                        0);
            }
        }
    }

    /**
     * Shared by the geofence and inactive-user paths. Unlike check-in notifications, it plays the
     * default sound and opens TabsActivity when in background or MainActivity otherwise, with no
     * built back stack.
     */
    private void showNotification(String content) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, notificationChannelId)
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle("示例商城！")
                        .setContentText(content)
                        .setSound(defaultSoundUri);
        // Creates an Intent for the Activity
        Intent contentIntent = new Intent(this,
                isInBackground()? TabsActivity.class: MainActivity.class);
        // Reuses an existing instance of the Activity instead of stacking a new one
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Creates the PendingIntent
        PendingIntent notifyIntent =
                PendingIntent.getActivity(this, notificationId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(notifyIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // builds a notification and issues it
        Notification notification = notificationBuilder.build();
        // Auto-cancel removes the notification when it is tapped; show-lights asks for the
        // notification light.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        mNotificationManager.notify(notificationId, notification);
        notificationId++;
    }
}
