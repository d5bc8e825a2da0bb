package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

/**
 * mallType -1 is the app's own list marker. distance and d_distance (metres, -1 unknown) are set
 * by the screens.
 */
public class Mall {
    public int mallId;
    public String name;
    public String location;
    public int points;
    public int loyaltyPoints;
    public boolean isVisited;
    public String icon;
    public String iconWide;
    public double latitude;
    public double longitude;
    public int mallType;
    public boolean isClickable;
    public boolean isCheckinable;
    public boolean isLuckyDrawable;
    public String luckyDrawMessage;
    public String banner;
    public int userStatusId;
    public String bannerHeader;
    public int providersQuantity;
    public int couponsQuantity;
    public boolean isRedirectMall;
    public int redirectId;
    public double pointsFactor;
    public List<Provider> providers;
    public List<Coupon> coupons;
    public List<Provider> providerSuggestions;
    public List<Feeds> feeds;
    public int shopFeedsQuantity;
    public String distance;
    public int d_distance;
}
