/*
 * Wraps the mall app's JSON web API. Each public endpoint method fills an HttpRequest with a URL,
 * a tag, a method and POST parameters, names this object as the transport delegate and the
 * caller's ApiRequestDelegate as the result target, then starts it. When the transport finishes,
 * requestCompleted reads the JSON envelope. On success it picks a parser by tag, turns the value
 * object into model objects and hands an ApiResult to the caller. A failure whose reason starts
 * with AUTH_ starts one background re-login, and the static handleMessageForReason methods turn
 * failure reasons into alert dialogs.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;
import com.welnedor.android.shoppingmallandroid.model.CheckInObject;
import com.welnedor.android.shoppingmallandroid.model.CheckInRecord;
import com.welnedor.android.shoppingmallandroid.model.Coupon;
import com.welnedor.android.shoppingmallandroid.model.DataDictionary;
import com.welnedor.android.shoppingmallandroid.model.Event;
import com.welnedor.android.shoppingmallandroid.model.Feeds;
import com.welnedor.android.shoppingmallandroid.model.FeedsList;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;
import com.welnedor.android.shoppingmallandroid.model.LoyaltyStatus;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.model.MallDetailedLists;
import com.welnedor.android.shoppingmallandroid.model.MallsList;
import com.welnedor.android.shoppingmallandroid.model.MyBeacon;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconKontakt;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconLocation;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconLocation.MyLocation;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconWifi;
import com.welnedor.android.shoppingmallandroid.model.Prize;
import com.welnedor.android.shoppingmallandroid.model.PrizeList;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.model.Region;
import com.welnedor.android.shoppingmallandroid.model.ShopFeeds;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.model.Version;
import com.welnedor.android.shoppingmallandroid.share.ShareMedium;
import com.welnedor.android.shoppingmallandroid.utility.AlertManager;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiCallHolder;
import unnamed.EmptyDialogClickListener;
import unnamed.IgnoreDialogClickListener;
import unnamed.ReLoginDelegate;
import unnamed.RedeemDialogClickListener2;

/**
 * Every request built here names this class as its HttpRequestDelegate, so all responses come back
 * through requestCompleted on the shared instance, which routes them by tag.
 */
public class ApiDataManager implements HttpRequestDelegate {
    /**
     * Created lazily by getInstance. The constructor is private, so that method is the only way to
     * obtain an instance.
     */
    private static ApiDataManager instance = null;
    /**
     * Becomes true on the first AUTH_ failure and stays true until something calls setLoggingIn
     * with false. While it is true, requestCompleted starts no second re-login.
     */
    private Boolean isLoggingIn = false;
    /**
     * Raw set of HttpRequest objects. LinkedHashSet keeps them in the order they were added and
     * holds an equal request only once. It is emptied each time a new re-login starts.
     */
    private LinkedHashSet pendingRequests = new LinkedHashSet();
    /**
     * Fetched once in the constructor. Most endpoints below ask it for getLoginType, and the
     * result becomes the POST key under which the user id is sent.
     */
    private AppDataManager appDataManager;

    // Sets the re-login flag of the given manager and returns the new value.
    public static Boolean setLoggingIn(ApiDataManager manager, Boolean loggingIn) {
        manager.isLoggingIn = loggingIn;
        return loggingIn;
    }

    // Requests that failed with an AUTH_ reason while a re-login was running.
    public static LinkedHashSet getPendingRequests(ApiDataManager manager) {
        return manager.pendingRequests;
    }

    /**
     * Calls apiOnRequest before doRequest, so the caller is notified before the transport runs. A
     * request without a requestDelegate is started with no notification.
     */
    private static void startRequest(HttpRequest request)
    {
        if (request.requestDelegate != null)
            request.requestDelegate.apiOnRequest();
        request.doRequest();
    }
    /**
     * Caches the AppDataManager singleton so the endpoint methods and saveSession share the same
     * session store.
     */
    private ApiDataManager()
    {
        this.appDataManager = AppDataManager.getInstance();
    }

    /**
     * Exposes startRequest for a request that is already fully built. The caller must set delegate
     * and requestDelegate itself, because requestCompleted ignores replies whose requestDelegate
     * is null.
     */
    public static void dispatchRequest(final HttpRequest req) {
        startRequest(req);
    }

    /**
     * The first call builds the instance and runs HttpRequest.initTrust once. Later calls return
     * the same object and skip initTrust.
     */
    public static ApiDataManager getInstance() {
        if (instance == null) {
            instance = new ApiDataManager();
            HttpRequest.initTrust();
        }
        return instance;
    }

    /**
     * The path carries the code, so 42 becomes version/42, while tag keeps the unformatted
     * version/%d pattern. requestCompleted matches on that exact pattern to build a Version. Every
     * endpoint below uses the same split between a formatted url and a pattern tag, so changing a
     * tag without changing its dispatch string leaves the reply unparsed.
     */
    public void version(int currentVersionCode, ApiRequestDelegate requestDelegate) {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("version/%d", currentVersionCode);
        request.tag = "version/%d";
        request.method = "GET";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        startRequest(request);
    }
    /**
     * Posts the phone as user[phone]. A successful reply is passed on unparsed, because
     * requestCompleted skips the users/create/ tag before any dispatch.
     */
    public void usersCreate(String phone, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "users/create/";
        request.tag = "users/create/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user[phone]", phone);
        startRequest(request);
    }
    /**
     * The login type names the form field, so a loginType of phone yields the key user[phone].
     * requestCompleted also calls this method for the automatic re-login. On success it stores the
     * session through saveSession, and it turns a SUCCESS reply without user_token into a failure.
     */
    public void usersLogin(String loginType, String userId, String deviceUid, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "users/login/";
        request.tag = "users/login/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(String.format("user[%s]", loginType), userId);
        request.putPostParams("user[deviceUID]", deviceUid);
        startRequest(request);
    }
    /**
     * The code and device UID go into the query string as given, without encoding, and the device
     * type is fixed to ANDROID. A successful reply must carry both user_token and uid to count as
     * success.
     */
    public void getWeChatLoginUid(String WeChatCode, String deviceUid, ApiRequestDelegate requestDelegate){
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("oauth/authorize/wechat?code=%s&device_type=%s&device_uid=%s", WeChatCode, "ANDROID", deviceUid);
        request.tag = "oauth/authorize/wechat?code=%s&device_type=%s&device_uid=%s";
        request.method = "GET";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        // Installs a new CookieManager as the process-wide default before the request. This
        // replaces any earlier default and the cookies it held.
        CookieHandler.setDefault(new CookieManager());
        startRequest(request);
    }
    /**
     * size is sent twice, once in the query string and once in the POST body. The user id is
     * posted under the key from getLoginType, as in most endpoints here.
     */
    public void usersMe(String userId, String userToken, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("users/me/?size=%s", size);
        request.tag = "users/me/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * Changes one profile field per call: field names the field and value carries the new text.
     * The reply is parsed into a User that also reports isrecommendused.
     */
    public void usersEdit(String userId, String userToken, String field, String value, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("users/edit/?size=%s", size);
        request.tag = "users/edit/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("field", field);
        request.putPostParams("value", value);
        request.putPostParams("size", size);
        startRequest(request);
    }
    //For User Icon Editing
    public void usersEditIcon(String userId, String userToken, String field, String filePath, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("users/edit/?size=%s", size);
        request.tag = "users/edit/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;

        // Switches to a multipart body carrying the file at filePath. m_filename is set to value,
        // the name usersEdit uses for its text value, and no separate value parameter is added.
        // The tag matches usersEdit's, so the reply is parsed into the same kind of User.
        request.isMultiPart = true;
        request.m_filePath = filePath;
        request.m_filename = "value";

        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("field", field);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * The reply goes through parseLoyalty, which yields the status id, percentage, remaining
     * points and the list of loyalty levels.
     */
    public void usersLoyalty(String userToken, String userId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("users/loyalty/?size=%s", size);
        request.tag = "users/loyalty/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * The feedback text is posted as is. The users/feedback branch in requestCompleted sets no
     * valueObject, so the caller only learns success or failure.
     */
    public void usersFeedback(String userToken, String userId, String feedback, ApiRequestDelegate requestDelegate){
        HttpRequest request = new HttpRequest();
        request.url =  URLConstants.URL_ENDPOINT + "users/feedback";
        request.tag =  "users/feedback";
        request.method =  "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("feedback", feedback);
        startRequest(request);
    }

    /**
     * feedId is sent as value1 alongside the event type. On success, requestCompleted returns an
     * empty Event when the reply has a value object and null when it does not.
     */
    public void usersEvent(String userToken, String userId, String type, String feedId, ApiRequestDelegate requestDelegate){
        HttpRequest request = new HttpRequest();
        request.url =  URLConstants.URL_ENDPOINT + "users/event";
        request.tag =  "users/event";
        request.method =  "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("type", type);
        request.putPostParams("value1", feedId);
        startRequest(request);
    }
    /**
     * Sends only the phone. The sms/send/ branch parses nothing, so the delegate receives just the
     * envelope's success flag.
     */
    public void smsSend(String phone, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "sms/send/";
        request.tag = "sms/send/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        startRequest(request);
    }
    /**
     * Posts the phone, the SMS code, the device UID and a fixed devicetype of ANDROID. A
     * successful reply skips all parsing, so no valueObject is set by this class.
     */
    public void smsVerify(String phone, String smsCode, String deviceUid, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "sms/verify/";
        request.tag = "sms/verify/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("smscode", smsCode);
        request.putPostParams("deviceUID", deviceUid);
        request.putPostParams("devicetype", "ANDROID");
        startRequest(request);
    }
    /**
     * Posts the user, token and size. The reply is read by parseDailyCheckInObject into streak
     * data and bonus tiers.
     */
    public void userDailyCheckInShow(String userId, String userToken, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("user_daily_check_in_records/show?size=%s", size);
        request.tag = "user_daily_check_in_records/show?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        startRequest(request);

    }
    /**
     * Shared by both check-in create calls. It sets POST, both delegates and isHMAC, then puts
     * into the body the same detection values the caller already placed, URL-encoded, in the query
     * string. The body copies are the raw strings, not the encoded ones.
     */
    private void putCheckInParams(HttpRequest request, String userId, String userToken, String detectionId, String detectionType, String detectionMode, String log, String size, ApiRequestDelegate requestDelegate)
    {
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.isHMAC = true;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("detectionid", detectionId);
        request.putPostParams("detectiontype", detectionType);
        request.putPostParams("detectionmode", detectionMode);
        request.putPostParams("log", log);
        request.putPostParams("size", size);
    }
    /**
     * Records a check-in at a detection point. The reply is routed by its tag to
     * parseCheckInObject.
     */
    public void userCheckInCreate(String userId, String userToken, String detectionId, String detectionType, String detectionMode, String log, String size, ApiRequestDelegate delegate)
    {
        // Any exception thrown while building or starting the request is caught and dropped here.
        // No failure reaches the delegate from this method.
        try
        {
            HttpRequest request = new HttpRequest();
            // Only the four text values are URL-encoded before going into the query; size is
            // inserted as given. The tag stays the unformatted pattern so requestCompleted can
            // recognise the reply.
            request.url = URLConstants.URL_ENDPOINT + String.format("user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s", urlEncode(detectionId), urlEncode(detectionMode), urlEncode(detectionType), urlEncode(log), size);
            request.tag = "user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s";
            putCheckInParams(request, userId, userToken, detectionId, detectionType, detectionMode, log, size, delegate);
            startRequest(request);
        }
        catch(Exception e){
        }
    }
    /**
     * Mirrors userCheckInCreate against the daily path. Its reply is also read by
     * parseCheckInObject, not by parseDailyCheckInObject, which serves the show call.
     */
    public void userDailyCheckInCreate(String userId, String userToken, String detectionId, String detectionType, String detectionMode, String log, String size, ApiRequestDelegate delegate)
    {
        // As in userCheckInCreate, any exception here is swallowed and no callback is made from
        // this method.
        try
        {
            HttpRequest request = new HttpRequest();
            request.url = URLConstants.URL_ENDPOINT + String.format("user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s", urlEncode(detectionId), urlEncode(detectionMode), urlEncode(detectionType), urlEncode(log), size);
            request.tag = "user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s";
            putCheckInParams(request, userId, userToken, detectionId, detectionType, detectionMode, log, size, delegate);
            startRequest(request);
        }
        catch(Exception e){
        }
    }
    /**
     * Encodes with UTF-8, so a value such as "a b&c" becomes "a+b%26c". If encoding throws, the
     * input is returned unchanged.
     */
    private static String urlEncode(String plain) {
        try {
            plain = URLEncoder.encode(plain, "UTF-8");
        } catch(Exception e){
        }
        return plain;
    }
    /**
     * The reply is read by parseCheckInHistory into check-in records plus the malls those records
     * refer to.
     */
    public void checkInHistories(String userToken, String userId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("user_check_in_records/?size=%s", size);
        request.tag = "user_check_in_records/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * The reply becomes a MallsList holding userstatusid, regionidentifier and the malls array,
     * each entry parsed by parseMall.
     */
    public void mallsList(String userToken, String userId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("malls/?size=%s", size);
        request.tag = "malls/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * The mall id is posted as id. The whole value object is read by parseMall, which accepts both
     * prefixed and plain key names.
     */
    public void mallsDetail(String userToken, String userId, int mallId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("malls/show/?size=%s", size);
        request.tag = "malls/show/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("id", String.valueOf(mallId));
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * Same parameters as mallsDetail. The reply is assembled inline in requestCompleted as a
     * MallDetailedLists with providers and coupons.
     */
    public void mallDetailedLists(String userToken, String userId, int mallId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("malls/detailed_lists/?size=%s", size);
        request.tag = "malls/detailed_lists/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("id", String.valueOf(mallId));
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * Here size goes only into the query string; the body carries the token, the user id and the
     * provider id. The reply is read by parseProvider.
     */
    public void providerDetail(String userToken, String userId, int providerId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("providers/show/?size=%s", size);
        request.tag = "providers/show/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("id", String.valueOf(providerId));
        startRequest(request);
    }
    /**
     * The reply is read by parsePrizeList into the prize groups, coupons and categories it
     * contains.
     */
    public void prizesList(String userToken, String userId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("prizes/?size=%s", size);
        request.tag = "prizes/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * prizeId is posted as given under prizeid. The reply uses the prize-history key layout and
     * goes through parsePrizeHistory.
     */
    public void prizesDetail(String userToken, String userId, String prizeId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("prizes/get/?size=%s", size);
        request.tag = "prizes/get/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("prizeid", prizeId);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * The int prize id is converted to text for the prizeid field, and no size is sent. The reply
     * is read by parsePrizeHistory.
     */
    public void prizesRedeem(String userId, String userToken, int prizeId, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "prizes/redeem/";
        request.tag = "prizes/redeem/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("prizeid", String.valueOf(prizeId));
        startRequest(request);
    }

    /**
     * Posts the prize id under id, unlike prizesDetail which uses prizeid. The reply is read by
     * parseFxPrize.
     */
    public void fxPrizesShow(String userToken, String userId, int prizeId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("fx_prizes/show/?size=%s", size);
        request.tag = "fx_prizes/show/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("id", String.valueOf(prizeId));
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * Adds the alipayid value to the redeem call. The reply is read by parseFxPrize, which
     * includes the stored alipayId and the redeemed status text.
     */
    public void fxPrizesRedeem(String userToken, String userId, int prizeId, String alipayId, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "fx_prizes/redeem/";
        request.tag = "fx_prizes/redeem/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("id", String.valueOf(prizeId));
        request.putPostParams("alipayid", alipayId);
        startRequest(request);
    }
    /**
     * The three ids are sent as decimal text. The reply goes through parsePrizeHistory, which
     * reports whether the draw was won through iswon.
     */
    public void prizeLuckyDraw(String userToken, String userId, int providerId, int prizeId, int typeId, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "prizes/lucky_draw";
        request.tag = "prizes/lucky_draw";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("providerid", String.valueOf(providerId));
        request.putPostParams("prizeid", String.valueOf(prizeId));
        request.putPostParams("typeid", String.valueOf(typeId));
        startRequest(request);
    }
    /**
     * The reply is read by parsePrizeHistories. The result is null, not an empty list, when the
     * reply has no prizes key.
     */
    public void userPrizeHistories(String userToken, String userId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("user_prize_histories/?size=%s", size);
        request.tag = "user_prize_histories/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * Posts the history entry id under prizehistoryid. The reply goes through parsePrizeHistory.
     */
    public void userPrizeHistoriesRedeem(String userToken, String userId, int prizehistoryId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "user_prize_histories/redeem";
        request.tag = "user_prize_histories/redeem";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("prizehistoryid", String.valueOf(prizehistoryId));
        request.putPostParams("size", size);
        startRequest(request);
    }
    /**
     * The reply is read by parseFeeds into a FeedsList with the region identifier and typed feed
     * entries.
     */
    public void feedsList(String userToken, String userId, String size, ApiRequestDelegate requestDelegate)
    {
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + String.format("feeds/?size=%s", size);
        request.tag = "feeds/?size=%s";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        startRequest(request);
    }


    /**
     * Sends only the token and user id. The reply is assembled into a User holding the recommend
     * code and the referral point totals.
     */
    public void recommendCode(String userToken, String userId, ApiRequestDelegate requestDelegate){
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "users/recommend/";
        request.tag = "users/recommend/";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        startRequest(request);
    }
    /**
     * Calls the dictionaries endpoint. requestCompleted turns the reply into a DataDictionary with
     * the sonic range, beacons, malls and regions.
     */
    public void beaconSetting(String userToken, String userId, ApiRequestDelegate requestDelegate){
        HttpRequest request = new HttpRequest();
        request.url = URLConstants.URL_ENDPOINT + "dictionaries";
        request.tag = "dictionaries";
        request.method = "POST";
        request.requestDelegate = requestDelegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams(this.appDataManager.getLoginType(), userId);
        startRequest(request);
    }
    /**
     * Parse server response
     * @param httpRequest
     */
    @Override
    public void requestCompleted(final HttpRequest httpRequest)
    {
        // Without a requestDelegate, the reply is not even parsed, so side effects such as
        // saveSession on a login reply are skipped too.
        if (httpRequest.requestDelegate == null) {
            return;
        }

        // The holder yields the ApiResult and, when present, the value object. Every parser below
        // reads from that json.
        ApiCallHolder apiCallHolder = this.parseResponse(httpRequest.responseString);
        ApiResult result = apiCallHolder.apiResult;
        JSONObject json = apiCallHolder.json;
        if (!result.success) {
            // Only reasons with the AUTH_ prefix take the re-login path. Any other failure,
            // including a missing reason, goes straight to the caller.
            if (result.failReason != null && result.failReason.startsWith("AUTH_")) {
                // While a re-login is running, every further AUTH_ failure other than the
                // re-login's own is parked here instead of reaching its delegate. The flag only
                // goes back to false through setLoggingIn, so whoever handles the re-login result
                // must clear it, or later AUTH_ failures keep queueing.
                if (isLoggingIn) {
                    if (httpRequest.requestDelegate instanceof ReLoginDelegate) {
                        httpRequest.requestDelegate.apiCompleted(result, httpRequest);
                    } else {
                        pendingRequests.add(httpRequest);
                    }
                } else {
                    // The flag is raised before the login is issued, so AUTH_ failures arriving
                    // meanwhile are parked instead of each starting its own login.
                    isLoggingIn = true;
                    // Discards any requests still parked from an earlier re-login cycle, so only
                    // failures from this cycle are kept.
                    pendingRequests.clear();

                    AppDataManager appDataManager = AppDataManager.getInstance();
                    // Logs in again with the stored login type, user id and device id. The failed
                    // request is handed to ReLoginDelegate, and its own delegate gets no callback
                    // at this point.
                    this.usersLogin(
                            appDataManager.getLoginType(),
                            appDataManager.getUserId(),
                            appDataManager.getDeviceId(),
                            new ReLoginDelegate(this, httpRequest, appDataManager));
                }
            } else {
                // The result goes out unchanged, with failReason as parsed. A reply that had no
                // value object or was not JSON also lands here, with failReason unset.
                httpRequest.requestDelegate.apiCompleted(result, httpRequest);
            }
        } else {
            // Replies to users/create/ and sms/verify/ skip the whole tag dispatch and reach the
            // delegate with no valueObject set here.
            if (!"users/create/".equals(httpRequest.tag)) {
                if (!"sms/verify/".equals(httpRequest.tag)) {
                    // Builds a Version from the current and minimum code and name. valueObject
                    // stays null when the reply has no value object.
                    if ("version/%d".equals(httpRequest.tag)) {
                        Version objVersion = null;
                        if (json != null) {
                            objVersion = new Version();
                            objVersion.currentVersionCode = json.optInt("currentVersionCode");
                            objVersion.currentVersionName = json.optString("currentVersionName");
                            objVersion.minVersionCode = json.optInt("minVersionCode");
                            objVersion.minVersionName = json.optString("minVersionName");
                        }
                        result.valueObject = objVersion;
                    } else if ("malls/?size=%s".equals(httpRequest.tag)) {
                        // Only built when json exists, so a SUCCESS reply without a value object
                        // yields a null MallsList.
                        MallsList objList = null;
                        if (json != null) {
                            objList = new MallsList();
                            objList.userStatusId = json.optInt("userstatusid");
                            objList.malls = parseMalls(json.optJSONArray("malls"));
                            objList.region_identifier = json.optInt("regionidentifier");
                        }
                        result.valueObject = objList;
                    } else if ("malls/show/?size=%s".equals(httpRequest.tag)) {
                        // parseMall returns null for a null json, so a bare SUCCESS still reaches
                        // the delegate, with a null value.
                        result.valueObject = parseMall(json);
                    } else if ("malls/detailed_lists/?size=%s".equals(httpRequest.tag)) {
                        // Providers and coupons are listed only when their keys exist. Each array
                        // element is parsed even if it is not an object, in which case
                        // parseProvider or parseCoupon adds a null entry.
                        MallDetailedLists objList = null;
                        if (json != null) {
                            objList = new MallDetailedLists();
                            objList.userStatusId = json.optInt("userstatusid");
                            objList.id = json.optInt("id");
                            objList.name = json.optString("name");

                            if (json.has("providers")) {

                                JSONArray arr = json.optJSONArray("providers");
                                int count = arr.length();
                                JSONObject obj;
                                objList.providers = new ArrayList<Provider>();
                                for (int i = 0; i < count; i++) {
                                    obj = arr.optJSONObject(i);
                                    objList.providers.add(parseProvider(obj));
                                }
                            }

                            if (json.has("coupons")) {
                                JSONArray arr = json.optJSONArray("coupons");
                                int count = arr.length();
                                JSONObject obj;
                                objList.coupons = new ArrayList<Coupon>();
                                for (int i = 0; i < count; i++) {
                                    obj = arr.optJSONObject(i);
                                    objList.coupons.add(parseCoupon(obj));
                                }
                            }
                        }
                        result.valueObject = objList;
                    } else if ("mall_prizes/%d?size=%s".equals(httpRequest.tag)) {
                        // Replies tagged mall_prizes/%d?size=%s are read into a PrizeList exactly
                        // like the prizes/?size=%s tag.
                        result.valueObject = parsePrizeList(json);
                    } else if ("sms/send/".equals(httpRequest.tag)) {

                    } else if ("users/login/".equals(httpRequest.tag)) {

                        // The session is saved only when the reply carries user_token.
                        boolean success = false;
                        if (json != null) {
                            if (json.has("user_token")) {
                                success = true;
                                saveSession(json);
                            }
                        }
                        // Overrides the envelope's SUCCESS with whether user_token was present.
                        // The delegate therefore sees a failure when the token is missing, with
                        // failReason unset.
                        result.success = success;
                    } else if ("oauth/authorize/wechat?code=%s&device_type=%s&device_uid=%s".equals(httpRequest.tag)) {
                        // Both user_token and uid must be present for success; otherwise success
                        // becomes false as in the login branch.
                        boolean success = false;
                        if(json != null){
                            if(json.has("user_token") && json.has("uid")){
                                success = true;
                                // Stores the reply's uid under the login type uid before
                                // saveSession runs, so later calls send the id under that key.
                                this.appDataManager.setUserId("uid", json.optString("uid"));
                                this.saveSession(json);
                            }
                        }
                        result.success = success;
                    } else if ("prizes/?size=%s".equals(httpRequest.tag)) {
                        // Reads the same PrizeList layout as the mall_prizes tag above.
                        result.valueObject = parsePrizeList(json);
                    } else if ("prizes/get/?size=%s".equals(httpRequest.tag)) {
                        // Detail, redeem and lucky draw replies share the prize-history key
                        // layout, so all three go through parsePrizeHistory.
                        result.valueObject = parsePrizeHistory(json);
                    } else if ("prizes/redeem/".equals(httpRequest.tag)) {
                        result.valueObject = parsePrizeHistory(json);
                    } else if ("prizes/lucky_draw".equals(httpRequest.tag)) {
                        result.valueObject = parsePrizeHistory(json);
                    } else if ("fx_prizes/show/?size=%s".equals(httpRequest.tag)) {
                        // Show and redeem replies for fx prizes share one layout and both go
                        // through parseFxPrize.
                        result.valueObject = parseFxPrize(json);
                    } else if ("fx_prizes/redeem/".equals(httpRequest.tag)) {
                        result.valueObject = parseFxPrize(json);
                    } else if ("providers/show/?size=%s".equals(httpRequest.tag)) {
                        // The whole value object is one provider, with its ads, coupons,
                        // suggestions and shop feeds.
                        result.valueObject = parseProvider(json);
                    } else if ("users/me/?size=%s".equals(httpRequest.tag)) {
                        // Builds the profile with points and status from the users/me reply.
                        User user = null;
                        if (json != null) {
                            user = new User();
                            user.username = json.optString("username");
                            user.points = json.optInt("userpoints");
                            user.statusId = json.optInt("userstatusid");
                            user.gender = json.optString("gender");
                            // isNull is true for a missing key as well as a JSON null, so either
                            // case yields an empty string rather than what optString would give.
                            user.birthday = json.isNull("birthdate") ? "" : json.optString("birthdate");
                            user.location = json.isNull("location") ? "" : json.optString("location");
                            user.icon = json.optString("usericon");
                        }
                        result.valueObject = user;
                    } else if ("users/edit/?size=%s".equals(httpRequest.tag)) {
                        // Reads the profile after an edit. Unlike users/me it reads no points or
                        // status but adds verifyRecommend from isrecommendused.
                        User user = null;
                        if (json != null) {
                            user = new User();
                            user.username = json.optString("username");
                            user.gender = json.optString("gender");
                            user.birthday = json.isNull("birthdate") ? "" : json.optString("birthdate");
                            user.location = json.isNull("location") ? "" : json.optString("location");
                            user.icon = json.optString("usericon");
                            user.verifyRecommend = json.optBoolean("isrecommendused");
                        }
                        result.valueObject = user;
                    } else if ("users/loyalty/?size=%s".equals(httpRequest.tag)) {
                        // parseLoyalty yields null for a missing value object.
                        result.valueObject = parseLoyalty(json);
                    } else if ("users/feedback".equals(httpRequest.tag)) {

                    } else if ("user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s".equals(httpRequest.tag)) {
                        // Check-in create replies carry points, redirect data, share settings and
                        // ads, all read by parseCheckInObject.
                        result.valueObject = parseCheckInObject(json);
                    } else if ("user_daily_check_in_records/show?size=%s".equals(httpRequest.tag)) {
                        // Only the show call reads streak and bonus data through
                        // parseDailyCheckInObject.
                        result.valueObject = parseDailyCheckInObject(json);
                    } else if ("user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s".equals(httpRequest.tag)) {
                        result.valueObject = parseCheckInObject(json);
                    } else if ("user_check_in_records/?size=%s".equals(httpRequest.tag)) {
                        // Records and related malls are read by parseCheckInHistory.
                        result.valueObject = parseCheckInHistory(json);
                    } else if ("user_prize_histories/?size=%s".equals(httpRequest.tag)) {
                        // A missing prizes key leaves valueObject null rather than an empty list.
                        result.valueObject = parsePrizeHistories(json);
                    } else if ("user_prize_histories/redeem".equals(httpRequest.tag)) {
                        result.valueObject = parsePrizeHistory(json);
                    } else if ("feeds/?size=%s".equals(httpRequest.tag)) {
                        // parseFeeds also overwrites the shared Feeds.feed_image_format with this
                        // reply's value.
                        result.valueObject = parseFeeds(json);
                    } else if ("dictionaries".equals(httpRequest.tag)) {
                        // Builds the DataDictionary from the beacon, mall and region arrays. Each
                        // list stays null when its array is absent, and sonicMin and sonicMax are
                        // set only when sonicminmax is present.
                        DataDictionary objResult = new DataDictionary();
                        if (json.has("sonicminmax")) {
                            JSONObject sonicminmax = json.optJSONObject("sonicminmax");
                            objResult.sonicMin = sonicminmax.optInt("min");
                            objResult.sonicMax = sonicminmax.optInt("max");
                        }
                        objResult.myBeacons = parseBeacons(json.optJSONArray("beacons"));
                        objResult.malls = parseMalls(json.optJSONArray("malls"));
                        objResult.regions = parseRegions(json.optJSONArray("regions"));
                        result.valueObject = objResult;
                    } else if ("users/recommend/".equals(httpRequest.tag)) {
                        // Collects the referral data: the points for each side, the user's code,
                        // the friend and point totals, and whether code input is enabled.
                        User user = null;
                        if (json != null) {
                            user = new User();
                            user.recommendFromPoints = json.optInt("recommendfrompoints");
                            user.recommendToPoints = json.optInt("recommendtopoints");
                            user.recommendCode = json.optString("recommendcode");
                            user.totalFriendsRecommended = json.optInt("totalfriendsrecommended");
                            user.totalPointsEarned = json.optInt("totalpointsearned");
                            user.isInputeEnabled = json.optBoolean("isinputenabled");
                        }
                        result.valueObject = user;
                    } else if ("users/event".equals(httpRequest.tag)) {
                        // The Event carries no fields; it only marks that the reply had a value
                        // object.
                        Event objReturn = null;
                        if (json != null) {
                            objReturn = new Event();
                        }
                        result.valueObject = objReturn;
                    }
                }
            }
            // Reached by every successful reply, including login replies whose success flag was
            // just overridden, and by tags with no branch, whose valueObject stays as
            // parseResponse created it.
            httpRequest.requestDelegate.apiCompleted(result, httpRequest);
        }
    }
    /**
     * Reads the daily check-in state: name, points, days in a row, whether today's check-in is
     * used, and the daily points.
     */
    private static CheckInObject parseDailyCheckInObject(JSONObject json)
    {
        CheckInObject obj = null;
        if (json != null) {
            obj = new CheckInObject();

            obj.userName = json.optString("username");
            obj.userPoints = json.optInt("userpoints");
            obj.userDaysInRow = json.optInt("userdaysinrow");
            obj.isUsed = json.optBoolean("isused");
            obj.dailyCheckInPoints = json.optInt("dailycheckinpoints");

            JSONArray dailyBonuses = json.optJSONArray("dailycheckinbonuses");

            JSONObject dailyBonus = null;
            // Each bonus entry passes its days and points to addDailyCheckInBonuses in array
            // order.
            for (int i = 0; i < dailyBonuses.length(); i++) {
                dailyBonus = dailyBonuses.optJSONObject(i);
                obj.addDailyCheckInBonuses(dailyBonus.optInt("days"), dailyBonus.optInt("points"));
            }
        }
        return obj;
    }
    /**
     * Reads a check-in create reply. Optional blocks for share points, share content and ads are
     * read only when their keys exist.
     */
    private static CheckInObject parseCheckInObject(JSONObject json) {
        CheckInObject obj = null;
        if (json != null) {
            obj = new CheckInObject();
            obj.loyaltyPoints = json.optInt("checkinloyaltypoints");
            obj.checkInPoints = json.optInt("checkinpoints");
            obj.checkInPointsFactor = json.optDouble("checkinpointsfactor");
            obj.redirectId = json.optInt("redirectid");
            obj.name = json.optString("name");
            obj.isRedirectMall = json.optBoolean("isredirectmall");
            obj.isLuckyDrawable = json.optBoolean("isluckydrawable");
            obj.luckyDrawProviderId = json.optInt("luckydrawproviderid");
            obj.providerIcon = json.optString("providericon");
            obj.isNotify = json.optBoolean("isnotification");
            obj.luckyDrawMessage = json.optString("luckydrawmessage");

            if (json.has("sharepoints")) {
                JSONObject sharepoints = json.optJSONObject("sharepoints");
                if (sharepoints != null) {
                    // Each medium's points default to 0 when its key is missing from sharepoints.
                    obj.sharePointsMap.put(ShareMedium.MediumEnum.WECHAT, sharepoints.optInt("wechat", 0));
                    obj.sharePointsMap.put(ShareMedium.MediumEnum.WEIBO, sharepoints.optInt("weibo", 0));
                    obj.sharePointsMap.put(ShareMedium.MediumEnum.MOMENT, sharepoints.optInt("moment", 0));
                }
            }

            if (json.has("sharecontent")) {
                JSONObject sharecontent = json.optJSONObject("sharecontent");
                if (sharecontent != null) {
                    obj.shareUrl = sharecontent.optString("url");
                    obj.shareTitle = sharecontent.optString("title");
                    obj.shareText = sharecontent.optString("text");
                }
            }

            // Each ad contributes its adslide text and provider id, in array order.
            if (json.has("checkinads")) {
                JSONArray checkInAds = json.optJSONArray("checkinads");
                JSONObject checkInAd = null;
                for (int i = 0; i < checkInAds.length(); i++) {
                    checkInAd = checkInAds.optJSONObject(i);
                    obj.addCheckInAds(checkInAd.optString("adslide"), checkInAd.optInt("providerid"));
                }
            }
        }
        return obj;
    }
    /**
     * Each list is created only when its key exists, so a missing checkinrecords or malls key
     * leaves that field at its default.
     */
    private static CheckInHistory parseCheckInHistory(JSONObject json)
    {
        CheckInHistory objData = null;
        if (json != null) {
            objData = new CheckInHistory();

            if (json.has("checkinrecords")) {
                objData.checkInRecords = new ArrayList<CheckInRecord>();
                JSONArray arr = json.optJSONArray("checkinrecords");
                int count = arr.length();
                JSONObject obj;
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    CheckInRecord checkInRecord = null;
                    // A non-object entry adds null, so checkInRecords keeps one slot per array
                    // element.
                    if (obj != null) {
                        checkInRecord = new CheckInRecord();
                        checkInRecord.mallId = obj.optInt("mallid");
                        checkInRecord.redirectId = obj.optInt("redirectid");
                        checkInRecord.name = obj.optString("providername");
                        checkInRecord.providerLocation = obj.optString("providerlocation");
                        checkInRecord.checkInPoints = obj.optInt("providerpoints");
                        checkInRecord.loyaltyPoints = obj.optInt("loyaltypoints");
                        checkInRecord.providerIcon = obj.optString("providericon");
                        checkInRecord.checkInDate = obj.optString("checkindate");
                        checkInRecord.isPrize = obj.optBoolean("isprize");
                        checkInRecord.providerIsMall = obj.optBoolean("providerismall");
                        checkInRecord.isRedirectMall = obj.optBoolean("isredirectmall");
                    }
                    objData.checkInRecords.add(checkInRecord);
                }
            }
            if (json.has("malls")) {
                objData.malls = new ArrayList<Mall>();
                JSONArray arr = json.optJSONArray("malls");
                int count = arr.length();
                JSONObject obj;
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    // Only id, name and icon are read, under the mall-prefixed keys, unlike the
                    // full read in parseMall.
                    Mall checkInMall = new Mall();

                    checkInMall.mallId = obj.optInt("mallid");
                    checkInMall.name = obj.optString("mallname");
                    checkInMall.icon = obj.optString("mallicon");

                    objData.malls.add(checkInMall);
                }
            }
        }
        return objData;
    }
    /**
     * Reads the user's status, percentage and remaining points, then one LoyaltyStatus per
     * loyaltystatus entry.
     */
    private static Loyalty parseLoyalty(JSONObject json)
    {
        Loyalty objResult = null;
        if (json != null) {
            objResult = new Loyalty();
            objResult.statusId = json.optInt("userstatusid");
            objResult.percentage = json.optInt("loyaltypercentage");
            objResult.pointsRemain = json.optInt("loyaltypointsremaining");

            objResult.loyaltyStatusList = new ArrayList<LoyaltyStatus>();
            JSONArray arr = json.optJSONArray("loyaltystatus");
            int count = arr.length();
            JSONObject obj;
            for (int i = 0; i < count; i++) {
                obj = arr.optJSONObject(i);
                LoyaltyStatus objLoyaltyStatus = null;
                if (obj != null) {
                    objLoyaltyStatus = new LoyaltyStatus();
                    objLoyaltyStatus.statusId = obj.optInt("statusid");
                    objLoyaltyStatus.benefitValue = obj.optInt("benefit1value");
                    objLoyaltyStatus.benefitDescription = obj.optString("benefit1description");
                }
                // Non-object entries are kept as null slots, so the list length equals the array
                // length.
                objResult.loyaltyStatusList.add(objLoyaltyStatus);
            }
        }
        return objResult;
    }
    /**
     * Returns null, not an empty list, when the array is absent. A missing lat or long becomes NaN
     * through optDouble.
     */
    private static List<Region> parseRegions(JSONArray arr)
    {
        List<Region> results = null;
        if (arr != null) {
            results = new ArrayList<Region>();
            int count = arr.length();
            JSONObject obj;
            for (int i = 0; i < count; i++) {
                obj = arr.optJSONObject(i);
                Region objResult = null;
                if (obj != null) {
                    objResult = new Region();

                    objResult.identifier = obj.optInt("identifier");
                    objResult.name = obj.optString("name");
                    objResult.latitude = obj.optDouble("lat");
                    objResult.longitude = obj.optDouble("long");
                }
                results.add(objResult);
            }
        }
        return results;
    }
    /**
     * An instance method because parseMall depends on parseProvider, which is one too. Non-object
     * elements become null entries.
     */
    private List<Mall> parseMalls(JSONArray arr)
    {
        List<Mall> results = null;
        if (arr != null) {
            results = new ArrayList<Mall>();
            int count = arr.length();
            JSONObject obj;
            for (int i = 0; i < count; i++) {
                obj = arr.optJSONObject(i);

                Mall objMall = parseMall(obj);

                results.add(objMall);
            }
        }
        return results;
    }
    /**
     * Reads one mall from either a list entry or a detail reply, plus any nested providers,
     * coupons, suggestions and feeds.
     */
    private Mall parseMall(JSONObject json) {
        Mall objResult = null;
        if (json != null) {
            objResult = new Mall();
            // Each prefixed key falls back to its plain one, so one method reads both layouts:
            // {"id":7} gives mallId 7, while {"mallid":3,"id":7} gives 3.
            objResult.mallId = json.optInt("mallid", json.optInt("id"));
            objResult.name = json.optString("mallname", json.optString("name"));
            objResult.location = json.optString("malllocation", json.optString("location"));
            objResult.points = json.optInt("mallpoints", json.optInt("points"));
            objResult.loyaltyPoints = json.optInt("mallloyaltypoints", json.optInt("loyaltypoints"));
            objResult.isVisited = json.optBoolean("isvisited");
            objResult.icon = json.optString("mallicon", json.optString("icon"));
            objResult.iconWide = json.optString("malliconwide");
            objResult.latitude = json.optDouble("lat");
            objResult.longitude = json.optDouble("long");
            objResult.mallType = json.optInt("malltype");
            objResult.isClickable = json.optBoolean("isclickable");
            objResult.isCheckinable = json.optBoolean("ischeckinable");
            objResult.isLuckyDrawable = json.optBoolean("isluckydrawable");
            objResult.luckyDrawMessage = json.optString("luckydrawmessage");
            objResult.banner = json.optString("banner");
            objResult.userStatusId = json.optInt("userstatusid");
            objResult.bannerHeader = json.optString("bannerheader");
            objResult.providersQuantity = json.optInt("providersquantity");
            objResult.couponsQuantity = json.optInt("couponsquantity");
            objResult.isRedirectMall = json.optBoolean("isredirectmall");
            objResult.redirectId = json.optInt("redirectid");
            objResult.pointsFactor = json.optDouble("mallpointsfactor");

            if (json.has("providers")) {
                objResult.providers = new ArrayList<Provider>();

                JSONArray arr = json.optJSONArray("providers");
                int count = arr.length();
                JSONObject obj;
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.providers.add(parseProvider(obj));
                }
            }

            if (json.has("coupons")) {
                objResult.coupons = new ArrayList<Coupon>();
                JSONArray arr = json.optJSONArray("coupons");
                int count = arr.length();
                JSONObject obj;
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.coupons.add(parseCoupon(obj));
                }
            }

            // Only suggestions.providers is read. Each suggested provider is parsed in full by
            // parseProvider.
            if (json.has("suggestions")) {
                JSONObject suggestions = json.optJSONObject("suggestions");
                if (suggestions.has("providers")) {
                    objResult.providerSuggestions = new ArrayList<Provider>();
                    JSONArray arr = suggestions.optJSONArray("providers");
                    int count = arr.length();
                    JSONObject obj;
                    for (int i = 0; i < count; i++) {
                        obj = arr.optJSONObject(i);
                        objResult.providerSuggestions.add(parseProvider(obj));
                    }
                }
            }
            // Every feed is parsed with this reply's feed_image_format. shopFeedsQuantity counts
            // list entries, null ones included, so it equals the array length.
            if(json.has("feeds")){
                String feed_image_format = json.optString("feed_image_format");

                JSONArray feedsArr = json.optJSONArray("feeds");
                objResult.feeds = new ArrayList<>();
                int count = feedsArr.length();
                JSONObject obj;
                for(int i = 0; i < count; i++){
                    obj = feedsArr.optJSONObject(i);
                    objResult.feeds.add(parseFeed(obj, feed_image_format));
                }
                objResult.shopFeedsQuantity = objResult.feeds.size();
            }
        }
        return objResult;
    }
    /**
     * Reads one provider, with its ads, coupons, suggested providers and shop feeds when those
     * keys exist.
     */
    private Provider parseProvider(JSONObject json) {
        Provider objResult = null;
        if (json != null) {
            objResult = new Provider();
            objResult.userStatusId = json.optInt("userstatusid");
            objResult.mallName = json.optString("mallname");
            objResult.id = json.optInt("id");
            objResult.name = json.optString("name");
            objResult.location = json.optString("location");
            objResult.description = json.optString("description");
            objResult.points = json.optInt("points");
            objResult.loyaltyPoints = json.optInt("loyaltypoints");
            objResult.icon = json.optString("icon");
            objResult.banner = json.optString("banner");
            objResult.pointsFactor = json.optDouble("pointsfactor");
            objResult.bannerSuggestion = json.optString("bannersuggestion");
            objResult.isVisited = json.optBoolean("isvisited");
            JSONArray arr;
            int count;
            JSONObject obj;

            // Non-object ad entries are skipped, so ads can be shorter than the array, whereas
            // coupons and suggestions keep a null slot.
            if (json.has("ads")) {
                arr = json.optJSONArray("ads");
                objResult.ads = new ArrayList<String>();
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    if (obj != null) {
                        objResult.ads.add(obj.optString("adslide"));
                    }
                }
            }
            if (json.has("coupons")) {
                arr = json.optJSONArray("coupons");
                objResult.coupons = new ArrayList<Coupon>();
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.coupons.add(parseCoupon(obj));
                }
            }
            // Suggested providers are read with this same method, so a suggestion may carry nested
            // suggestions of its own.
            if (json.has("suggestions")) {
                JSONObject suggestions = json.optJSONObject("suggestions");
                if (suggestions.has("providers")) {
                    objResult.providerSuggestions = new ArrayList<Provider>();
                    arr = suggestions.optJSONArray("providers");
                    count = arr.length();
                    for (int i = 0; i < count; i++) {
                        obj = arr.optJSONObject(i);
                        objResult.providerSuggestions.add(parseProvider(obj));
                    }
                }
            }
            // Shop feeds store the image format on each ShopFeeds instance, unlike parseFeed,
            // which writes it to a shared static field.
            if(json.has("feeds")){
                String feed_image_format = json.optString("feed_image_format");
                arr = json.optJSONArray("feeds");
                objResult.shopFeedsList = new ArrayList<ShopFeeds>();
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.shopFeedsList.add(parseShopFeed(obj, feed_image_format));
                }
            }
        }
        return objResult;
    }
    /**
     * Reads the region identifier and, when present, the categories version, three prize groups,
     * coupons and categories.
     */
    private static PrizeList parsePrizeList(JSONObject json)
    {
        PrizeList objResult = null;
        if (json != null) {
            objResult = new PrizeList();
            objResult.region_identifier = json.optInt("regionidentifier");
            JSONArray arr;
            int count;
            JSONObject obj;
            // Set only when present, so the field otherwise keeps its initial value from
            // PrizeList.
            if (json.has("categoriesversion")) {
                objResult.categoriesversion = json.optInt("categoriesversion");
            }
            // Each prize group is built only when its key exists and uses parsePrize for every
            // element.
            if (json.has("instorepointprizes")) {
                objResult.instorePointPrizes = new ArrayList<Prize>();
                arr = json.optJSONArray("instorepointprizes");
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.instorePointPrizes.add(parsePrize(obj));
                }
            }
            if (json.has("yueguangpointprizes")) {
                objResult.yueguangPointPrizes = new ArrayList<Prize>();
                arr = json.optJSONArray("yueguangpointprizes");
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.yueguangPointPrizes.add(parsePrize(obj));
                }
            }
            if (json.has("coupons")) {
                objResult.coupons = new ArrayList<Coupon>();
                arr = json.optJSONArray("coupons");
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.coupons.add(parseCoupon(obj));
                }
            }
            if (json.has("categories")) {
                objResult.categories = new ArrayList<Category>();
                arr = json.optJSONArray("categories");
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    Category objCategory = null;
                    if (obj != null) {
                        objCategory = new Category();

                        objCategory.id = obj.optInt("id");
                        objCategory.name = obj.optString("name");
                        objCategory.type = obj.optString("type");
                        objCategory.order = obj.optInt("order");
                        objCategory.logo = obj.optString("logo");
                        // Coordinates are set only when present, so a category without them keeps
                        // its initial values instead of NaN.
                        if (obj.has("lat")) {
                            objCategory.latitude = obj.optDouble("lat");
                        }
                        if (obj.has("long")) {
                            objCategory.longtitude = obj.optDouble("long");
                        }
                    }
                    objResult.categories.add(objCategory);
                }
            }
            if (json.has("fxprizes")) {
                objResult.fxPrizes = new ArrayList<Prize>();
                arr = json.optJSONArray("fxprizes");
                count = arr.length();
                for (int i = 0; i < count; i++) {
                    obj = arr.optJSONObject(i);
                    objResult.fxPrizes.add(parsePrize(obj));
                }
            }
        }
        return objResult;
    }
    /**
     * Reads the fx prize layout, with prizeid, prizename and the other prize-prefixed keys, into
     * the same Prize class used by the other prize parsers.
     */
    private static Prize parseFxPrize(JSONObject json)
    {
        Prize objResult = null;
        if (json != null) {
            objResult = new Prize();

            objResult.prizeId = json.optInt("prizeid");
            objResult.prizeName = json.optString("prizename");
            objResult.prizeDescription = json.optString("prizedescription");
            objResult.prizeCondition = json.optString("prizeconditions");
            objResult.userPoints = json.optInt("userpoints");
            objResult.prizePoints = json.optInt("prizepoints");
            objResult.isAffordable = json.optBoolean("isaffordable");
            objResult.isRedeemed = json.optBoolean("isredeemed");
            objResult.isProcessed = json.optBoolean("isprocessed");
            objResult.alipayId = json.optString("alipayid");
            objResult.redeemedStatusStr = json.optString("redeemedstatusstr");
        }
        return objResult;
    }
    /**
     * Reads a prize list entry. Here id maps to prizeId, points to prizePoints and icon to
     * iconWide, unlike the history layout.
     */
    private static Prize parsePrize(JSONObject obj)
    {
        Prize objResult = null;
        if (obj == null) {
            return objResult;
        }
        objResult = new Prize();

        objResult.mallName = obj.optString("mallname");
        objResult.providerName = obj.optString("providername");
        objResult.prizeId = obj.optInt("id");
        objResult.name = obj.optString("name");
        objResult.prizePoints = obj.optInt("points");
        objResult.iconWide = obj.optString("icon");
        objResult.redirectId = obj.optInt("redirectid");
        objResult.isAffordable = obj.optBoolean("isaffordable");
        objResult.isRedeemed = obj.optBoolean("isredeemed");
        objResult.isProcessed = obj.optBoolean("isprocessed");
        objResult.alipayId = obj.optString("alipayid");
        objResult.statusStr = obj.optString("statusstr");

        // Category ids are copied in order; a non-numeric element becomes 0 through optInt.
        if (obj.has("categoriesids")) {
            JSONArray cats = obj.optJSONArray("categoriesids");
            int count = cats.length();
            objResult.categoryId = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                objResult.categoryId.add(cats.optInt(i));
            }
        }
        return objResult;
    }
    /**
     * Reads a coupon entry, including its provider, expiry, the RGB colour text and any category
     * ids.
     */
    private static Coupon parseCoupon(JSONObject json)
    {
        Coupon objCoupon = null;
        if (json != null) {
            objCoupon = new Coupon();

            objCoupon.mallName = json.optString("mallname");
            objCoupon.providerName = json.optString("providername");
            objCoupon.providerId = json.optInt("providerid");
            objCoupon.providerIcon = json.optString("providericon");
            objCoupon.id = json.optInt("id");
            objCoupon.name = json.optString("name");
            objCoupon.isUsed = json.optBoolean("isused");
            objCoupon.expiryDate = json.optString("expirydate");
            // The key is upper-case RGB, as in parsePrizeHistory.
            objCoupon.rgb = json.optString("RGB");

            if (json.has("categoriesids")) {
                JSONArray cats = json.optJSONArray("categoriesids");
                int count = cats.length();
                objCoupon.categoryId = new ArrayList<Integer>();
                for (int i = 0; i < count; i++) {
                    objCoupon.categoryId.add(cats.optInt(i));
                }
            }
        }
        return objCoupon;
    }
    /**
     * Returns null when the value object or its prizes key is missing. Each element goes through
     * parsePrizeHistory, which yields null for non-objects.
     */
    private static List<Prize> parsePrizeHistories(JSONObject json)
    {
        List<Prize> objList = null;
        if ((json == null) || (!json.has("prizes"))) {
            return objList;
        }
        objList = new ArrayList<Prize>();
        JSONArray arr = json.optJSONArray("prizes");
        int count = arr.length();
        JSONObject obj;
        for (int i = 0; i < count; i++) {
            obj = arr.optJSONObject(i);
            objList.add(parsePrizeHistory(obj));
        }
        return objList;
    }
    /**
     * Reads the prize-history layout shared by detail, redeem, lucky draw and history replies.
     */
    private static Prize parsePrizeHistory(JSONObject json)
    {
        Prize objResult = null;
        if (json != null) {
            objResult = new Prize();

            objResult.prizeId = json.optInt("prizeid");
            objResult.name = json.optString("prizename");
            objResult.mallName = json.optString("mallname");
            objResult.providerName = json.optString("providername");
            objResult.icon = json.optString("providericon");
            objResult.description = json.optString("prizedescription");
            objResult.historyId = json.optInt("prizehistoryid");
            objResult.prizePoints = json.optInt("prizepoints");
            objResult.userPoints = json.optInt("userpoints");
            // Both flags are read as integers, so 1 gives true and 0 or a missing key gives false.
            objResult.isAffordable = json.optInt("isaffordable") != 0;
            objResult.isSoldOut = json.optInt("issoldout") != 0;
            objResult.isLuckyDraw = json.optBoolean("isluckydraw");
            objResult.banner = json.optString("prizebanner");
            objResult.qrCodeString = json.optString("QRcodestring");
            objResult.expiryDate = json.optString("expirydate");
            objResult.isUrgentExpiry = json.optBoolean("isurgentexpiry");
            // providerId comes from redirectid, and both icon and providerIcon come from
            // providericon.
            objResult.providerId = json.optInt("redirectid");
            objResult.providerIsMall = json.optBoolean("providerismall");
            objResult.isRedirectMall = json.optBoolean("isredirectmall");
            objResult.prizeType = json.optInt("prizetype");
            objResult.usage = json.optInt("usage");
            objResult.rgb = json.optString("RGB");
            objResult.isRedeemed = json.optBoolean("isredeemed");
            objResult.transactionPoints = json.optInt("transactionpoints");
            objResult.providerIcon = json.optString("providericon");
            objResult.isWon = json.optBoolean("iswon");
            objResult.prizeCondition = json.optString("prizeconditions");
        }
        return objResult;
    }
    /**
     * Stores the token and uuid first, then reads the context block: each alert code goes to
     * AlertManager and isdailycheckinable goes to AppDataManager.
     */
    private void saveSession(JSONObject json) {
        this.appDataManager.setUserToken(json.optString("user_token"));
        this.appDataManager.setUUID(json.optString("uuid"));
        JSONObject context = json.optJSONObject("context");

        // Alert codes are added in array order, one addAlert call per element.
        JSONArray alerts = context.optJSONArray("alert");
        int count = alerts.length();
        for (int i = 0; i < count; i++) {
            AlertManager.getInstance().addAlert(alerts.optInt(i));
        }
        this.appDataManager.setIsDailyCheckInAble(context.optBoolean("isdailycheckinable"));
    }
    /**
     * Turns the beacons array into MyBeacon objects, choosing the subclass by type. Non-object
     * elements become null entries, and a null array gives null.
     */
    private static List<MyBeacon> parseBeacons(JSONArray arr) {
        List<MyBeacon> retList = null;
        if (arr != null) {
            retList = new ArrayList<MyBeacon>();
            int count = arr.length();
            JSONObject obj;
            for (int i = 0; i < count; i++) {
                obj = arr.optJSONObject(i);
                MyBeacon beacon = null;
                if (obj != null) {
                    int type = obj.optInt("type");
                    // Type 1 builds a MyBeaconKontakt, 2 a MyBeaconLocation, 3 a MyBeaconWifi, and
                    // any other value a plain MyBeacon.
                    if (type == 1) {
                        beacon = new MyBeaconKontakt();
                    } else if (type == 2) {
                        // The location list is read from this entry's locations array.
                        beacon = parseBeaconLocations(obj.optJSONArray("locations"));
                    } else if (type == 3) {
                        // Wifi settings come from wattributes: rssi, the number of signals
                        // required and the time frame.
                        beacon = new MyBeaconWifi();
                        JSONObject wattributes = obj.optJSONObject("wattributes");
                        ((MyBeaconWifi) beacon).rssiThreshold = wattributes.optInt("rssi");
                        ((MyBeaconWifi) beacon).signalsRequired = wattributes.optInt("number");
                        ((MyBeaconWifi) beacon).timeFrame = wattributes.optInt("timeframe");
                        JSONArray macs = wattributes.optJSONArray("macs");

                        int macCount = macs.length();
                        ((MyBeaconWifi) beacon).mac = "";
                        // Only the first MAC string is kept: ["AA","BB"] gives "AA", and an empty
                        // array leaves "".
                        if (macCount > 0) {
                            ((MyBeaconWifi) beacon).mac += macs.optString(0);
                        }
                    } else {
                        beacon = new MyBeacon();
                    }
                    // These fields are set after the type switch, so they apply to whichever
                    // subclass was built, including a location beacon.
                    beacon.pId = obj.optString("pid");
                    beacon.beaconType = type;
                    beacon.range = obj.optInt("range");
                    beacon.mallId = obj.optInt("mallid");
                }
                retList.add(beacon);
            }
        }
        return retList;
    }
    /**
     * Builds one MyBeaconLocation holding every location entry as a MyLocation, in array order.
     */
    private static MyBeacon parseBeaconLocations(JSONArray arr) {
        MyBeaconLocation beacon = new MyBeaconLocation();
        beacon.locations = new ArrayList<MyLocation>();
        JSONObject obj;
        int locationCount = arr.length();
        for (int j = 0; j < locationCount; j++) {
            obj = arr.optJSONObject(j);
            // MyLocation is an inner class, so each one is created through the beacon instance
            // with beacon.new.
            beacon.locations.add(beacon.new MyLocation(obj.optString("pid"), obj.optDouble("lat"), obj.optDouble("long"), obj.optInt("range")));
        }
        return beacon;
    }
    /**
     * Reads the region identifier and every feed, all parsed with the reply's feed_image_format.
     */
    private static FeedsList parseFeeds(JSONObject json) {
        FeedsList res = null;
        if (json != null) {
            res = new FeedsList();
            res.feeds = new ArrayList<Feeds>();
            String feed_image_format = json.optString("feed_image_format");
            res.region_identifier = json.optInt("regionidentifier");
            JSONArray feedsArr = json.optJSONArray("feeds");
            int count = feedsArr.length();
            JSONObject obj;
            for(int i = 0; i < count; i++){
                obj = feedsArr.optJSONObject(i);
                res.feeds.add(parseFeed(obj, feed_image_format));
            }
        }
        return res;
    }
    /**
     * Reads the common feed fields and the optional parent, then fills one type-specific block
     * chosen by type.
     */
    private static Feeds parseFeed(JSONObject obj, String feed_image_format){
        Feeds objFeed = null;
        if(obj != null){
            objFeed = new Feeds();
            objFeed.type = obj.optInt("type");
            objFeed.title = obj.optString("title");
            objFeed.subtitle = obj.optString("subtitle");
            objFeed.resourceType = obj.optInt("resource_type");
            objFeed.resourceId = obj.optInt("resource_id");
            objFeed.priority = obj.optInt("priority");
            // Writes a static field, so every Feeds object sees the format of the most recently
            // parsed feed.
            Feeds.feed_image_format = feed_image_format;
            JSONObject parent = obj.optJSONObject("parent");
            if(parent != null){
                objFeed.feedParent = new Feeds.FeedParent();
                objFeed.feedParent.resourceType = parent.optInt("resource_type");
                objFeed.feedParent.resourceId = parent.optInt("resource_id");
                objFeed.feedParent.resourceName = parent.optString("resource_name");
                objFeed.feedParent.resourceIcon = parent.optString("resource_icon");
            }
            // Type 1 reads default, 2 suggestion_provider, 3 coupon and 4 mosaic, each only when
            // that key is present. Other types keep only the common fields.
            if(objFeed.type == 1 && obj.has("default")){
                JSONObject defaultObj = obj.optJSONObject("default");
                objFeed.defaultFeed = new Feeds.Default();
                objFeed.defaultFeed.id = defaultObj.optInt("id");
                objFeed.defaultFeed.redirectType = defaultObj.optInt("redirect_type");
                objFeed.defaultFeed.url = defaultObj.optString("url");
                objFeed.defaultFeed.thumbNail = defaultObj.optString("thumbnail");
                objFeed.defaultFeed.date = defaultObj.optString("date");
            }
            else if(objFeed.type == 2 && obj.has("suggestion_provider")){
                JSONObject provider = obj.optJSONObject("suggestion_provider");
                objFeed.suggestionProvider = new Provider();
                // The provider id comes from the feed's resource_id, since the suggestion block
                // carries no id of its own.
                objFeed.suggestionProvider.id = objFeed.resourceId;
                objFeed.suggestionProvider.name = provider.optString("name");
                objFeed.suggestionProvider.location = provider.optString("location");
                objFeed.suggestionProvider.points = provider.optInt("points");
                objFeed.suggestionProvider.loyaltyPoints = provider.optInt("loyaltypoints");
                objFeed.suggestionProvider.pointsFactor = provider.optDouble("pointsfactor");
                objFeed.suggestionProvider.isVisited = provider.optBoolean("isvisited");
                objFeed.suggestionProvider.bannerSuggestion = provider.optString("banner");
            }
            else if(objFeed.type == 3 && obj.has("coupon")){
                JSONObject coupon = obj.optJSONObject("coupon");
                objFeed.coupon = new Coupon();
                // The coupon takes its mall name and provider icon from the parent block read
                // above, and its title from the feed.
                objFeed.coupon.mallName = objFeed.feedParent.resourceName;
                objFeed.coupon.id = coupon.optInt("id");
                objFeed.coupon.name = coupon.optString("name");
                objFeed.coupon.expiryDate = coupon.optString("expirydate");
                objFeed.coupon.usage = coupon.optInt("usage");
                objFeed.coupon.rgb = coupon.optString("RGB");
                objFeed.coupon.description = coupon.optString("description");

                objFeed.coupon.providerIcon = objFeed.feedParent.resourceIcon;
                objFeed.coupon.title = objFeed.title;
            }
            else if(objFeed.type == 4 && obj.has("mosaic")){
                JSONObject mosaic = obj.optJSONObject("mosaic");
                objFeed.shopFeed = new Feeds.ShopFeeds();
                objFeed.shopFeed.id = mosaic.optInt("id");
                objFeed.shopFeed.date = mosaic.optString("date");
                JSONArray imageIdsArr = mosaic.optJSONArray("imageids");
                // The id array has the same length as imageids, and each element is copied through
                // optInt.
                objFeed.shopFeed.imageIds = new int[imageIdsArr.length()];
                for(int j = 0; j < objFeed.shopFeed.imageIds.length; j++){
                    objFeed.shopFeed.imageIds[j] = imageIdsArr.optInt(j);
                }
            }
        }
        return objFeed;
    }
    /**
     * Reads one provider shop feed, keeping the image format on the instance and copying imageids
     * into an int array.
     */
    private static ShopFeeds parseShopFeed(JSONObject obj, String feed_image_format){
        ShopFeeds objFeed = null;
        if(obj != null){
            objFeed = new ShopFeeds();
            objFeed.feedId = obj.optInt("id");
            objFeed.title = obj.optString("title");
            objFeed.subtitle = obj.optString("subtitle");
            objFeed.date = obj.optString("date");
            objFeed.feed_image_format = feed_image_format;
            JSONArray imageIdsArr = obj.optJSONArray("imageids");
            objFeed.imageIds = new int[imageIdsArr.length()];
            for(int i = 0; i < objFeed.imageIds.length; i++){
                objFeed.imageIds[i] = imageIdsArr.optInt(i);
            }
        }
        return objFeed;
    }
    /**
     * Parses the envelope. If the body is not JSON or lacks result, the JSONException leaves the
     * holder without json or failReason.
     */
    private ApiCallHolder parseResponse(String strData)
    {
        ApiCallHolder holder = new ApiCallHolder(this, (byte) 0);
        holder.apiResult = new ApiResult();
        try
        {
            JSONObject jsonRoot = new JSONObject(strData);
            // Only the exact text SUCCESS counts as success.
            holder.apiResult.success = "SUCCESS".equals(jsonRoot.getString("result"));
            if (jsonRoot.has("value"))
            {
                holder.json = jsonRoot.optJSONObject("value");
                // On failure the reason comes from value.reason. On success failReason is never
                // set.
                if ((!holder.apiResult.success) && (holder.json != null)) {
                    holder.apiResult.failReason = holder.json.optString("reason");
                }
            }
        }
        catch (JSONException e) {
        }
        return holder;
    }
    /**
     * AUTH_ reasons turn off auto-login and show a fixed login-error dialog. Any other reason,
     * including null, is mapped by reasonToMessage and shown with a fixed title.
     */
    public static void handleMessageForReason(String reason, Context context)
    {
        if ((reason != null) && (reason.startsWith("AUTH_")))
        {
            AppDataManager sessionManager = AppDataManager.getInstance();
            // Turning auto-login off here happens before the dialog is shown and does not depend
            // on the user's response.
            sessionManager.setAutoLogin(false);
            new AlertDialog.Builder(context).setTitle("错误").setMessage("登入错误，请重新登入。").setPositiveButton(17039370, new IgnoreDialogClickListener()).show();
        }
        else
        {
            showAlert(reasonToMessage(reason), "错误", context);
        }
    }


    /**
     * An AppCompatActivity argument selects this overload over the Context one, since it is more
     * specific. It falls back to the default title.
     */
    public static void handleMessageForReason(String reason, AppCompatActivity context)
    {
        handleMessageForReason(reason, null, context);
    }
    /**
     * Same behaviour as the Context overload, except that the title can be chosen and a null title
     * becomes the default; the AUTH_ dialog uses EmptyDialogClickListener.
     */
    public static void handleMessageForReason(String reason, String title, AppCompatActivity context)
    {
        if (title == null) {
            title = "错误";
        }
        if ((reason != null) && (reason.startsWith("AUTH_")))
        {
            AppDataManager sessionManager = AppDataManager.getInstance();
            sessionManager.setAutoLogin(false);
            new AlertDialog.Builder(context).setTitle(title).setMessage("登入错误，请重新登入。").setPositiveButton(17039370, new EmptyDialogClickListener()).show();
        }
        else
        {
            showAlert(reasonToMessage(reason), title, context);
        }
    }
    /**
     * Maps a failure reason to the text shown to the user. An unknown code gets a generic message.
     */
    private static String reasonToMessage(String reason)
    {
        // A null reason means the reply carried no failure reason, for example when it was not
        // JSON, so the connection-error text is used.
        if (reason == null) {
            return "连接服务器错误，请检查网络链接";
        }
        if (reason.equals("PHONE_EXIST")) {
            return "该电话号码已被注册。";
        }
        if (reason.equals("PHONE_REQUIRED")) {
            return "电话号码不能留空。";
        }
        if (reason.equals("WRONG_PHONE")) {
            return "电话号码格式错误。";
        }
        if (reason.equals("WRONG_FORMAT")) {
            return "格式错误。";
        }
        if (reason.equals("NO_PHONE")) {
            return "电话号码不存在。";
        }
        if (reason.equals("WRONG_CODE")) {
            return "短信验证码错误，请再试一次。";
        }
        if (reason.equals("WRONG_DEVICE")) {
            return "登陆错误，请重新登录。";
        }
        if (reason.equals("WRONG_DEVICE_TYPE")) {
            return "机器类型错误。";
        }
        if (reason.equals("SMS_SEND_ERROR")) {
            return "短信发送错误，请联系晴川工作人员。";
        }
        if (reason.equals("MG_SMS_SENT")) {
            return "短信发送成功。";
        }
        if (reason.equals("MG_SMS_TOO_FREQUENT")) {
            return "请在60秒后重新尝试。";
        }
        if (reason.equals("SMS_TIMEOUT")) {
            return "短信验证超时，请稍后尝试。";
        }
        if (reason.equals("MG_NAME_REQUIRED")) {
            return "请填上你的名字。";
        }
        if (reason.equals("MG_PRIVACY_NOT_CHECKED")) {
            return "需要同意服务协议及隐私政策。";
        }
        if (reason.equals("NO_PRIZE")) {
            return "抱歉!该商场暂时没有可换领的礼品,请稍後查阅。";
        }
        if (reason.equals("NO_RECOMMEND_CODE")) {
            return "推荐码错误，请检查拼写。";
        }
        if (reason.equals("OUT_OF_STOCK")) {
            return "礼品库存不足。";
        }
        // Any code not listed above, including AUTH_ reasons if they reach this method, gets this
        // generic text.
        return "未知错误，请联系晴川工作人员。";
    }
    /**
     * Shows a dialog with the given title and message. The positive button's listener is a
     * RedeemDialogClickListener2 built with the same context.
     */
    private static void showAlert(String message, String title, Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(17039370, new RedeemDialogClickListener2(context));
        builder.show();
    }


}
