package com.welnedor.android.shoppingmallandroid.model;

/**
 * A prize list category. type names a CategoryType constant; id 999 is the app's own "all malls"
 * entry.
 */
public class Category {
    public int id;
    public String name;
    public String type;
    public int order;
    public String logo;
    public double latitude;
    public double longtitude;

    public enum CategoryType {
        mall, type, level
    }
}
