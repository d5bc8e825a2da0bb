package com.welnedor.android.shoppingmallandroid.model;

import java.util.List;

public class MallsList {
    public int userStatusId;
    public List<Mall> malls;
    public int region_identifier;
}
