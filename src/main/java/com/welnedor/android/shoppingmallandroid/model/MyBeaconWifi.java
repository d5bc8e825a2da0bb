package com.welnedor.android.shoppingmallandroid.model;

public class MyBeaconWifi extends MyBeacon {
    public int rssiThreshold;
    public int signalsRequired;
    public int timeFrame;
    public String mac;
}
