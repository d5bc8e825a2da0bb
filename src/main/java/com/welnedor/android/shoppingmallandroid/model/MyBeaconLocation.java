package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class MyBeaconLocation extends MyBeacon {
    public List<MyLocation> locations;

    public class MyLocation {
        public String pId;
        public double latitude;
        public double longitude;
        public int range;

        public MyLocation(String pId, double latitude, double longitude, int range) {
            this.pId = pId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.range = range;
        }
    }
}
