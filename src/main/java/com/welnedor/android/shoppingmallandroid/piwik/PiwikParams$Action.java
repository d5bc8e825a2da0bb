package com.welnedor.android.shoppingmallandroid.piwik;

/**
 * Each value is the event action string sent to the server. Most follow
 * "<category>_click_on|to_<target>"; for example, CHECK_IN_ADS starts with Category.CHECK_IN.
 * Changing a value starts a new action series instead of continuing the old one.
 */
public final class PiwikParams$Action {

    public static final String CHECK_IN_ADS = "checkin_click_on_ads";
    public static final String CHECK_IN_EXIT = "checkin_click_to_exit";
    public static final String CHECK_IN_API_FAIL = "checkin_api_fail";
    public static final String CHECK_IN_SHARE = "checkin_click_on_share";
    public static final String PRIZE_FILTER_CLICK = "prizelist_click_on_filter";
    public static final String PRIZE_CLICK_TO_REDIRECT = "prize_click_to_redirect";
    public static final String MAP_ICON = "map_click_to_zoom";
    public static final String MAP_PIN = "map_click_to_mall";
    public static final String USER_EDIT = "userme_click_to_useredit";
    public static final String USER_RECOMMEND = "userme_click_to_recommend";
    public static final String COUPON_CLICK_TO_REDIRECT = "coupon_click_to_redirect";
    public static final String PROVIDER_CLICK_ON_SUGGESTION = "provider_click_on_suggestion";
    public static final String MALL_CLICK_ON_SUGGESTION = "mall_click_on_suggestion";
    public static final String CHECKIN_HISTORY_CLICK_TO_REDIRECT = "checkin_history_click_to_redirect";
    public static final String FEED_BACK_SUBMIT = "feedback_click_to_submit";
    /**
     * This one does not follow the click pattern.
     */
    public static final String APP_LOCAL_NOTIFICATION = "app_local_notification";
    public static final String DAILY_CHECK_IN_CONTINUE = "daily_checkin_click_to_continue";
    public static final String DAILY_CHECK_IN_CHECKIN = "daily_checkin_click_on_checkin";
    public static final String DAILY_CHECK_IN_SHARE ="daily_checkin_click_on_share";
    public static final String FEED_LIST_CLICK_ON_SHARE ="feedlist_click_on_share";
    /**
     * The LIKE names send "favourite"; the server sees only the value.
     */
    public static final String FEED_LIST_CLICK_ON_LIKE = "feedlist_click_on_favourite";
    public static final String FEED_LIST_CLICK_ON_FEED_MOSAIC = "feedlist_click_on_feed_mosaic";
    public static final String MALL_LIST_CLICK_ON_ACCESSORY_BUTTON = "malllist_click_on_accessory_button";
    public static final String MALL_CLICK_ON_FEED_PARENT = "mall_click_on_tenant_feed_parent";
    public static final String MALL_CLICK_ON_FEED_LIKE = "mall_click_on_feed_favourite";
    public static final String MALL_CLICK_ON_FEED_SHARE = "mall_click_on_tenant_feed_share";
    public static final String MALL_CLICK_ON_FEED_MOSAIC = "mall_click_on_feed_mosaic";
    public static final String PROVIDER_CLICK_ON_FEED_LIKE = "provider_click_on_feed_favourite";
    public static final String PROVIDER_CLICK_ON_FEED_MOSAIC = "provider_click_on_feed_mosaic";
    public static final String PROVIDER_CLICK_ON_FEED_SHARE = "provider_click_on_feed_share";
    public static final String FEED_WEBVIEW_SHARE ="feed_click_on_webview_share";
    public static final String ZOOM_IMAGE_VIEWER_CLICK_ON_SHARE ="imageviewer_click_on_share";
    public static final String WALLET_SHARE ="wallet_click_on_share";

}
