package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class DataDictionary {
    public int sonicMin;
    public int sonicMax;
    public List<MyBeacon> myBeacons;
    public List<Mall> malls;
    public List<Region> regions;
}
