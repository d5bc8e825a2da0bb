package com.welnedor.android.shoppingmallandroid.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.welnedor.android.shoppingmallandroid.MallSession;
import com.welnedor.android.shoppingmallandroid.R;
import com.welnedor.android.shoppingmallandroid.activity.CheckInActivity;
import com.welnedor.android.shoppingmallandroid.activity.LogsActivity;
import com.welnedor.android.shoppingmallandroid.activity.PrivacyActivity;
import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.adapter.TabsFragmentPagerAdapter;
import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.detection.kontakt.MyKontaktClient;
import com.welnedor.android.shoppingmallandroid.detection.location.MyLocationClient;
import com.welnedor.android.shoppingmallandroid.detection.sonic.MySonicClient;
import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;
import com.welnedor.android.shoppingmallandroid.fragment.MallPageFragment;
import com.welnedor.android.shoppingmallandroid.fragment.MyBaseFragment;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.DataDictionaryHelper;

/**
 * Detection and check-in against the replacement mall server: beacon kt-101 (range 3 m), Wi-Fi
 * access point a4:5e:60:00:00:01 of JINGHUA-WIFI (-70 dBm) and location loc-1-gate (100 m) come
 * from its dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest {
    private MallSession mall;
    private MyApp app;

    @Before
    public void setUp() throws Exception {
        mall = new MallSession();
        setStatic(DataDictionaryHelper.class, "instance", null);
        resetClients();
        MyKontaktClient.mKontaktLogs.clear();

        app = (MyApp) RuntimeEnvironment.getApplication();
        app.initializeIfNeeded();
        mall.logIn(MallSession.SHOPPER);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ClientsManager.getInstance().init(app);
        waitFor(() -> LocalDataManager.getInstance().containsDataDictionary());
    }

    /** The detection singletons outlive a test's application; each test starts them afresh. */
    public static void resetClients() throws Exception {
        for (Class<?> client : new Class<?>[]{MyKontaktClient.class, MyWifiClient.class, MyLocationClient.class, MySonicClient.class}) {
            setStatic(client, "instance", null);
        }
        Constructor<ClientsManager> constructor = ClientsManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(ClientsManager.class, "instance", constructor.newInstance());
        LocalDataManager.getInstance().resetDataDictionary();
    }

    @After
    public void tearDown() {
        mall.stop();
    }

    @Test
    public void beaconInRangeInForegroundOpensOneCheckIn() throws Exception {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        hearBeacon("kt-101", -59);
        hearBeacon("kt-101", -59);
        Intent started = waitForStartedActivity();
        assertEquals(CheckInActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("checkinobject"));
        idleFor(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void beaconInBackgroundPostsNotificationThatOpensTheCheckIn() throws Exception {
        hearBeacon("kt-101", -59);
        Notification notification = waitForNotification();
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CheckInActivity.class.getName(), intent.getComponent().getClassName());
        CheckInObject checkInObject = (CheckInObject) intent.getSerializableExtra("checkinobject");
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(checkInObject.name));

        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
        assertEquals(checkInObject.name, CheckInActivity.getShareData(activity).name);
    }

    @Test
    public void beaconOutOfRangeOrUnknownChecksInNone() throws Exception {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        hearBeacon("kt-101", -80);   // about 11 m away
        hearBeacon("kt-999", -59);
        idleFor(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, MyKontaktClient.mKontaktLogs.size());
    }

    @Test
    public void wifiScanResultOfDictionaryAccessPointChecksIn() throws Exception {
        ScanResult result = new ScanResult();
        result.SSID = "guest";
        result.BSSID = "a4:5e:60:00:00:01";
        result.level = -60;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(result));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(waitForNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("京华购物中心"));
    }

    @Test
    public void aGeofenceEventInAFreshProcessMonitorsWifiWithTheStoredDictionary() throws Exception {
        // a process woken by the geofence: the dictionary is stored, the clients are not made yet
        ClientsManager.getInstance().stopMonitor();
        setStatic(MyWifiClient.class, "instance", null);
        Constructor<ClientsManager> constructor = ClientsManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(ClientsManager.class, "instance", constructor.newInstance());
        ClientsManager.getInstance().executeOnEventGeofence(app);
        wifiScanResultOfDictionaryAccessPointChecksIn();
    }

    @Test
    public void enteringMallAreaChecksInWithServer() throws Exception {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        enterMallArea();
        Intent started = waitForStartedActivity();
        assertEquals(CheckInActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void afterAMallCheckInTheTabsResumeOnThatMallsPage() throws Exception {
        ActivityController<TabsActivity> tabs = tabsAfterAMallCheckIn();
        tabs.pause().stop().restart().start().resume();
        idleFor(100);
        ViewPager pager = (ViewPager) tabs.get().findViewById(R.id.tabs_pager);
        MyBaseFragment mallTab = ((TabsFragmentPagerAdapter) pager.getAdapter()).getFragment(1);
        assertTrue(mallTab instanceof MallPageFragment);
        assertEquals(1, mallTab.getArguments().getInt("MALL_ID"));
    }

    @Test
    public void afterAMallCheckInTabsRecreatedByARotationShowThatMallsPage() throws Exception {
        ActivityController<TabsActivity> tabs = tabsAfterAMallCheckIn();
        tabs.recreate();
        idleFor(100);
        ViewPager pager = (ViewPager) tabs.get().findViewById(R.id.tabs_pager);
        assertTrue(((TabsFragmentPagerAdapter) pager.getAdapter()).getFragment(1) instanceof MallPageFragment);
    }

    @Test
    public void failedCheckInIsRetriedOnce() throws Exception {
        mall.stop();
        hearBeacon("kt-101", -59);
        // The first try fails without a server; the retry goes out 1500 ms after it.
        Field retryRequest = ClientsManager.class.getDeclaredField("retryRequest");
        retryRequest.setAccessible(true);
        waitFor(() -> retryRequest.get(ClientsManager.getInstance()) != null);
        mall = new MallSession();
        mall.logIn(MallSession.SHOPPER);
        Notification notification = waitForNotification();
        assertNotNull(notification);
        idleFor(3000);
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void logsScreenShowsEachListInItsView() throws Exception {
        hearBeacon("kt-101", -62);
        idleFor(100);
        MySonicClient.mSonicLogs.clear();
        MySonicClient.mSonicLogs.put("4711", "heard");
        LogsActivity activity = Robolectric.buildActivity(LogsActivity.class).setup().get();
        idleFor(1000);
        assertEquals("ID: kt-101 Rssi: -62\n", ((TextView) activity.findViewById(R.id.text_kontakt_logs)).getText().toString());
        assertEquals("ID: 4711 heard\n", ((TextView) activity.findViewById(R.id.text_sonic_logs)).getText().toString());
    }

    /** Moves the device to the gate of mall 1. */
    private ActivityController<TabsActivity> tabsAfterAMallCheckIn() throws Exception {
        ActivityController<TabsActivity> tabs = Robolectric.buildActivity(TabsActivity.class).setup();
        enterMallArea();
        waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(CheckInActivity.class.getName());
        });
        return tabs;
    }

    private void enterMallArea() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9221);
        location.setLongitude(116.4437);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Plays an advertisement of a Kontakt beacon with the given unique id, 1 m power -59 dBm. */
    private void hearBeacon(String uniqueId, int rssi) {
        byte[] id = uniqueId.getBytes(StandardCharsets.US_ASCII);
        ByteBuffer record = ByteBuffer.allocate(62);
        record.put(new byte[]{0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}).put(new byte[16]).putShort((short) 1).putShort((short) 101).put((byte) -59);
        record.put((byte) (id.length + 3)).put((byte) 0x16).put((byte) 0x0D).put((byte) 0xD0).put(id);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF"), rssi, record.array());
        }
    }

    private Intent waitForStartedActivity() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private Notification waitForNotification() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        return notifications.get(0);
    }

    /**
     * Runs the main looper until the condition holds. Its clock never runs ahead of the real one, which the
     * app's own timings (System.currentTimeMillis) read.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(50);
        }
    }

    private static void idleFor(long millis) throws InterruptedException {
        for (long step = 0; step < millis; step += 50) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
