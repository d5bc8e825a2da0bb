/*
 * Builds the shopper API requests, all against one fixed base URL, and turns the JSON replies into
 * the app's data objects. Each public request method fills a new HttpRequest with URL, method,
 * form fields and a tag string. It sets the caller's ApiRequestDelegate plus this shared instance
 * as the low-level delegate, then sends the request. When a request finishes, requestCompleted
 * reads the common result/value envelope and sends failures with an AUTH_ reason to a rate-limited
 * automatic re-login. Otherwise it picks a parser by matching the tag and passes the ApiResult to
 * the caller's delegate. Login replies store the token and uuid in AppDataManager, and static
 * helpers turn server reason codes into alert dialogs.
 */
package com.welnedor.android.shoppingmallandroid.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.welnedor.android.shoppingmallandroid.data.Category;
import com.welnedor.android.shoppingmallandroid.data.CheckInHistory;
import com.welnedor.android.shoppingmallandroid.data.CheckInObject;
import com.welnedor.android.shoppingmallandroid.data.CheckInRecord;
import com.welnedor.android.shoppingmallandroid.data.DataDictionary;
import com.welnedor.android.shoppingmallandroid.data.Feeds;
import com.welnedor.android.shoppingmallandroid.data.FeedsList;
import com.welnedor.android.shoppingmallandroid.data.Loyalty;
import com.welnedor.android.shoppingmallandroid.data.LoyaltyStatus;
import com.welnedor.android.shoppingmallandroid.data.Mall;
import com.welnedor.android.shoppingmallandroid.data.MallDetail;
import com.welnedor.android.shoppingmallandroid.data.MallsList;
import com.welnedor.android.shoppingmallandroid.data.MyBeacon;
import com.welnedor.android.shoppingmallandroid.data.MyBeaconKontakt;
import com.welnedor.android.shoppingmallandroid.data.MyBeaconWifi;
import com.welnedor.android.shoppingmallandroid.data.Prize;
import com.welnedor.android.shoppingmallandroid.data.PrizeDetail;
import com.welnedor.android.shoppingmallandroid.data.PrizeList;
import com.welnedor.android.shoppingmallandroid.data.PrizeLuckyDraw;
import com.welnedor.android.shoppingmallandroid.data.PrizeRecord;
import com.welnedor.android.shoppingmallandroid.data.ProviderDetail;
import com.welnedor.android.shoppingmallandroid.data.ProvidersList;
import com.welnedor.android.shoppingmallandroid.data.User;
import com.welnedor.android.shoppingmallandroid.data.Version;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiEnvelope;
import unnamed.AuthRetryCallback;
import unnamed.ActivityAuthClickListener;
import unnamed.ContextAuthClickListener;
import unnamed.OkDismissListener;

/**
 * Acts as the HttpRequestDelegate of every request it builds, so every response created here comes
 * back through requestCompleted on this one shared object.
 */
public class ApiManager implements HttpRequestDelegate {
	/**
	 * Created lazily by getInstance and shared by all callers, so the lastAuthRetry throttle below
	 * is process-wide rather than per screen.
	 */
	private static ApiManager instance = null;

    /**
     * The first call creates the instance and runs HttpRequest.initTrust; later calls return the
     * same object without running initTrust again.
     */
    public static ApiManager getInstance() {
    	if ( instance == null ) { 
    		instance = new ApiManager();
    		HttpRequest.initTrust();
    	}
    	return instance; 
    }
    
    /**
     * When handleAuthFailure last started an automatic re-login; null until the first AUTH_
     * failure. It limits re-logins to one per 300 seconds.
     */
    private Date lastAuthRetry;
    
    public void version(int version, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("version/%d", version));
        // Tags hold the unformatted pattern, not the final URL, because requestCompleted matches
        // them against the same literals. Changing a tag here without changing its branch there
        // leaves valueObject unset for that call.
        request.tag = "version/%d";
        request.method = "GET";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.doRequest();
    }
    
    /**
     * Registration needs only the success flag: requestCompleted has an empty branch for this tag,
     * so valueObject stays unset.
     */
    public void usersCreate(String phone, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "users/create/");
        request.tag = "users/create/";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user[phone]", phone);
        request.doRequest();
    }
    
    /**
     * Also called by handleAuthFailure for the automatic re-login. On a SUCCESS envelope,
     * requestCompleted stores user_token and uuid through handleLoginResponse and sets success
     * from whether a token came back.
     */
    public void usersLogin(String phone, String deviceUid, ApiRequestDelegate delegate) { 
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "users/login/");
        request.tag = "users/login/";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user[phone]", phone);
        request.putPostParams("user[deviceUID]", deviceUid);
        request.doRequest();
    }
    
    public void usersMe(String phone, String userToken, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        // size goes both into the query string and into the form body. The other POST calls that
        // take size follow the same pattern.
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("users/me/?size=%s", size));
        request.tag = "users/me/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    /**
     * Shares its tag with usersEditIcon, so both replies go through parseUserUpdate rather than
     * parseUser.
     */
    public void usersEdit(String phone, String userToken, String field, String value, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("users/edit/?size=%s", size));
        request.tag = "users/edit/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("field", field);
        request.putPostParams("value", value);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    /**
     * Multipart form of usersEdit. Instead of a plain value field, the file at m_filePath is
     * attached, and m_filename is set to "value", the same key usersEdit sends as text.
     */
    public void usersEditIcon(String phone, String userToken, String field, String m_filePath, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("users/edit/?size=%s", size));
        request.tag = "users/edit/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.isMultiPart = true;
        request.m_filePath = m_filePath;
        request.m_filename = "value";
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("field", field);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void usersLoyalty(String userToken, String phone, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("users/loyalty/?size=%s", size));
        request.tag = "users/loyalty/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void smsSend(String phone, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "sms/send/");
        request.tag = "sms/send/";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.doRequest();
    }
	
    /**
     * devicetype is always sent as the literal ANDROID. The reply is not parsed; requestCompleted
     * leaves valueObject unset for this tag.
     */
    public void smsVerify(String phone, String smsCode, String deviceUid, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "sms/verify/");
        request.tag = "sms/verify/";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("smscode", smsCode);
        request.putPostParams("deviceUID", deviceUid);
        request.putPostParams("devicetype", "ANDROID");
        request.doRequest();
    }
	
    @SuppressWarnings("deprecation")
	public void userCheckInCreate(String phone, String userToken, String detectionid, String detectiontype, String detectionmode, String size, ApiRequestDelegate delegate) { 
        HttpRequest request = new HttpRequest();
        // The detection values are formatted into the query string and are also posted as form
        // fields below, together with phone and token.
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&size=%s", detectionid, detectionmode, detectiontype, size));
        request.tag = "user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        // The only request built in this class with isHMAC set to true.
        request.isHMAC = true;
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("detectionid", detectionid);
        request.putPostParams("detectiontype", detectiontype);
        request.putPostParams("detectionmode", detectionmode);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void checkInHistories(String userToken, String phone, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("user_check_in_records/?size=%s", size));
        request.tag = "user_check_in_records/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("size", size);
        request.doRequest();
    }
	
    @SuppressWarnings("deprecation")
	public void mallsList(String userToken, String phone, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("malls/?size=%s", size));
        request.tag = "malls/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void mallsDetail(String userToken, String phone, int mallId, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("malls/show/?size=%s", size));
        request.tag = "malls/show/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("mallid", String.valueOf(mallId));
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    /**
     * A GET with no phone or token. Its reply uses parsePrizeList, the same parser as prizesList.
     */
    public void mallPrizes(int mallId, String size, ApiRequestDelegate delegate) {
    	HttpRequest request = new HttpRequest(); 
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("mall_prizes/%d?size=%s", mallId, size));
        request.tag = "mall_prizes/%d?size=%s";
        request.method = "GET";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.doRequest();
    }

    /**
     * A GET with the provider id in the path; the reply goes to parseProviderDetail.
     */
    public void providersDetail(int providerId, String size, ApiRequestDelegate delegate) {
    	HttpRequest request = new HttpRequest(); 
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("providers/%d?size=%s", providerId, size));
        request.tag = "providers/%d?size=%s";
        request.method = "GET";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.doRequest();
    }
    
    /**
     * The global prize catalogue. Its reply shares parsePrizeList with mallPrizes, so both may
     * carry categories and categoriesversion.
     */
    public void prizesList(String size, ApiRequestDelegate delegate) {
    	HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("prizes/?size=%s", size));
        request.tag = "prizes/?size=%s";
        request.method = "GET";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.doRequest();
    }
    
    /**
     * prizeId is a String here but an int in prizesRedeem; both are posted under the same prizeid
     * key.
     */
    public void prizesDetail(String userToken, String phone, String prizeId, String size, ApiRequestDelegate delegate) {
    	HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("prizes/get/?size=%s", size));
        request.tag = "prizes/get/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("prizeid", prizeId);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void prizesRedeem(String phone, String userToken, int prizeId, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "prizes/redeem/");
        request.tag = "prizes/redeem/";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("prizeid", String.valueOf(prizeId));
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void prizeLuckyDraw(String userToken, String phone, int providerId, int prizeId, int typeId, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "prizes/lucky_draw");
        request.tag = "prizes/lucky_draw";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("providerid", String.valueOf(providerId));
        request.putPostParams("prizeid", String.valueOf(prizeId));
        request.putPostParams("typeid", String.valueOf(typeId));
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void userPrizeHistories(String userToken, String phone, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("user_prize_histories/?size=%s", size));
        request.tag = "user_prize_histories/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void userPrizeHistoriesRedeem(String userToken, String phone, int prizeHistoryId, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "user_prize_histories/redeem");
        request.tag = "user_prize_histories/redeem";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.putPostParams("prizehistoryid", String.valueOf(prizeHistoryId));
        request.putPostParams("size", size);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void feedsList(String userToken, String phone, String size, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", String.format("feeds/?size=%s", size));
        request.tag = "feeds/?size=%s";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;
        request.putPostParams("phone", phone);
        request.putPostParams("user_token", userToken);
        request.putPostParams("size", size);
        
        // These verbose logs write the URL, tag, phone and size as plain text.
        Log.v("FEEDS URL", String.valueOf(request.url));        
        Log.v("FEEDS tag", String.valueOf(request.tag));
        Log.v("FEEDS userPhone", String.valueOf(phone));
        // the token itself is never written to the log
        Log.v("FEEDS userToken", userToken == null ? "null" : "<redacted>");
        Log.v("FEEDS size", String.valueOf(size));

        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void recommendCode(String userToken, String phone, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "users/recommend/");
        request.tag = "users/recommend/";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;

        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.doRequest();
    }
    
    @SuppressWarnings("deprecation")
	public void beaconSetting(String userToken, String phone, ApiRequestDelegate delegate) {
        HttpRequest request = new HttpRequest();
        request.url = String.format("%s/shopper/%s", "https://api.mall-app.example/v3", "beacons");
        request.tag = "beacons";
        request.method = "POST";
        request.requestDelegate = delegate;
        request.delegate = this;

        request.putPostParams("user_token", userToken);
        request.putPostParams("phone", phone);
        request.doRequest();
    }
    
    @Override
	public void requestCompleted(HttpRequest request) {
    	// Without a caller delegate the response is dropped entirely: nothing is parsed and no
    	// re-login starts.
    	if ( request.requestDelegate != null ) {
    		// parseEnvelope never returns null. A reply that is not JSON arrives as a failure with
    		// a null failReason.
    		ApiEnvelope apiEnvelope = parseEnvelope(request.responseString);
    		
    		ApiResult apiResult = apiEnvelope.result;
    		if ( apiResult.success == false ) {  
    			// Only failures whose reason starts with AUTH_ go to the re-login path. Any other
    			// failure, including a null reason, reaches the caller at once.
    			if ( apiResult.failReason != null && apiResult.failReason.startsWith("AUTH_") ) {  
    				handleAuthFailure(request, apiResult);
    			} else {
    				request.requestDelegate.apiCompleted(apiResult, request);
    			}
    			// Returning here keeps the tag parsers from running on failure data.
    			return;
    		}

    		JSONObject apiValue = apiEnvelope.data;
    		// Tags with no parser, this one and sms/send/, leave valueObject unset. A tag matching
    		// no branch falls through the same way and still reaches the delegate.
    		if ( "users/create/".equals(request.tag) || "sms/verify/".equals(request.tag) ) {
    			// nothing
    		} else if ( "version/%d".equals(request.tag) ) {
    			apiResult.valueObject = parseVersion(apiValue);
    		} else if ( "malls/?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseMallsList(apiValue);
    		} else if ( "malls/show/?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseMallDetail(apiValue);
    		} else if ( "mall_prizes/%d?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parsePrizeList(apiValue);
    		} else if ( "sms/send/".equals(request.tag) ) {

    		} else if ( "users/login/".equals(request.tag) ) { 
    			// Login overrides success: a SUCCESS envelope without user_token still reaches the
    			// caller as a failure, with failReason null.
    			apiResult.success = handleLoginResponse(apiValue);
    		} else if ( "prizes/?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parsePrizeList(apiValue); 
            } else if ( "prizes/get/?size=%s".equals(request.tag) ) {
                apiResult.valueObject = parsePrizeDetail(apiValue);
            } else if ( "prizes/redeem/".equals(request.tag) ) {
                apiResult.valueObject = parsePrizeDetail(apiValue);
            } else if ( "prizes/lucky_draw".equals(request.tag) ) {
                apiResult.valueObject = parsePrizeLuckyDraw(apiValue);
    		} else if ( "providers/%d?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseProviderDetail(apiValue);
    		} else if ( "users/me/?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseUser(apiValue);
    		} else if ( "users/edit/?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseUserUpdate(apiValue);
    		} else if ( "users/loyalty/?size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseLoyalty(apiValue);
    		} else if ( "user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&size=%s".equals(request.tag) ) {
    			apiResult.valueObject = parseCheckInObject(apiValue);
            } else if ( "user_check_in_records/?size=%s".equals(request.tag) ) {
            	apiResult.valueObject = parseCheckInHistory(apiValue);
            } else if ( "user_prize_histories/?size=%s".equals(request.tag) ) {
            	apiResult.valueObject = parsePrizeRecords(apiValue);
            } else if ( "user_prize_histories/redeem".equals(request.tag) ) {
                // Redeem replies from both prize endpoints are read the same way as a prize
                // detail.
                apiResult.valueObject = parsePrizeDetail(apiValue);
            } else if ( "feeds/?size=%s".equals(request.tag) ) {
            	Log.v("Feeds INTO parseFeedsList", "method");
                apiResult.valueObject = parseFeedsList(apiValue);
            } else if ( "beacons".equals(request.tag) ) {
            	apiResult.valueObject = parseDataDictionary(apiValue);
            } else if ( "users/recommend/".equals(request.tag) ) {
            	apiResult.valueObject = parseRecommendInfo(apiValue);
            }
    		// Reached for every successful envelope, whether or not a parser ran.
    		request.requestDelegate.apiCompleted(apiResult, request);
    	}
    }
    
    /**
     * Either list is null when its array key is missing, because parseMyBeacons and parseMalls
     * return null for a null array.
     */
    private DataDictionary parseDataDictionary(JSONObject obj) {
    	DataDictionary dataDictionary = new DataDictionary();
    	
    	dataDictionary.myBeacons = parseMyBeacons(obj.optJSONArray("beacons"));
    	dataDictionary.malls = parseMalls(obj.optJSONArray("malls"));
    	
    	return dataDictionary;
    }
    
    /**
     * Absent keys read as 0 for the codes and as an empty string for the names, through the opt
     * getters.
     */
    private Version parseVersion(JSONObject obj) {
    	Version version;
    	if ( obj == null ) { 
    		version = null;
    	} else {
    		version = new Version();
    		
    		version.currentVersionCode = obj.optInt("currentVersionCode");
    		version.currentVersionName = obj.optString("currentVersionName");
    		version.minVersionCode = obj.optInt("minVersionCode"); 
    		version.minVersionName = obj.optString("minVersionName");
    	}
    	return version;
    }
    
    /**
     * Missing keys fall back to 0, false or an empty string. Ad entries are added one by one
     * through addCheckInAds, pairing each slide with its provider id.
     */
    private CheckInObject parseCheckInObject(JSONObject obj) {
    	CheckInObject object;
    	if ( obj == null ) {
    		object = null; 
    	} else {
    		object = new CheckInObject(); 
    		
    		object.loyaltyPoints = obj.optInt("checkinloyaltypoints");
    		object.checkInPoints = obj.optInt("checkinpoints"); 
    		object.redirectId = obj.optInt("redirectid");
    		object.name = obj.optString("name");
    		object.isRedirectMall = obj.optBoolean("isredirectmall");
    		object.isLuckyDrawable = obj.optBoolean("isluckydrawable");
    		object.luckyDrawProviderId = obj.optInt("luckydrawproviderid"); 
    		object.providerIcon = obj.optString("providericon");
    		
    		if ( obj.has("checkinads") ) { 
    			JSONArray providerAds = obj.optJSONArray("checkinads");
    			int length = providerAds.length();
    			for ( int i = 0; i < length; i++ ) {
    				JSONObject ads = providerAds.optJSONObject(i); 
    				object.addCheckInAds(ads.optString("adslide"), ads.optInt("providerid"));
    			}
    		}
    	}
    	return object;
    }
    
    /**
     * Each list is created only when its key is present. A missing key leaves that field
     * untouched, while a present but empty array gives an empty list.
     */
    private CheckInHistory parseCheckInHistory(JSONObject json) { 
    	CheckInHistory history;
    	if ( json == null ) {
    		history = null;
    	} else { 
    		history = new CheckInHistory(); 
    		
    		if ( json.has("checkinrecords") ) {
    			history.checkInRecords = new ArrayList<CheckInRecord>(); 
    			JSONArray checkInRecords = json.optJSONArray("checkinrecords"); 
    			int length = checkInRecords.length();
    			for ( int i = 0; i < length; i++ ) {
    				history.checkInRecords.add(parseCheckInRecord(checkInRecords.optJSONObject(i)));
    			}
    		}
    		
    		if ( json.has("malls") ) {
    			history.malls = new ArrayList<Mall>();
    			JSONArray malls = json.optJSONArray("malls");
    			int length = malls.length();
    			for ( int i = 0; i < length; i++ ) { 
    				// These malls carry only id, name and icon, read from the same keys parseMall
    				// uses, instead of the full parseMall field set.
    				JSONObject mall = malls.optJSONObject(i);
    				Mall newMall = new Mall();
    				
    				newMall.mallId = mall.optInt("mallid");
    				newMall.name = mall.optString("mallname");
    				newMall.icon = mall.optString("mallicon");
    				
    				history.malls.add(newMall); 
    			}
    		}
    	}
    	return history;
    }
    
    /**
     * Point values come from providerpoints and loyaltypoints, and the date is kept as the raw
     * string the server sends.
     */
    private CheckInRecord parseCheckInRecord(JSONObject json) { 
    	CheckInRecord record;
    	if ( json == null ) {
    		record = null; 
    	} else { 
    		record = new CheckInRecord(); 
    		
    		record.mallId = json.optInt("mallid");
    		record.name = json.optString("providername");
    		record.providerLocation = json.optString("providerlocation"); 
    		record.checkInPoints = json.optInt("providerpoints");
    		record.loyaltyPoints = json.optInt("loyaltypoints"); 
    		record.providerIcon = json.optString("providericon");
    		record.checkInDate = json.optString("checkindate");
    		record.isPrize = json.optBoolean("isprize");
    	}
    	return record; 
    }
    
    /**
     * Decides whether an AUTH_ failure is reported at once or triggers a background re-login with
     * the stored phone and device id.
     */
    private void handleAuthFailure(HttpRequest request, final ApiResult apiResult) {
    	@SuppressWarnings("deprecation")
		Date now = new Date();

        // Elapsed milliseconds are integer-divided into whole seconds. For example, 299,999 ms
        // gives 299, which is under 300, so the caller gets the failure; 300,000 ms gives 300, and
        // a new login is sent.
        if ( lastAuthRetry != null && ((now.getTime() - lastAuthRetry.getTime()) / 1000) < 300 ) {
        	// not more than once every 5 minutes
            request.requestDelegate.apiCompleted(apiResult, request);
            return;
        }
        
        // Stamped before the login is sent. If that login itself fails with an AUTH_ reason, the
        // failure falls inside the window and goes straight to its own delegate instead of
        // starting another login.
        lastAuthRetry = now;
        final AppDataManager dataMgr = AppDataManager.getInstance();
        final ApiManager apiMgr = ApiManager.this;
        // AuthRetryCallback is the login's ApiRequestDelegate, so it receives the login outcome.
        // It is built with this manager, the original request and the data manager.
        apiMgr.usersLogin(dataMgr.getUserPhone(), dataMgr.getDeviceId(), new AuthRetryCallback(apiMgr, request, dataMgr));
    }
            
    /**
     * Full profile read, including points and status id. Compare parseUserUpdate, which reads the
     * recommend flag instead.
     */
    private User parseUser(JSONObject json) { 
    	User user; 
    	if ( json == null ) {
    		user = null;
    	} else { 
    		user = new User();  
    
    		user.username = json.optString("username");
    		user.points = json.optInt("userpoints"); 
    		user.statusId = json.optInt("userstatusid"); 
    		user.gender = json.optString("gender");
    		
    		// isNull is true for both a missing key and an explicit JSON null, so either case
    		// stores an empty string rather than the text optString would give for a null value.
    		user.birthday = json.isNull("birthdate") ? "" : json.optString("birthdate");
    		user.location = json.isNull("location") ? "" : json.optString("location");
    		
    		user.icon = json.optString("usericon");
    	}
        return user;
    }
    
    /**
     * Edit replies carry no points or status id, so those User fields stay unset. verifyRecommend
     * comes from isrecommendused.
     */
    private User parseUserUpdate(JSONObject json) { 
    	User user; 
    	if ( json == null ) {
    		user = null;
    	} else { 
    		user = new User();  
    
    		user.username = json.optString("username");
    		user.gender = json.optString("gender");
    		user.birthday = json.isNull("birthdate") ? "" : json.optString("birthdate");
    		user.location = json.isNull("location") ? "" : json.optString("location");
    		user.icon = json.optString("usericon");
    		
    		user.verifyRecommend = json.optBoolean("isrecommendused"); 
    	}
        return user;
    }
    
    /**
     * The status list is always created, with one parseLoyaltyStatus result per array element, in
     * server order.
     */
    private Loyalty parseLoyalty(JSONObject json) { 
    	Loyalty loyalty;
    	if ( json == null ) {
    		loyalty = null; 
    	} else { 
    		loyalty = new Loyalty(); 
    		
    		loyalty.statusId = json.optInt("userstatusid");
    		loyalty.percentage = json.optInt("loyaltypercentage"); 
    		loyalty.pointsRemain = json.optInt("loyaltypointsremaining");
    		
    		loyalty.loyaltyStatusList = new ArrayList<LoyaltyStatus>(); 
    		JSONArray status = json.optJSONArray("loyaltystatus");
    		int length = status.length();
    		for ( int i = 0; i < length; i++ ) {  
    			loyalty.loyaltyStatusList.add(parseLoyaltyStatus(status.optJSONObject(i)));
    		}
    	}
    	return loyalty;
    }
    
    /**
     * Only the first benefit pair is read, from the benefit1 keys.
     */
    private LoyaltyStatus parseLoyaltyStatus(JSONObject json) {
    	LoyaltyStatus status;
    	if ( json == null ) {
    		status = null; 
    	} else { 
    		status = new LoyaltyStatus(); 
    		
    		status.statusId = json.optInt("statusid");
    		status.benefitValue = json.optInt("benefit1value");
    		status.benefitDescription = json.optString("benefit1description");
    	}
    	return status;
    }
    
    /**
     * The malls field is null when the reply has no malls array, since parseMalls returns null for
     * a null array.
     */
    private MallsList parseMallsList(JSONObject json) {
    	 
    	MallsList list;
    	if ( json == null ) {
    		list = null; 
    	} else { 
    		list = new MallsList(); 
    		list.userStatusId = json.optInt("userstatusid");
    		list.malls = parseMalls(json.optJSONArray("malls"));
    	}
    	return list;
    }
    
    @SuppressWarnings("rawtypes")
	private List parseMalls(JSONArray malls) {
    	List list;
    	if ( malls == null ) {
    		list = null;
    	} else {  
    		list = new ArrayList<Mall>(); 
    		int length = malls.length();
    		for ( int i = 0; i < length; i++ ) {
    			list.add(parseMall(malls.optJSONObject(i)));
    		}
    	}
    	return list; 
    }
    
    /**
     * lat and long use optDouble, so a missing coordinate becomes NaN rather than 0.
     */
    private Mall parseMall(JSONObject json) { 
    	Mall mall;
    	if ( json == null ) {
    		mall = null; 
    	} else {
    		mall = new Mall();
    		mall.mallId = json.optInt("mallid");
    		mall.name = json.optString("mallname");
    		mall.location = json.optString("malllocation"); 
    		mall.points = json.optInt("mallpoints");
    		mall.loyaltyPoints = json.optInt("mallloyaltypoints"); 
    		mall.isVisited = json.optBoolean("isvisited");
    		mall.icon = json.optString("mallicon");
    		mall.iconWide = json.optString("malliconwide"); 
    		mall.latitude = json.optDouble("lat");
    		mall.longitude = json.optDouble("long");
    		mall.mallType = json.optInt("malltype");
    		mall.isClickable = json.optBoolean("isclickable");
    		mall.isCheckinable = json.optBoolean("ischeckinable");
    		mall.isLuckyDrawable = json.optBoolean("isluckydrawable");
    		mall.luckyDrawMessage = json.optString("luckydrawmessage");
    	}
    	return mall;
    }
    
    /**
     * The provider and category lists are created only when their keys exist, so a reply without
     * them leaves those fields untouched.
     */
    private MallDetail parseMallDetail(JSONObject json) {
    	MallDetail detail;
    	if ( json == null ) {
    		detail = null; 
    	} else { 
    		detail = new MallDetail(); 
    		
    		detail.mallId = json.optInt("mallid");
    		detail.name = json.optString("mallname"); 
    		detail.location = json.optString("malllocation");
    		detail.banner = json.optString("mallbanner");
    		detail.prizeNumber = json.optInt("mallprizenumber"); 
    		detail.userStatusId = json.optInt("userstatusid");
    		
    		// providers
    		if ( json.has("providers") ) { 
    			detail.providers = new ArrayList<ProvidersList>(); 
    			JSONArray providers = json.optJSONArray("providers");
    			int length = providers.length();
    			for ( int i = 0; i < length; i++ ) {
    				detail.providers.add(parseProvidersList(providers.optJSONObject(i)));
    			}
    		}
    		
    		if ( json.has("categories") ) {
    			detail.categories = new ArrayList<Category>();
    			JSONArray categories = json.optJSONArray("categories");
    			int length = categories.length();
    			for ( int i = 0; i < length; i++ ) {
    				detail.categories.add(parseCategory(categories.optJSONObject(i)));
    			}
    		}
    	}
    	return detail;
    }
    
    /**
     * categoryIds is built only when providercategoriesids exists. Non-numeric entries read as 0
     * through optInt.
     */
    private ProvidersList parseProvidersList(JSONObject json) { 
    	ProvidersList providers;
    	if ( json == null ) {
    		providers = null; 
    	} else { 
    		providers = new ProvidersList();
    		
    		providers.providerId = json.optInt("providerid");
    		providers.shopName = json.optString("providername");
    		providers.location = json.optString("providerlocation");
    		providers.points = json.optInt("providerpoints"); 
    		providers.loyaltyPoints = json.optInt("providerloyaltypoints"); 
    		providers.isVisited = json.optBoolean("isvisited");
    		providers.icon = json.optString("providericon");
    		if ( json.has("providercategoriesids") ) {
    			providers.categoryIds = new ArrayList<Integer>();
    			JSONArray categoryIds = json.optJSONArray("providercategoriesids");
    			for ( int i = 0, length = categoryIds.length(); i < length; i++ ) {
    				providers.categoryIds.add(categoryIds.optInt(i));
    			}
    		}
    	}
    	return providers;
    }
    
    /**
     * Unlike the other list loops here, ad entries that are not objects are skipped rather than
     * added as null.
     */
    private ProviderDetail parseProviderDetail(JSONObject json) {
    	ProviderDetail detail;
    	if ( json == null ) {
    		detail = null; 
    	} else { 
    		detail = new ProviderDetail(); 
    		
    		detail.providerId = json.optInt("providerid");
    		detail.shopName = json.optString("providername");
    		detail.description = json.optString("providerdescription");
    		detail.location = json.optString("providerlocation");
    		detail.points = json.optInt("providerpoints");
    		detail.icon = json.optString("providericon");
    		detail.banner = json.optString("providerbanner");
    		detail.mallName = json.optString("mallname");
    		
    		if ( json.has("providerads") ) { 
    			JSONArray providerAds = json.optJSONArray("providerads");
    			detail.ads = new ArrayList<String>();
    			int length = providerAds.length();
    			for ( int i = 0; i < length; i++ ) { 
    				JSONObject ads = providerAds.optJSONObject(i);
    				if ( ads != null )
    					detail.ads.add(ads.optString("adslide"));
    			}
    		}
    	}
    	return detail;
    }
    
    /**
     * Coordinates are read only when present, so a missing one keeps the field's default instead
     * of becoming NaN through optDouble.
     */
    private Category parseCategory(JSONObject json) {
    	Category category;
    	if ( json == null ) {
    		category = null; 
    	} else { 
    		category = new Category(); 
    		
    		category.id = json.optInt("categoryid");
    		category.name = json.optString("categoryname");
    		category.type = json.optString("categorytype"); 
    		category.order = json.optInt("categoryorder");
    		category.logo = json.optString("categorylogo");
    		if ( json.has("categorylat") )
    			category.latitude = json.optDouble("categorylat");
    		if ( json.has("categorylong") )
    			category.longtitude = json.optDouble("categorylong");
    	}
    	return category;
    }
    
    /**
     * Shared by mallPrizes and prizesList. categoriesversion is set only when sent, and each list
     * exists only when its key does.
     */
    private PrizeList parsePrizeList(JSONObject json) {
        PrizeList list;
        if ( json == null ) {
            list = null; 
        } else {  
            list = new PrizeList();
            
            if ( json.has("categoriesversion") ) 
                list.categoriesversion = json.optInt("categoriesversion"); 
            
            if ( json.has("prizes") ) {
                list.prizes = new ArrayList<Prize>();
                JSONArray prizes = json.optJSONArray("prizes"); 
                int length = prizes.length();
                for ( int i = 0; i < length; i++ ) {
                    list.prizes.add(parsePrize(prizes.optJSONObject(i)));
                }
            }
            
            if ( json.has("categories") ) {
                list.categories = new ArrayList<Category>();
                JSONArray categories = json.optJSONArray("categories");
                int length = categories.length();
                for ( int i = 0; i < length; i++ ) {
                    list.categories.add(parseCategory(categories.optJSONObject(i)));
                }
            }
        }
        return list;
    }
    
    /**
     * The wide icon is read from the prizeicon key. Category ids are stored only when
     * prizecategoriesids is present.
     */
    private Prize parsePrize(JSONObject json) {
        Prize prize;
        if ( json == null ) {
            prize = null; 
        } else {  
            prize = new Prize();
            
            prize.prizeId = json.optInt("prizeid");
            prize.name = json.optString("prizename");
            prize.providerName = json.optString("providername"); 
            prize.points = json.optInt("prizepoints");
            prize.iconWide = json.optString("prizeicon");
            
            if ( json.has("prizecategoriesids") ) { 
                JSONArray categories = json.optJSONArray("prizecategoriesids"); 
                int length = categories.length();
                prize.categoryId = new ArrayList<Integer>();
                for ( int i = 0; i < length; i++ )
                    prize.categoryId.add(categories.optInt(i)); 
            }
        }
        return prize;
    }

    /**
     * Shared by the detail, redeem and history-redeem replies, which carry different fields.
     * Optional fields are guarded with has() so an absent one keeps the object's default instead
     * of a 0 or false.
     */
    private PrizeDetail parsePrizeDetail(JSONObject json) {
        PrizeDetail prize;
        if ( json == null ) {
            prize = null;
        } else {
            prize = new PrizeDetail();
            
            prize.prizeId = json.optInt("prizeid");
            prize.name = json.optString("prizename");
            prize.mallName = json.optString("mallname");
            prize.providerName = json.optString("providername");
            prize.icon = json.optString("providericon");
            prize.description = json.optString("prizedescription");

            if ( json.has("prizehistoryid") )
                prize.historyId = json.optInt("prizehistoryid");
            if ( json.has("prizepoints") )
                prize.points = json.optInt("prizepoints"); 
            if ( json.has("userpoints") )
                prize.userPoints = json.optInt("userpoints");
            if ( json.has("isaffordable") )
                prize.isAffordable = json.optBoolean("isaffordable");
            if ( json.has("issoldout") )
                prize.isSoldOut = json.optBoolean("issoldout");
            if ( json.has("isluckydraw") )
                prize.isLuckyDraw = json.optBoolean("isluckydraw");
            if ( json.has("prizebanner") )
                prize.banner = json.optString("prizebanner");
            if ( json.has("QRcodestring") )
                prize.qrCodeString = json.optString("QRcodestring");
        }

        return prize;
    }
    
    /**
     * Missing keys read as false and empty strings, so an empty value object reports a loss.
     */
    private PrizeLuckyDraw parsePrizeLuckyDraw(JSONObject json) {
        PrizeLuckyDraw prizeLuckyDraw;
        if ( json == null ) {
            prizeLuckyDraw = null;
        } else {
            prizeLuckyDraw = new PrizeLuckyDraw();
            prizeLuckyDraw.isWon = json.optBoolean("iswon");
            prizeLuckyDraw.name = json.optString("prizename");
            prizeLuckyDraw.providerName = json.optString("providername");
        }
        return prizeLuckyDraw;
    }
    
    @SuppressWarnings("rawtypes")
	private List parsePrizeRecords(JSONObject json) {
        List list;
        if ( json == null || !json.has("prizes") ) {
            list = null; 
        } else { 
            list = new ArrayList<PrizeRecord>(); 
            JSONArray prizes = json.optJSONArray("prizes");
            int length = prizes.length();
            for ( int i = 0; i < length; i++ ) {
                list.add(parsePrizeRecord(prizes.optJSONObject(i)));
            }
        }
        return list;
    }
    
    private PrizeRecord parsePrizeRecord(JSONObject json) {
        PrizeRecord record;
        if ( json == null ) {
             record = null;
        } else {
            record = new PrizeRecord();
            
            record.historyId = json.optInt("prizehistoryid");
            record.name = json.optString("prizename");
            record.mallName = json.optString("mallname");
            record.providerName = json.optString("providername");
            record.isLuckyDraw = json.optBoolean("isluckydraw");
            record.isRedeemed = json.optBoolean("isredeemed");
            record.transactionPoints = json.optInt("transactionpoints");
            record.icon = json.optString("prizeicon");
        }
        
        return record;
    }

    /**
     * Success depends only on user_token being present. The token and uuid go to AppDataManager,
     * and a missing uuid is stored as an empty string.
     */
    private boolean handleLoginResponse(JSONObject json) {
    	boolean success;
    	if ( json == null || !json.has("user_token") ) {  
    		success = false;
    	} else { 
    		AppDataManager.getInstance().setUserToken(json.optString("user_token"));
    		AppDataManager.getInstance().setUUID(json.optString("uuid"));
    		success = true; 
    	}
    	return success; 
    }

    @SuppressWarnings("rawtypes")
	private List parseMyBeacons(JSONArray beacons) { 
    	List list;
    	if ( beacons == null ) {
    		list = null; 
    	} else { 
    		list = new ArrayList<MyBeacon>(); 
    		int length = beacons.length();
    		for ( int i = 0; i < length; i++ ) { 
    			list.add(parseMyBeacon(beacons.optJSONObject(i)));
    		}
    	}
    	return list;
    }
    
    /**
     * Picks the subclass from the numeric type, then fills the fields all beacons share. Type 2
     * and unknown types both give a plain MyBeacon; beaconType keeps the raw number so they stay
     * distinguishable.
     */
    private MyBeacon parseMyBeacon(JSONObject json) { 
    	MyBeacon beacon;
    	if ( json == null ) {
    		beacon = null; 
    	} else { 
    		int type =json.optInt("type");
    		
    		// 1: Kontakt beacon, 3: Wi-Fi signal, anything else: plain beacon
    		if ( type == 1 ) { 
    			beacon = new MyBeaconKontakt();
    		} else if ( type == 2 ) { 
    			beacon = new MyBeacon();
    		} else if ( type == 3 ) {
    			beacon = new MyBeaconWifi(); 
    			// For type 3 the wattributes object supplies rssi, number and timeframe, stored as
    			// the threshold, the required signal count and the time frame.
    			JSONObject wifiAttributes = json.optJSONObject("wattributes"); 
    			((MyBeaconWifi)beacon).rssiThreshold = wifiAttributes.optInt("rssi");
    			((MyBeaconWifi)beacon).signalsRequired = wifiAttributes.optInt("number");
    			((MyBeaconWifi)beacon).timeFrame = wifiAttributes.optInt("timeframe");
    		} else { 
    			beacon = new MyBeacon(); 
    		}
    		
    		// Set after the subclass is chosen, so these apply to every beacon kind.
    		beacon.pId = json.optString("pid");
    		beacon.beaconType = type;
    		beacon.range = json.optInt("range");
    		beacon.mallId = json.optInt("mallid");
    	}
    	return beacon;
    }
 
    /**
     * The feeds list is always created when the reply is non-null, with one parseFeeds result per
     * element. A null reply is logged and yields null.
     */
    private FeedsList parseFeedsList(JSONObject json) {
    	FeedsList feedsList;
        if ( json == null ) {
        	Log.v("FEEDS JSON", String.valueOf(json));
        	feedsList = null;
        } else {
        	feedsList = new FeedsList();

        	feedsList.feeds = new ArrayList<Feeds>();
        	JSONArray feeds = json.optJSONArray("feeds");
            int length = feeds.length();
			for ( int i = 0; i < length; i++ ) { 
				feedsList.feeds.add(parseFeeds(feeds.optJSONObject(i)));
			}
        }
        return feedsList;
    }
    
    /**
     * Image fields come from icon and thumbnail; thumbnail is stored as banner. The redirect and
     * resource codes stay as raw ints.
     */
    private Feeds parseFeeds(JSONObject json) {
    	Feeds feed;
        if ( json == null ) {
        	feed = null;
        } else {
        	feed = new Feeds();
        	feed.title = json.optString("title"); 
        	feed.subtitle = json.optString("subtitle"); 
        	feed.url = json.optString("url"); 
        	feed.icon = json.optString("icon"); 
        	feed.banner = json.optString("thumbnail");
        	feed.redirecttype = json.optInt("redirect_type"); 
        	feed.resourcetype = json.optInt("resource_type"); 
        	feed.resourceid = json.optInt("resource_id");
        	feed.priority = json.optInt("priority"); 
        	feed.date = json.optString("date");
        }
        return feed;
    }
    
    /**
     * Reuses User only as a holder for recommendation numbers and the code. Every other User field
     * is left unset.
     */
    private User parseRecommendInfo(JSONObject json) { 
    	User recommend;
    	if ( json == null ) {
    		recommend = null;
    		
    	} else { 
    		recommend = new User();
    		
    		recommend.recommendFromPoints = json.optInt("recommendfrompoints");
    		recommend.recommendToPoints = json.optInt("recommendtopoints");
    		recommend.recommendCode = json.optString("recommendcode");
    		recommend.totalFriendsRecommended = json.optInt("totalfriendsrecommended"); 
    		recommend.totalPointsEarned = json.optInt("totalpointsearned"); 
    	}
    	return recommend;
    }
    
    /**
     * Never throws and never returns null. For example,
     * {"result":"FAIL","value":{"reason":"WRONG_CODE"}} gives success false, data set and
     * failReason WRONG_CODE, while a non-JSON body gives success false with data and failReason
     * null.
     */
    private ApiEnvelope parseEnvelope(String responseStr) {
    	ApiEnvelope envelope = new ApiEnvelope(this, null); 
    	ApiResult result = new ApiResult();

	    result.success = false;
	    envelope.result = result;
	    
	    try { 
	    	JSONObject jObject = new JSONObject(responseStr);

		    // Only the exact string SUCCESS counts. A missing result key makes getString throw,
		    // and the catch keeps success false.
		    result.success = "SUCCESS".equals(jObject.getString("result"));
		
		    if ( jObject.has("value") ) {  
		    	envelope.data = jObject.optJSONObject("value"); 
		    	
		    	// failReason is read only for failures whose value is a JSON object. A successful
		    	// reply's reason key is ignored.
		    	if ( ! result.success && envelope.data != null ) {
			    	result.failReason = envelope.data.optString("reason");
		    	}
		    }
	    } catch ( JSONException e ) {
	    	// ignore
	    }
	    return envelope;
    }
    
    public static void handleMessageForReason(String reason, Context context) {
		// Passes null as the title, so the overload below applies its default title.
		handleMessageForReason(reason, null, context);
    }
    
    public static void handleMessageForReason(String reason, Activity activity) {
    	// The Activity argument makes Java pick the Activity overload below, whose auth dialog is
    	// built around the activity.
    	handleMessageForReason(reason, null, activity);
    }
    
    /**
     * For an AUTH_ reason, auto-login is switched off and a fixed re-login dialog is shown whose
     * OK listener holds the activity. Every other reason, including null, goes through
     * reasonToMessage into a plain OK dialog.
     */
    public static void handleMessageForReason(String reason, String title, Activity activity) { 
		if( title == null )
			title = "错误";
		 
	    if ( reason != null && reason.startsWith("AUTH_") ) { 
	    	// Cleared before the dialog appears, so the flag is already off whatever the user does
	    	// with the dialog.
	    	AppDataManager.getInstance().setAutoLogin(false);
	    	new AlertDialog.Builder(activity).setTitle(title)
	    					 .setMessage("登入错误，请重新登入。")
	    					 .setPositiveButton(android.R.string.ok, new ActivityAuthClickListener(activity)).show();
	    } else {
	    	displayMessage(reasonToMessage(reason), title, activity);
	    }
    }
    
    /**
     * Same flow as the Activity overload, but the OK listener is built from a Context.
     */
    public static void handleMessageForReason(String reason, String title, Context context) { 
		if( title == null )
			title = "错误";
		
	    if ( reason != null && reason.startsWith("AUTH_") ) { 
	    	AppDataManager.getInstance().setAutoLogin(false);
	    	new AlertDialog.Builder(context).setTitle(title)
	    					 .setMessage("登入错误，请重新登入。")
	    					 .setPositiveButton(android.R.string.ok, new ContextAuthClickListener(context)).show();
	    } else {
	    	displayMessage(reasonToMessage(reason), title, context);
	    }
    }

    /**
     * Maps reason codes by exact, case-sensitive comparison. Null gives the connection-error text,
     * and an unlisted code such as AUTH_X or phone_exist is shown inside the unknown-error
     * template via String.format.
     */
    private static String reasonToMessage(String reason) { 
    	return reason == null ? "连接服务器错误，请检查网络链接" : (
    			reason.equals("PHONE_EXIST") ? "该电话号码已被注册。" : (
    			reason.equals("PHONE_REQUIRED") ? "电话号码不能留空。" : (
    			reason.equals("WRONG_PHONE") ? "电话号码格式错误。" : (
    			reason.equals("WRONG_FORMAT") ? "格式错误。" : (
    			reason.equals("NO_PHONE") ? "找不到这个电话号码。" : (
    			reason.equals("WRONG_CODE") ? "SMS码错误，请再试一次。" : (
    			reason.equals("WRONG_DEVICE") ? "错误的机器。" : (
    			reason.equals("WRONG_DEVICE_TYPE") ? "机器类型错误。" : (
    			reason.equals("SMS_SEND_ERROR") ? "服务器不能发出SMS。" : (
    			reason.equals("MG_SMS_SENT") ? "SMS发送成功。" : (
    			reason.equals("MG_SMS_TOO_FREQUENT") ? "请先等待60秒，然后再重新发送。" : (
    			reason.equals("MG_NAME_REQUIRED") ? "请填上你的名字。" : (
    			reason.equals("MG_PRIVACY_NOT_CHECKED") ? "需要同意服务协议及隐私政策。" : (
    			reason.equals("NO_PRIZE") ? "抱歉!该商场暂时没有可换领的礼品,请稍後再查阅。" : (
    			reason.equals("NO_RECOMMEND_CODE") ? "邀请码错误。" : (
    				 String.format("未知之错误：%s", reason)
    			))))))))))))))));
    }
    
    /**
     * Builds and shows an alert with a single OK button, whose OkDismissListener is created fresh
     * for each dialog. The title is used as given, so a null title here is not replaced by a
     * default.
     */
    public static void displayMessage(String message, String title, Context context) {    	
    	AlertDialog.Builder alert = new AlertDialog.Builder(context);  
    	alert.setTitle(title);  
    	alert.setMessage(message);  
    	alert.setPositiveButton(android.R.string.ok, new OkDismissListener());
    	alert.show();
    }
}
