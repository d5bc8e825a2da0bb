package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class FeedsList {
    public List<Feeds> feeds;
    public int region_identifier;
}
