package com.welnedor.android.shoppingmallandroid.model;

/**
 * One feed entry. type is 1 default, 2 suggested provider, 3 coupon, 4 mosaic; -1 is the app's own
 * marker. Only the block matching type is set.
 */
public class Feeds {
    public static String feed_image_format;
    public int type;
    public String title;
    public String subtitle;
    public int resourceType;
    public int resourceId;
    public int priority;
    public FeedParent feedParent;
    public Default defaultFeed;
    public Provider suggestionProvider;
    public Coupon coupon;
    public ShopFeeds shopFeed;

    public static class FeedParent {
        public int resourceType;
        public int resourceId;
        public String resourceName;
        public String resourceIcon;
    }

    /**
     * redirectType 1 opens the url in a web view.
     */
    public static class Default {
        public int id;
        public int redirectType;
        public String url;
        public String thumbNail;
        public String date;
    }

    public static class ShopFeeds {
        public int id;
        public String date;
        public int[] imageIds;
    }
}
