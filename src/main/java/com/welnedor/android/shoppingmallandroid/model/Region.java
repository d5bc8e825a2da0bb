package com.welnedor.android.shoppingmallandroid.model;

/**
 * identifier starts at 1 and pairs with entry identifier-1 of assets/regions.json.
 */
public class Region {
    public int identifier;
    public String name;
    public double latitude;
    public double longitude;
}
