package com.welnedor.android.shoppingmallandroid.detection.sonic;

import static com.cyberen.sdk.core.internal.SonicTestSupport.advertise;
import static com.cyberen.sdk.core.internal.SonicTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.cyberen.sdk.core.Sonic;
import com.cyberen.sdk.core.internal.SonicInternal;
import com.cyberen.sdk.core.internal.SonicTestSupport;
import com.welnedor.android.shoppingmallandroid.MallSession;
import com.welnedor.android.shoppingmallandroid.activity.PrivacyActivity;
import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.detection.DetectionTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sonicserver.SonicServer;

/**
 * Sonic beacons through the app, against both replacement servers: the mall server's dictionary
 * gives the valid Sonic codes 1000 to 1999, and its code 1001 stands for a shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MySonicClientTest {
    private MallSession mall;
    private SonicServer sonicServer;
    private MyApp app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        mall = new MallSession();
        sonicServer = new SonicServer(0);
        System.setProperty("server.url", sonicServer.url());
        DetectionTest.resetClients();
        MySonicClient.mSonicLogs.clear();

        app = (MyApp) RuntimeEnvironment.getApplication();
        app.initializeIfNeeded();
        mall.logIn(MallSession.SHOPPER);
        SonicTestSupport.prepareDevice(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        ClientsManager.getInstance().init(app);

        await(() -> LocalDataManager.getInstance().containsDataDictionary() && SonicInternal.getInternal().useBluetooth());
        SonicTestSupport.startListeningService(app);
    }

    @After
    public void tearDown() throws Exception {
        SonicTestSupport.reset();
        sonicServer.stop();
        mall.stop();
        System.clearProperty("server.url");
    }

    @Test
    public void aSonicCodeInRangeChecksInOnce() throws Exception {
        assertTrue(Sonic.get().getStatus() != null && sonicServer.registrations() == 1);

        advertise(1001, -60);
        advertise(1001, -58);

        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        SonicTestSupport.settle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("-58", MySonicClient.mSonicLogs.get("1001"));
    }

    @Test
    public void eventsSentWhileAScreenIsInFrontSayForeground() throws Exception {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        advertise(1001, -60);

        await(() -> {
            SonicTestSupport.flushEvents();
            return !sonicServer.events().isEmpty();
        });
        assertEquals(Boolean.TRUE, sonicServer.events().get(0).get("isForeground"));
    }

    @Test
    public void aSonicCodeOutOfRangeChecksInNone() throws Exception {
        advertise(2500, -60);

        SonicTestSupport.settle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("-60", MySonicClient.mSonicLogs.get("2500"));
    }
}
