/*
 * Holds the mall API base address and the endpoint path templates, which callers fill with
 * String.format. Placeholders need matching arguments in order: %d needs an integer (a String
 * there throws IllegalFormatConversionException), and %s accepts any value.
 */
package com.welnedor.android.shoppingmallandroid.data.api;

public class URLConstants {
    /**
     * Two-element array: an address first, then the fixed string "1".
     */
    public static final String[] URL_PIWIK_TRACKER = new String[]{"http://analytics.mall-app.example", "1"};
    /**
     * The mall API that every ApiDataManager call goes to. The system property "mall.api.endpoint"
     * replaces it (for example http://127.0.0.1:8080/v10/shopper/); tests may also assign it.
     */
    public static String URL_ENDPOINT = System.getProperty("mall.api.endpoint", "https://api.mall-app.example/v10/shopper/");
    /**
     * Example: String.format(URL_VERSION, 3) gives "version/3".
     */
    public static final String URL_VERSION = "version/%d";
    /**
     * Each ?size=%s template takes one argument, e.g. String.format(URL_USERS_ME, "40") gives
     * "users/me/?size=40".
     */
    public static final String URL_USERS_ME = "users/me/?size=%s";
    public static final String URL_MALLS_LIST = "malls/?size=%s";
    public static final String URL_FEEDS_LIST = "feeds/?size=%s";
    public static final String URL_PRIZES_LIST = "prizes/?size=%s";
    public static final String URL_MALLS_DETAILED_LISTS = "malls/detailed_lists/?size=%s";
    /**
     * Templates without placeholders are used as they stand; trailing slashes differ between
     * entries and are kept exactly.
     */
    public static final String URL_PRIZES_REDEEM = "prizes/redeem/";
    public static final String URL_FX_PRIZES_REDEEM = "fx_prizes/redeem/";
    public static final String URL_SMS_SEND = "sms/send/";
    public static final String URL_USERS_LOGIN = "users/login/";
    public static final String URL_USERS_RECOMMEND = "users/recommend/";
    public static final String URL_SMS_VERIFY = "sms/verify/";
    public static final String URL_USERS_CREATE = "users/create/";
    public static final String URL_MALLS_DETAIL = "malls/show/?size=%s";
    public static final String URL_PROVIDERS_DETAIL = "providers/show/?size=%s";
    public static final String URL_PRIZES_DETAIL = "prizes/get/?size=%s";
    public static final String URL_CHECK_IN_HISTORIES = "user_check_in_records/?size=%s";
    public static final String URL_USERS_LOYALTY = "users/loyalty/?size=%s";
    public static final String URL_USER_PRIZE_HISTORIES_REDEEM = "user_prize_histories/redeem";
    public static final String URL_USER_PRIZE_HISTORIES = "user_prize_histories/?size=%s";
    public static final String URL_USERS_EDIT = "users/edit/?size=%s";
    /**
     * Takes an integer and then a string: String.format(URL_MALL_PRIZES, 12, "40") gives
     * "mall_prizes/12?size=40".
     */
    public static final String URL_MALL_PRIZES = "mall_prizes/%d?size=%s";
    /**
     * Five %s arguments in the order detectionid, detectionmode, detectiontype, log, size;
     * String.format inserts the values without URL encoding.
     */
    public static final String URL_CHECK_IN = "user_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s";
    public static final String URL_BEACONS_SETTING = "dictionaries";
    public static final String URL_USERS_EVENT = "users/event";
    public static final String URL_USERS_FEED_BACK = "users/feedback";
    public static final String URL_PRIZES_LUCKY_DRAW = "prizes/lucky_draw";
    public static final String URL_DAILY_CHECK_IN_SHOW = "user_daily_check_in_records/show?size=%s";
    /**
     * Same five-argument order as URL_CHECK_IN.
     */
    public static final String URL_DAILY_CHECK_IN_CREATE = "user_daily_check_in_records/create?detectionid=%s&detectionmode=%s&detectiontype=%s&log=%s&size=%s";
    public static final String URL_FX_PRIZES_SHOW = "fx_prizes/show/?size=%s";
    /**
     * Three %s arguments: code, device_type, device_uid.
     */
    public static final String URL_WECHAT_OAUTH_CODE = "oauth/authorize/wechat?code=%s&device_type=%s&device_uid=%s";

    public URLConstants() {
    }
}
