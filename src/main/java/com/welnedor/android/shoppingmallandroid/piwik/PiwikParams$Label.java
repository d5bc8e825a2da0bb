package com.welnedor.android.shoppingmallandroid.piwik;

/**
 * Event label strings. Only the values reach the server, so renaming a constant is harmless but
 * changing a value is not.
 */
public final class PiwikParams$Label {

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
    /**
     * MALL and PROVIDER are what FEED_RESOURCE_TYPE returns for types 1 and 2.
     */
    public static final String PROVIDER = "provider";
    public static final String MALL = "mall";

    public static final String DAILY_CHECK_IN_WITH_CHECKIN = "with_checkin";
    public static final String DAILY_CHECK_IN_WITHOUT_CHECKIN = "without_checkin";

    public static final String FILTER_BAR = "filterbutton";
    public static final String FILTER_SLD = "androidslider";

    /**
     * Valid indexes are 0 to 6; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] adsTag = {"ad0", "ad1", "ad2", "ad3", "ad4", "ad5", "ad6"};

    public static final String LUCKY_DRAW = "luckydraw";

    public static final String BONUS = "bonus";
    public static final String NOBONUS = "nobonus";
}
