package com.welnedor.android.shoppingmallandroid.data;

import static com.welnedor.android.shoppingmallandroid.MallSession.await;
import static com.welnedor.android.shoppingmallandroid.MallSession.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welnedor.android.shoppingmallandroid.MallSession;
import com.welnedor.android.shoppingmallandroid.MallSession.Reply;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.URLConstants;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.model.DataDictionary;
import com.welnedor.android.shoppingmallandroid.model.FeedsList;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.model.MallsList;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.model.PrizeList;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The API jobs the screens rest on, called as the screens call them (ApiDataManager, or
 * DataManager by page tag) against the replacement mall server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiDataManagerTest {
    private static final String PHONE = MallSession.SHOPPER;
    private MallSession mall;
    private MallServer server;
    private Application app;
    private final ApiDataManager api = ApiDataManager.getInstance();
    private final AppDataManager session = AppDataManager.getInstance();

    @Before
    public void startServer() throws Exception {
        mall = new MallSession();
        server = mall.server;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        mall.stop();
    }

    /** Waits for the reply, which must be a refusal, and returns its reason. */
    private static String failure(Reply reply) throws Exception {
        await(() -> reply.result != null);
        assertFalse(reply.result.success);
        return reply.result.failReason;
    }

    private Object page(String pageTag, Bundle bundle) throws Exception {
        Reply reply = new Reply();
        DataManager.getInstance().requestApiData(bundle, pageTag, reply);
        return ok(reply).valueObject;
    }

    private CheckInObject checkIn(String detectionId) throws Exception {
        Reply reply = new Reply();
        api.userCheckInCreate(session.getUserId(), session.getUserToken(), detectionId, "K", "F", "L:K_DT:5", "m", reply);
        return (CheckInObject) ok(reply).valueObject;
    }

    @Test
    public void logInWithTheSmsCodeStoresTheSessionAndAWrongCodeIsRefused() throws Exception {
        Reply sent = new Reply();
        api.smsSend(PHONE, sent);
        ok(sent);
        Reply wrong = new Reply();
        api.smsVerify(PHONE, "000000".equals(server.smsCode(PHONE)) ? "111111" : "000000", "device", wrong);
        assertEquals("WRONG_CODE", failure(wrong));

        session.setUserId("phone", PHONE);
        String device = session.generateDeviceId();
        Reply verified = new Reply();
        api.smsVerify(PHONE, server.smsCode(PHONE), device, verified);
        ok(verified);
        Reply login = new Reply();
        api.usersLogin("phone", PHONE, device, login);
        ok(login);
        assertFalse(session.getUserToken().isEmpty());
        assertTrue(session.getIsDailyCheckInAble());

        // another device, never verified, gets no session
        Reply other = new Reply();
        api.usersLogin("phone", PHONE, "otherdevice", other);
        assertEquals("WRONG_DEVICE", failure(other));
    }

    @Test
    public void signUpThenEditTheProfileAndItsIcon() throws Exception {
        String phone = "8613900000002";
        Reply created = new Reply();
        api.usersCreate(phone, created);
        ok(created);
        Reply again = new Reply();
        api.usersCreate(phone, again);
        assertEquals("PHONE_EXIST", failure(again));
        mall.logIn(phone);

        Reply name = new Reply();
        api.usersEdit(session.getUserId(), session.getUserToken(), "username", "小明", "m", name);
        assertEquals("小明", ((User) ok(name).valueObject).username);
        Reply birthday = new Reply();
        api.usersEdit(session.getUserId(), session.getUserToken(), "birthdate", "2000-1-5", "m", birthday);
        assertEquals("2000-01-05", ((User) ok(birthday).valueObject).birthday);

        File icon = new File(app.getCacheDir(), "usericon.jpg");
        FileOutputStream out = new FileOutputStream(icon);
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        out.close();
        Reply upload = new Reply();
        api.usersEditIcon(session.getUserId(), session.getUserToken(), "userimage", icon.getPath(), "m", upload);
        String iconUrl = ((User) ok(upload).valueObject).icon;
        assertTrue(iconUrl, iconUrl.startsWith("http://127.0.0.1:"));
        assertFalse(iconUrl.contains("missing_icons_"));

        User me = (User) page("MeFragment", null);
        assertEquals("小明", me.username);
        assertEquals(iconUrl, me.icon);
    }

    @Test
    public void mallsShopsFeedsAndPrizesLoadForTheirPages() throws Exception {
        mall.logIn(PHONE);
        MallsList malls = (MallsList) page("MallListFragment", null);
        assertEquals(1, malls.region_identifier);
        assertEquals(1, malls.malls.size());
        Mall listed = malls.malls.get(0);

        Bundle mallBundle = new Bundle();
        mallBundle.putInt(DataManager.BundleKey.MALL_ID, listed.mallId);
        Mall mall = (Mall) page("MallPageFragment", mallBundle);
        assertEquals(listed.name, mall.name);
        assertEquals(2, mall.providers.size());
        assertEquals(mall.providersQuantity, mall.providers.size());
        assertEquals(4, mall.feeds.size());

        Bundle shopBundle = new Bundle();
        shopBundle.putInt(DataManager.BundleKey.SHOP_ID, mall.providers.get(0).id);
        Provider shop = (Provider) page("ShopPageActivity", shopBundle);
        assertEquals(mall.providers.get(0).name, shop.name);
        assertEquals(listed.name, shop.mallName);
        assertEquals(2, shop.ads.size());
        assertEquals(3, shop.shopFeedsList.get(0).imageIds.length);

        FeedsList feeds = (FeedsList) page("FeedsFragment", null);
        assertFalse(feeds.feeds.isEmpty());
        assertTrue(com.welnedor.android.shoppingmallandroid.model.Feeds.feed_image_format.contains("{image_id}"));

        PrizeList prizes = (PrizeList) page("PrizeListFragment", null);
        assertFalse(prizes.instorePointPrizes.isEmpty());
        assertFalse(prizes.categories.isEmpty());
        assertEquals(2, prizes.fxPrizes.size());
    }

    @Test
    public void redeemingSpendsPointsAndStockAndAnUnaffordablePrizeIsRefused() throws Exception {
        mall.logIn(PHONE);
        Bundle bundle = new Bundle();
        bundle.putInt(DataManager.BundleKey.PRIZE_ID, 1);
        Prize redeemed = (Prize) page("RedeemActivity", bundle);
        assertEquals(150 - 100, redeemed.userPoints);
        assertFalse(redeemed.qrCodeString.isEmpty());
        assertEquals(1, redeemed.usage);

        bundle.putInt(DataManager.BundleKey.PRIZE_ID, 2);
        Reply refused = new Reply();
        DataManager.getInstance().requestApiData(bundle, "RedeemActivity", refused);
        failure(refused);
        assertEquals(50, ((User) page("MeFragment", null)).points);

        // the wallet holds the redeemed prize, and shows its QR code again
        List wallet = (List) page("WalletActivity", null);
        assertEquals(1, wallet.size());
        bundle.putInt(DataManager.BundleKey.PRIZE_ID, ((Prize) wallet.get(0)).historyId);
        bundle.putBoolean(DataManager.BundleKey.PRIZE_TYPE, true);
        assertEquals(redeemed.qrCodeString, ((Prize) page("RedeemActivity", bundle)).qrCodeString);
    }

    @Test
    public void aBeaconCheckInEarnsPointsOnceADayAndOpensOneLuckyDraw() throws Exception {
        mall.logIn(PHONE);
        CheckInObject checkIn = checkIn("kt-101");
        assertEquals("京味小馆", checkIn.name);
        assertEquals(30, checkIn.checkInPoints);
        assertTrue(checkIn.isLuckyDrawable);
        assertEquals(2, checkIn.adsImages().size());
        assertEquals(101, checkIn.checkInAdsList.get(0).providerId);
        assertEquals(13, checkIn.getSharePointsSum());
        assertEquals(5, (int) checkIn.sharePointsMap.get(ShareMedium.MediumEnum.MOMENT));
        // it travels in Intent extras
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(checkIn);

        Reply again = new Reply();
        api.userCheckInCreate(session.getUserId(), session.getUserToken(), "kt-101", "K", "F", "", "m", again);
        assertEquals("REJECT_TIMER", failure(again));

        Bundle bundle = new Bundle();
        bundle.putInt(DataManager.BundleKey.SHOP_ID, checkIn.luckyDrawProviderId);
        Prize draw = (Prize) page("LuckyDrawActivity", bundle);
        assertEquals("电影票两张", draw.name);
        assertEquals("京味小馆", draw.providerName);
        Reply second = new Reply();
        DataManager.getInstance().requestApiData(bundle, "LuckyDrawActivity", second);
        failure(second);

        CheckInHistory history = (CheckInHistory) page("CheckInHistoryActivity", null);
        assertEquals(draw.isWon ? 2 : 1, history.checkInRecords.size());
        assertEquals(30, history.checkInRecords.get(history.checkInRecords.size() - 1).checkInPoints);
        assertEquals(1, history.malls.size());
        assertEquals(150 + 30, ((User) page("MeFragment", null)).points);
    }

    @Test
    public void theDailyCheckInCountsTheStreakOncePerDay() throws Exception {
        mall.logIn(PHONE);
        CheckInObject shown = (CheckInObject) page("DailyCheckInActivity", null);
        assertFalse(shown.isUsed);
        assertEquals(4, shown.dailyCheckInBonusesList.size());
        assertEquals(30, shown.dailyCheckInBonusesList.get(3).days);

        Reply daily = new Reply();
        api.userDailyCheckInCreate(session.getUserId(), session.getUserToken(), String.valueOf(shown.userDaysInRow + 1), "D", "F", "", "m", daily);
        CheckInObject done = (CheckInObject) ok(daily).valueObject;
        assertEquals(1, (int) done.checkInPointsFactor);
        assertEquals(shown.dailyCheckInPoints, done.checkInPoints);

        CheckInObject after = (CheckInObject) page("DailyCheckInActivity", null);
        assertTrue(after.isUsed);
        assertEquals(shown.userPoints + done.checkInPoints, after.userPoints);
    }

    @Test
    public void loyaltyShowsTheLevelAndWhatTheNextOneNeeds() throws Exception {
        mall.logIn(PHONE);
        Loyalty loyalty = (Loyalty) page("LoyaltyActivity", null);
        assertEquals(1, loyalty.statusId);
        assertEquals(300 - 120, loyalty.pointsRemain);
        assertEquals(4, loyalty.loyaltyStatusList.size());
        checkIn("kt-101");
        assertEquals(300 - 130, ((Loyalty) page("LoyaltyActivity", null)).pointsRemain);
    }

    @Test
    public void feedbackIsTakenAndAnEmptyOneRefused() throws Exception {
        mall.logIn(PHONE);
        Reply sent = new Reply();
        api.usersFeedback(session.getUserToken(), session.getUserId(), "很好用", sent);
        ok(sent);
        Reply empty = new Reply();
        api.usersFeedback(session.getUserToken(), session.getUserId(), " ", empty);
        assertEquals("WRONG_FORMAT", failure(empty));
    }

    @Test
    public void aStaleTokenLogsInAgainSilentlyAndRetriesTheRequest() throws Exception {
        mall.logIn(PHONE);
        String token = session.getUserToken();
        session.setUserToken("stale");
        User me = (User) page("MeFragment", null);
        assertEquals("测试用户", me.username);
        assertEquals(token, session.getUserToken());

        // requests that fail while the re-login runs wait for it, then go again
        session.setUserToken("stale");
        Reply first = new Reply();
        Reply second = new Reply();
        DataManager.getInstance().requestApiData(null, "LoyaltyActivity", first);
        DataManager.getInstance().requestApiData(null, "CheckInHistoryActivity", second);
        assertTrue(ok(first).valueObject instanceof Loyalty);
        assertTrue(ok(second).valueObject instanceof CheckInHistory);
    }

    @Test
    public void aFailureReasonIsShownByHandleMessageForReason() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Reply exists = new Reply();
        api.usersCreate(PHONE, exists);
        ApiDataManager.handleMessageForReason(failure(exists), activity);
        assertEquals("该电话号码已被注册。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // no server: the reply is empty, not null, and reads as a connection error
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        URLConstants.URL_ENDPOINT = "http://127.0.0.1:" + closed.getLocalPort() + "/v10/shopper/";
        Reply down = new Reply();
        api.smsSend(PHONE, down);
        String reason = failure(down);
        assertNull(reason);
        ApiDataManager.handleMessageForReason(reason, activity);
        assertEquals("连接服务器错误，请检查网络链接", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        session.setAutoLogin(true);
        ApiDataManager.handleMessageForReason("AUTH_INVALID_TOKEN", activity);
        assertFalse(session.isAutoLogin());
        assertEquals("登入错误，请重新登入。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theDictionaryIsKeptInSqliteForTheLocationClient() throws Exception {
        mall.logIn(PHONE);
        Reply reply = new Reply();
        api.beaconSetting(session.getUserToken(), session.getUserId(), reply);
        LocalDataManager local = LocalDataManager.getInstance();
        local.addDataDictionary((DataDictionary) ok(reply).valueObject, app);
        assertTrue(local.containsDataDictionary());
        assertEquals(2, local.getMallsList(app).size());
        // each location beacon row is read back; monitor mode leaves out the malls with Wi-Fi
        List locations = local.getLocationBeaconsList(app, false);
        assertEquals(2, locations.size());
        assertTrue(local.getLocationBeaconsList(app, true).isEmpty());
        local.setRegionIdentifier(2);
        assertEquals("上海", local.getRegionName());
    }
}
