package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

/**
 * usage -1 is the app's own "more" marker in the coupon lists.
 */
public class Coupon {
    public String mallName;
    public String providerName;
    public int providerId;
    public String providerIcon;
    public int id;
    public String name;
    public boolean isUsed;
    public String expiryDate;
    public String rgb;
    public List<Integer> categoryId;
    public int usage;
    public String description;
    public String title;
}
