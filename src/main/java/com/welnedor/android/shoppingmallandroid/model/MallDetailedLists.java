package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class MallDetailedLists {
    public int userStatusId;
    public int id;
    public String name;
    public List<Provider> providers;
    public List<Coupon> coupons;
}
