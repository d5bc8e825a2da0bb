package com.welnedor.android.shoppingmallandroid.model;

/**
 * Filled by users/me, users/edit or users/recommend; each fills its own fields. birthday is
 * yyyy-MM-dd and location "province/city".
 */
public class User {
    public String username;
    public int points;
    public int statusId;
    public String gender;
    public String birthday;
    public String location;
    public String icon;
    public boolean verifyRecommend;
    public int recommendFromPoints;
    public int recommendToPoints;
    public String recommendCode;
    public int totalFriendsRecommended;
    public int totalPointsEarned;
    public boolean isInputeEnabled;
}
