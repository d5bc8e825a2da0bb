package com.welnedor.android.shoppingmallandroid.piwik;

/**
 * Screen paths for pageEnter, each starting with "/" so they can be joined into longer paths.
 */
public final class PiwikParams$Navigation {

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
    /**
     * This path holds non-ASCII characters and is sent as they stand.
     */
    public static final String HONGBAO = "/红包";
    public static final String SHOPS = "/shops";
    public static final String WALLET = "/wallet";
    public static final String REGION = "/region";
    public static final String LOYALTY = "/loyalty";
    public static final String LUCKY_DRAW = "/luckydraw";

    /**
     * Entries are used by position, so reordering changes which path an index reports.
     */
    public static final String[] TABS = { FEEDS, MALL_LIST, PRIZE_LIST, USER_ME };
    public static final String[] PRIZE_TYPE = { "/luckydraws", "/prizes", "/coupons", "/fxprizes" };
    public static final String[] PRIZE_LIST_TABS = { "/instoreprizes", "/couponprizes", "/yueguangpointprizes","/yueguanghongbao" };
    public static final String[] FEED_LIST_TABS = { "/userfeeds", "/tenantfeeds", "/recommend"};
    public static final String FEEDS_INPARENT = "/parent";
    public static final String FEEDS_WEBVIEW = "/webview";
    public static final String FEEDS_INAPP = "/inapp";

}
