package com.welnedor.android.shoppingmallandroid.model;

public class MyBeaconKontakt extends MyBeacon {
}
