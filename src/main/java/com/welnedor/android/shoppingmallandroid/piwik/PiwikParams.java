/*
 * Holds the string and int constants used to build tracking events: action, category and label
 * names for click events, slash-prefixed page paths and path arrays for screens, and on/off
 * values. The nested classes only group static final fields, and the single method maps a numeric
 * feed resource type to one of these strings.
 */
package com.welnedor.android.shoppingmallandroid.piwik;

public class PiwikParams {

    /**
     * Maps a feed resource type code to its tracking string: 1 gives "mall", 2 gives "provider"
     * and 3 gives "prize". Any other code, including 0 or a negative, gives the empty string
     * rather than null, so the result can be appended without a null check.
     */
    public static final String FEED_RESOURCE_TYPE(int resourceType) {
        String resourceTypeStr;
        switch (resourceType) {
            case 1:
                resourceTypeStr = PiwikParams.Label.MALL;
                break;
            case 2:
                resourceTypeStr = PiwikParams.Label.PROVIDER;
                break;
            case 3:
                resourceTypeStr = PiwikParams.Category.PRIZE;
                break;
            default:
                resourceTypeStr = "";
        }
        return resourceTypeStr;
    }

/**
 * Event action names in lowercase snake case, most shaped as screen, then "click", then target,
 * e.g. "wallet_click_on_share"; each is paired with a Category and a Label in one click event.
 */
public static final class Action {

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
    public static final String APP_LOCAL_NOTIFICATION = "app_local_notification";
    public static final String DAILY_CHECK_IN_CONTINUE = "daily_checkin_click_to_continue";
    public static final String DAILY_CHECK_IN_CHECKIN = "daily_checkin_click_on_checkin";
    public static final String DAILY_CHECK_IN_SHARE ="daily_checkin_click_on_share";
    public static final String FEED_LIST_CLICK_ON_SHARE ="feedlist_click_on_share";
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

/**
 * Page paths, each starting with a slash so that segments can be joined: FEEDS followed by
 * FEEDS_WEBVIEW gives "/feedlist/webview".
 */
public static final class Navigation {

    public static final String CHECK_IN = "/checkin";
    public static final String REDEEM = "/redeem";
    public static final String CONDITION = "/conditions";
    public static final String REDEEMED = "/redeemed";
    public static final String UNREDEEMED = "/unredeemed";
    public static final String USER_ME = "/userme";
    public static final String DETAIL_LIST = "/detaillist";
    public static final String COUPONS = "/coupons";
    public static final String MAP = "/map";
    public static final String SETTING = "/setting";
    public static final String FEEDBACK = "/feedback";
    public static final String USER_EDIT = "/useredit";
    public static final String CHECK_IN_HISTORY = "/checkinhistory";
    public static final String DAILY_CHECK_IN = "/dailycheckin";
    public static final String FEEDS = "/feedlist";
    public static final String PRIZE_LIST = "/prizelist";
    public static final String MALL_LIST = "/malllist";
    public static final String FAQ = "/faq";
    public static final String RECOMMEND = "/recommend";
    public static final String HONGBAO = "/红包";
    public static final String SHOPS = "/shops";
    public static final String WALLET = "/wallet";
    public static final String REGION = "/region";
    public static final String LOYALTY = "/loyalty";
    public static final String LUCKY_DRAW = "/luckydraw";

    /**
     * Tab paths in a fixed order, so an index selects a path: index 0 is "/feedlist" and index 3
     * is "/userme"; an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] TABS = { FEEDS, MALL_LIST, PRIZE_LIST, USER_ME };
    /**
     * Prize type sub-paths picked by index; index 2 holds "/coupons", the same text as COUPONS.
     */
    public static final String[] PRIZE_TYPE = { "/luckydraws", "/prizes", "/coupons", "/fxprizes" };
    /**
     * Four prize list tab sub-paths, indexed 0 to 3 in the same way as TABS.
     */
    public static final String[] PRIZE_LIST_TABS = { "/instoreprizes", "/couponprizes", "/yueguangpointprizes","/yueguanghongbao" };
    /**
     * Feed list tab sub-paths; index 2 holds "/recommend", the same text as RECOMMEND, so both
     * give the same path segment.
     */
    public static final String[] FEED_LIST_TABS = { "/userfeeds", "/tenantfeeds", "/recommend"};
    /**
     * Suffix segments for where a feed is opened; appended to FEEDS they give paths such as
     * "/feedlist/inapp" or "/feedlist/parent".
     */
    public static final String FEEDS_INPARENT = "/parent";
    public static final String FEEDS_WEBVIEW = "/webview";
    public static final String FEEDS_INAPP = "/inapp";

}

/**
 * Integer on/off values in the form taken by the int value argument of trackClick; Label.ENABLE
 * and Label.DISABLE hold the text forms "on" and "off".
 */
public static final class Value {

    public static final int ON = 1;
    public static final int OFF = 0;

}

/**
 * Event category names; several repeat the text of a Navigation path without its slash, e.g. MAP
 * is "map" while Navigation.MAP is "/map".
 */
public static final class Category {

    public static final String CHECK_IN = "checkin";
    public static final String MAP = "map";
    public static final String USER_ME = "userme";
    public static final String PRIZE_LIST = "prizelist";
    public static final String PRIZE = "prize";
    public static final String COUPON = "coupon";
    public static final String PROVIDER = "provider";
    public static final String MALL = "mall";
    public static final String CHECKIN_HISTORY = "checkin_history";
    public static final String FEED_BACK = "feedback";
    public static final String NOTIFICATION = "notification";
    public static final String MALL_LIST = "malllist";
    public static final String FEED = "feed";
    public static final String FEED_LIST = "feedlist";
    public static final String DAILY_CHECK_IN = "daily_checkin";
    public static final String API = "api";
    public static final String ZOOM_IMAGE_VIEWER ="imageviewer";
    public static final String WALLET = "wallet";

}

/**
 * Event label strings, the third field of a click event, naming the control, share channel,
 * notification kind or API error behind the event.
 */
public static final class Label {

    public static final String CHECK_IN_API_INVALID_SIGNATURE = "invalid_signature";
    public static final String CHECK_IN_API_INVALID_TIMESTAMP = "invalid_timestamp";
    public static final String MAP_PIN = "bird";
    public static final String MAP_LOCATE = "locate";
    public static final String MAP_CLOSEST = "nearby";
    public static final String MOSAIC = "mosaic";
    public static final String USER_EDIT_UPPER = "profile";
    public static final String USER_EDIT_LOWWER = "tableitem";
    public static final String DAILY_CHECKIN = "checkin";
    public static final String SUBMIT_FEED_BACK = "submitfeedback";
    public static final String SHARE_WECHAT = "wechat";
    public static final String SHARE_WEIBO = "weibo";
    public static final String SHARE_MOMENT = "moment";
    public static final String SHARE_POPUP = "popup";
    public static final String INACTIVEUSER_NOTIFICATION = "inactiveuser";
    public static final String GEOFENCE_NOTIFICATION = "geofence";
    public static final String CHECK_IN_ADS = "ads";
    public static final String CHECK_IN_CONTINUE = "continue";
    public static final String CHECK_IN_WALLET = "wallet";
    public static final String ENABLE = "on";
    public static final String DISABLE = "off";
    public static final String PROVIDER = "provider";
    public static final String MALL = "mall";

    /**
     * Labels that tell a daily check-in event that included a check-in apart from one that did
     * not.
     */
    public static final String DAILY_CHECK_IN_WITH_CHECKIN = "with_checkin";
    public static final String DAILY_CHECK_IN_WITHOUT_CHECKIN = "without_checkin";

    /**
     * Labels naming which filter control was used: the bar button or the slider.
     */
    public static final String FILTER_BAR = "filterbutton";
    public static final String FILTER_SLD = "androidslider";

    /**
     * Ad slot labels by position: adsTag[i] is "ad" followed by i for i from 0 to 6, so seven
     * slots; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] adsTag = {"ad0", "ad1", "ad2", "ad3", "ad4", "ad5", "ad6"};

    public static final String LUCKY_DRAW = "luckydraw";

    /**
     * Paired labels for whether a bonus was given or not.
     */
    public static final String BONUS = "bonus";
    public static final String NOBONUS = "nobonus";
}
}
