package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

/**
 * A shop. ads holds the slide image URLs.
 */
public class Provider {
    public int userStatusId;
    public String mallName;
    public int id;
    public String name;
    public String location;
    public String description;
    public int points;
    public int loyaltyPoints;
    public String icon;
    public String banner;
    public double pointsFactor;
    public String bannerSuggestion;
    public boolean isVisited;
    public List<String> ads;
    public List<Coupon> coupons;
    public List<Provider> providerSuggestions;
    public List<ShopFeeds> shopFeedsList;
}
