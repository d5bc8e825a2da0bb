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
import com.welnedor.android.shoppingmallandroid.app.MyApp;
import com.welnedor.android.shoppingmallandroid.data.api.URLConstants;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.detection.ClientsManager;
import com.welnedor.android.shoppingmallandroid.detection.kontakt.MyKontaktClient;
import com.welnedor.android.shoppingmallandroid.detection.location.MyLocationClient;
import com.welnedor.android.shoppingmallandroid.detection.wifi.MyWifiClient;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;
import sonicserver.SonicServer;

/**
 * Sonic beacons through the app, against both replacement servers: the mall server's dictionary
 * gives the valid Sonic codes 1000 to 1999, and its code 1001 stands for a shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MySonicClientTest {
    private static int weChatCodes = 0;
    private MallServer mallServer;
    private SonicServer sonicServer;
    private MyApp app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        mallServer = MallServer.start(0);
        URLConstants.URL_ENDPOINT = mallServer.baseUrl();
        sonicServer = new SonicServer(0);
        System.setProperty("server.url", sonicServer.url());
        for (Class<?> client : new Class<?>[]{MyKontaktClient.class, MyWifiClient.class, MyLocationClient.class, MySonicClient.class}) {
            setStatic(client, "instance", null);
        }
        Constructor<ClientsManager> constructor = ClientsManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        setStatic(ClientsManager.class, "instance", constructor.newInstance());
        LocalDataManager.getInstance().resetDataDictionary();
        MySonicClient.mSonicLogs.clear();

        app = (MyApp) RuntimeEnvironment.getApplication();
        app.initializeIfNeeded();
        signIn();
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
        mallServer.stop();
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
    public void aSonicCodeOutOfRangeChecksInNone() throws Exception {
        advertise(2500, -60);

        SonicTestSupport.settle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals("-60", MySonicClient.mSonicLogs.get("2500"));
    }

    /** Signs the app in as the mall server's WeChat user. */
    private void signIn() throws Exception {
        URL url = new URL(mallServer.baseUrl() + "oauth/authorize/wechat?device_type=ANDROID&device_uid=test&code=wx-" + (++weChatCodes));
        String reply = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher token = Pattern.compile("\"user_token\"\\s*:\\s*\"(\\w+)\"").matcher(reply);
        assertTrue(reply, token.find());
        AppDataManager.getInstance().setUserId("uid", "wechat_openid_1");
        AppDataManager.getInstance().setUserToken(token.group(1));
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
