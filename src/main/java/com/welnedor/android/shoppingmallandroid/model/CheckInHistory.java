package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class CheckInHistory {
    public List<CheckInRecord> checkInRecords;
    public List<Mall> malls;
}
