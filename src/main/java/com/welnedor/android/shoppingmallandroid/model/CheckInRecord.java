package com.welnedor.android.shoppingmallandroid.model;

/**
 * One check-in. CheckInHistoryActivity also uses it as a section header, with only mall set.
 */
public class CheckInRecord {
    public int mallId;
    public int redirectId;
    public String name;
    public String providerLocation;
    public int checkInPoints;
    public int loyaltyPoints;
    public String providerIcon;
    public String checkInDate;
    public boolean isPrize;
    public boolean providerIsMall;
    public boolean isRedirectMall;
    public Mall mall;
}
