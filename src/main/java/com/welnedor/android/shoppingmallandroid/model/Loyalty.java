package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

/**
 * statusId runs from 0 to 4.
 */
public class Loyalty {
    public int statusId;
    public int percentage;
    public int pointsRemain;
    public List<LoyaltyStatus> loyaltyStatusList;
}
