package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class PrizeList {
    public int region_identifier;
    public int categoriesversion;
    public List<Prize> instorePointPrizes;
    public List<Prize> yueguangPointPrizes;
    public List<Coupon> coupons;
    public List<Category> categories;
    public List<Prize> fxPrizes;
}
