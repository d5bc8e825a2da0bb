package com.welnedor.android.shoppingmallandroid.model;

import com.welnedor.android.shoppingmallandroid.share.ShareMedium;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reply of a check-in (beacon or daily) or of the daily check-in page. It travels in Intent
 * extras, so it and everything it holds are Serializable.
 */
public class CheckInObject implements Serializable {
    public int loyaltyPoints;
    public int checkInPoints;
    public double checkInPointsFactor;
    public int redirectId;
    public String name;
    public boolean isRedirectMall;
    public boolean isLuckyDrawable;
    public int luckyDrawProviderId;
    public String providerIcon;
    public boolean isNotify;
    public String luckyDrawMessage;
    public Map<ShareMedium.MediumEnum, Integer> sharePointsMap = new HashMap<ShareMedium.MediumEnum, Integer>();
    public String shareUrl;
    public String shareTitle;
    public String shareText;
    public List<CheckInAds> checkInAdsList = new ArrayList<CheckInAds>();

    public String userName;
    public int userPoints;
    public int userDaysInRow;
    public boolean isUsed;
    public int dailyCheckInPoints;
    public List<DailyCheckInBonuses> dailyCheckInBonusesList = new ArrayList<DailyCheckInBonuses>();

    public void addCheckInAds(String adSlide, int providerId) {
        CheckInAds ads = new CheckInAds();
        ads.adSlide = adSlide;
        ads.providerId = providerId;
        checkInAdsList.add(ads);
    }

    /**
     * The slide URLs in checkInAdsList order, so page i shows checkInAdsList.get(i).
     */
    public List adsImages() {
        List<String> images = new ArrayList<String>();
        for (CheckInAds ads : checkInAdsList) {
            images.add(ads.adSlide);
        }
        return images;
    }

    public int getSharePointsSum() {
        int sum = 0;
        for (Integer points : sharePointsMap.values()) {
            sum += points;
        }
        return sum;
    }

    public void addDailyCheckInBonuses(int days, int points) {
        DailyCheckInBonuses bonuses = new DailyCheckInBonuses();
        bonuses.days = days;
        bonuses.points = points;
        dailyCheckInBonusesList.add(bonuses);
    }

    public static class CheckInAds implements Serializable {
        public String adSlide;
        public int providerId;
    }

    public static class DailyCheckInBonuses implements Serializable {
        public int days;
        public int points;
    }
}
