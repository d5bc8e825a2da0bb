package com.welnedor.android.shoppingmallandroid.model;

/**
 * A shop's mosaic feed. feed_image_format is a URL template with {image_id} and {type}.
 */
public class ShopFeeds {
    public int feedId;
    public String title;
    public String subtitle;
    public String date;
    public String feed_image_format;
    public int[] imageIds;
}
