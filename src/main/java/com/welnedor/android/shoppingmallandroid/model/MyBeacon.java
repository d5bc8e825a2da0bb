package com.welnedor.android.shoppingmallandroid.model;

/**
 * A detection point of the data dictionary. beaconType 1 is a Kontakt beacon, 2 a set of
 * locations, 3 a Wi-Fi access point.
 */
public class MyBeacon {
    public String pId;
    public int beaconType;
    public int range;
    public int mallId;
}
