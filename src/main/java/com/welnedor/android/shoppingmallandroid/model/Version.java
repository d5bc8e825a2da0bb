package com.welnedor.android.shoppingmallandroid.model;

public class Version {
    public int currentVersionCode;
    public String currentVersionName;
    public int minVersionCode;
    public String minVersionName;
}
