package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

/**
 * Filled in part by each parser: the prize list, a prize history entry, or an fx (hongbao) prize.
 * prizeType is 1 lucky draw, 2 prize, 3 coupon, 4 fx prize; -1 is the app's own marker.
 */
public class Prize {
    public String mallName;
    public String providerName;
    public int prizeId;
    public String name;
    public int prizePoints;
    public String iconWide;
    public String icon;
    public int redirectId;
    public boolean isAffordable;
    public boolean isRedeemed;
    public boolean isProcessed;
    public String alipayId;
    public String statusStr;
    public List<Integer> categoryId;
    public String description;
    public int historyId;
    public int userPoints;
    public boolean isSoldOut;
    public boolean isLuckyDraw;
    public String banner;
    public String qrCodeString;
    public String expiryDate;
    public boolean isUrgentExpiry;
    public int providerId;
    public boolean providerIsMall;
    public boolean isRedirectMall;
    public int prizeType;
    public int usage;
    public String rgb;
    public int transactionPoints;
    public String providerIcon;
    public boolean isWon;
    public String prizeCondition;
    public String prizeName;
    public String prizeDescription;
    public String redeemedStatusStr;
}
