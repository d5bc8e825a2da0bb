package com.welnedor.android.shoppingmallandroid.model;

public class LoyaltyStatus {
    public int statusId;
    public int benefitValue;
    public String benefitDescription;
}
