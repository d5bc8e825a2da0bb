package com.welnedor.android.shoppingmallandroid.piwik;

/**
 * Event categories, passed as the first argument of trackClick. PRIZE is also returned by
 * FEED_RESOURCE_TYPE for type 3, next to Label.MALL and Label.PROVIDER.
 */
public final class PiwikParams$Category {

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
