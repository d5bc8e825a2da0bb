/*
 * Process-wide in-memory cache for screen data, where each region holds one kind of fetched object
 * behind save, contains, get and reset or clear methods. The data dictionary is also written to
 * SQLite: addDataDictionary stores it, gets a DataDictionaryHelper from a Context, then rewrites
 * the Malls table and the location beacons. getMallsList and getLocationBeaconsList read those
 * tables back. Region lookups and per-shop contact flags use the same in-memory state, and
 * everything is reached through getInstance.
 */
package com.welnedor.android.shoppingmallandroid.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;
import com.welnedor.android.shoppingmallandroid.model.DataDictionary;
import com.welnedor.android.shoppingmallandroid.model.FeedsList;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.model.MyBeaconLocation;
import com.welnedor.android.shoppingmallandroid.model.PrizeList;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.model.Region;
import com.welnedor.android.shoppingmallandroid.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.DataDictionaryHelper;

public class LocalDataManager {
    private static LocalDataManager instance = null;
    /**
     * Static, so every caller shares it; it is set by addDataDictionary or setDatabaseHelper, and
     * addIntoSQLDatabase needs it set.
     */
    private static DataDictionaryHelper databaseHelper = null;

    private LocalDataManager() {
    }

    /**
     * Creates the single instance on first call without locking; later calls return the same
     * object, so cached data lasts as long as the class stays loaded.
     */
    public static LocalDataManager getInstance() {
        if (instance == null) {
            instance = new LocalDataManager();
        }

        return instance;
    }

    // Names of pages whose data is held locally
    private HashSet cachedPages = new HashSet<String>();

    /**
     * A HashSet ignores duplicate names, and no method here removes one, so a page stays marked
     * for the life of this instance.
     */
    public void addCachedPage(String pageName) {
        cachedPages.add(pageName);
    }

    public boolean isLocalDataAvailable(String activityName) {
        return cachedPages.contains(activityName);
    }

    // region Feed List
    private FeedsList feedList = null;

    /**
     * Keeps the reference as given; passing null makes containsFeedList false, the same as
     * resetFeedList.
     */
    public void saveFeedList(FeedsList feedsList) {
        feedList = feedsList;
    }
    public boolean containsFeedList() {
        return getFeedList() != null;
    }
    public FeedsList getFeedList() {
        return feedList;
    }
    public void resetFeedList () {
        feedList = null;
    }
    // endregion

    // region Mall List
    private List mallList = new ArrayList();
    /**
     * Copies the elements into the held list rather than keeping the caller's list. Passing the
     * list from getMallList empties it, because clear runs before addAll; passing null throws
     * NullPointerException after the old entries are cleared.
     */
    public void saveMallList(List mallList) {
        this.mallList.clear();
        this.mallList.addAll(mallList);
    }
    /**
     * The field is never reassigned, so only emptiness decides; a saved empty list reads as not
     * cached.
     */
    public boolean containsMallList() {
        return mallList != null && !mallList.isEmpty();
    }
    /**
     * Returns the live internal list, so a caller's edits change the cache.
     */
    public List getMallList() {
        return mallList;
    }
    public void resetMallList() {
        mallList.clear();
    }
    // endregion

    // region Mall Detail
    private HashMap mallDetails = new HashMap<Integer, Mall>();
    public void addMallDetail(Integer mallId, Mall mall) {
        mallDetails.put(mallId, mall);
    }
    /**
     * True for a key stored with a null Mall, while getMallDetail then returns null; a repeated id
     * replaces the earlier entry.
     */
    public boolean containsMallDetail(Integer mallId) {
        return mallDetails != null && mallDetails.containsKey(mallId);
    }
    public Mall getMallDetail(Integer mallId) {
        if (mallDetails != null && mallDetails.containsKey(mallId)) {
            return (Mall) mallDetails.get(mallId);
        }
        return null;
    }
    public void resetMallDetail() {
        mallDetails.clear();
    }
    // endregion

    // region Prize List
    private PrizeList prizeList = null;

    public void savePrizeList(PrizeList prizeList) {
        this.prizeList = prizeList;
    }
    public boolean containsPrizeList() {
        return prizeList!= null;
    }
    public PrizeList getPrizeList() {
        return prizeList;
    }
    public void resetPrizeList() {
        prizeList = null;
    }
    // endregion

    // region User Me
    private User userMe = null;

    public void saveUserMe(User userMe) {
        this.userMe = userMe;
    }
    public boolean containsUserMe() {
        return userMe != null;
    }
    public User getUserMe() {
        return userMe;
    }
    public void resetUserMe() { userMe = null; };
    // endregion

    // region Coupon List
    private SparseArray couponLists = new SparseArray<List>();
    /**
     * Keyed by int mall id and storing the list reference as given; an empty list counts as
     * cached, unlike the mall list.
     */
    public void saveCouponList(int mallId, List couponList) {
        couponLists.put(mallId, couponList);
    }
    /**
     * SparseArray.get yields null for unknown ids, so a stored null list also reads as absent.
     */
    public boolean containsCouponList(int mallId) {
        return couponLists.get(mallId) != null;
    }
    public List getCouponList(int mallId) { return (List) couponLists.get(mallId); }
    public void resetCouponList() { couponLists.clear(); };
    // endregion

    // region Shop List
    private SparseArray shopLists = new SparseArray<List>();
    /**
     * Same rules as the coupon lists: one reference per mall, an empty list counts as present and
     * null as absent.
     */
    public void saveShopList(int mallId, List shopList) {
        shopLists.put(mallId, shopList);
    }
    public boolean containsShopList(int mallId) {
        return shopLists.get(mallId) != null;
    }
    public List getShopList(int mallId) { return (List) shopLists.get(mallId); }
    public void resetShopList() { shopLists.clear(); };
    // endregion

    // region Shop Detail
    private HashMap shopDetails = new HashMap<Integer, Provider>();
    public void addShopDetail(Integer shopId, Provider shop) {
        shopDetails.put(shopId, shop);
    }
    /**
     * As with mall details, a key mapped to null reports true here but getShopDetail returns null.
     */
    public boolean containsShopDetail(Integer shopId) {
        return shopDetails != null && shopDetails.containsKey(shopId);
    }
    public Provider getShopDetail(Integer shopId) {
        if (shopDetails != null && shopDetails.containsKey(shopId)) {
            return (Provider) shopDetails.get(shopId);
        }
        return null;
    }
    public void resetShopDetail() {
        shopDetails.clear();
    }
    // endregion


    // region Check in History
    private com.welnedor.android.shoppingmallandroid.model.CheckInHistory checkInHistory = null;

    public void addCheckInHistory(CheckInHistory checkInHistory) {
        this.checkInHistory = checkInHistory;
    }
    public boolean containsCheckInHistory() {
        return checkInHistory != null;
    }
    public CheckInHistory getCheckInHistory() {
        return checkInHistory;
    }
    public void resetCheckInHistory() { checkInHistory = null; }
    // endregion

    // region Daily Check In
    private boolean dailyCheckInWasDismissed = false;

    /**
     * Held only in memory: it starts false and nothing here persists it, so each new instance
     * starts undismissed.
     */
    public boolean getDailyCheckInWasDismissed() {
        return dailyCheckInWasDismissed;
    }

    public void setDailyCheckInWasDismissed(boolean dailyCheckInWasDismissed) {
        this.dailyCheckInWasDismissed = dailyCheckInWasDismissed;
    }
    // endregion

    // region Loyalty
    private Loyalty loyalty = null;

    public void addLoyalty(Loyalty loyalty) {
        this.loyalty = loyalty;
    }
    public boolean containsLoyalty() { return loyalty != null; }
    public Loyalty getLoyalty() {
        return loyalty;
    }
    public void resetLoyalty() { loyalty = null; }
    // endregion


    // region User Profile
    private User userProfile = null;

    public void saveUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }
    public boolean containsUserProfile() {
        return userProfile != null;
    }
    public User getUserProfile() {
        return userProfile;
    }
    public void resetUserProfile() { userProfile = null; };
    // endregion

    // region Redeemed Prize
    private List redeemedPrizes = new ArrayList();

    /**
     * Same copy rules as saveMallList: passing the list from getRedeemedPrizes empties it, and
     * null throws after clearing.
     */
    public void saveRedeemedPrizes(List prizeList) {
        redeemedPrizes.clear();
        redeemedPrizes.addAll(prizeList);
    }

    public boolean containsRedeemedPrizes() {
        return redeemedPrizes != null && !redeemedPrizes.isEmpty();
    }

    public List getRedeemedPrizes() {
        return redeemedPrizes;
    }

    public void clearRedeemedPrizes() {
        redeemedPrizes.clear();
    }
    // endregion

    // region UnRedeemed Prize
    private List unredeemedPrizes = new ArrayList();

    public void saveUnredeemedPrizes(List prizeList) {
        unredeemedPrizes.clear();
        unredeemedPrizes.addAll(prizeList);
    }

    public boolean containsUnredeemedPrizes() {
        return unredeemedPrizes != null && !unredeemedPrizes.isEmpty();
    }

    public List getUnredeemedPrizes() {
        return unredeemedPrizes;
    }

    public void clearUnredeemedPrizes() {
        unredeemedPrizes.clear();
    }
    // endregion

    // region Data Dictionary

    private DataDictionary dataDictionary = null;
    /**
     * -1 means no region is chosen; getRegionName then returns the fallback label.
     */
    private int regionIdentifier = -1;
    public static DataDictionaryHelper getDatabaseHelper () {
        return databaseHelper;
    }

    public static DataDictionaryHelper setDatabaseHelper (DataDictionaryHelper helper) {
       databaseHelper = helper;
       return databaseHelper;
    }

    /**
     * Order matters: addIntoSQLDatabase reads the dictionary back through the singleton, so the
     * dictionary must be stored and the helper set from the context before it runs. Each call
     * rewrites the Malls table.
     */
    public void addDataDictionary(DataDictionary dataDictionary, Context context) {
        this.dataDictionary = dataDictionary;

        LocalDataManager.databaseHelper = DataDictionaryHelper.getInstance(context);
        addIntoSQLDatabase();
    }
    /**
     * Only the beacon list decides: a dictionary with malls but no beacons reads as absent, and a
     * null myBeacons list throws NullPointerException.
     */
    public boolean containsDataDictionary() {
        if (dataDictionary == null || dataDictionary.myBeacons.size() <= 0) {
            return false;
        }
        return true;
    }
    public DataDictionary getDataDictionary () {
        return dataDictionary;
    }
    public void resetDataDictionary() { dataDictionary = null; }

    // endregion

    // region Data Dictionary SQL CRUD

    public void addIntoSQLDatabase () {
        // Reads the static helper and the singleton's dictionary rather than fields of this
        // object; both must be set, otherwise NullPointerException.
        DataDictionaryHelper db = LocalDataManager.databaseHelper;
        List mallsList = instance.getDataDictionary().malls;
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        // One ContentValues is reused: each loop sets the same three keys, so every insert carries
        // only the current mall's values.
        ContentValues values = new ContentValues();

        // Insert Mall first
        sqLiteDatabase.delete("Malls", null, null);
        // All existing rows are deleted just above, so the table ends up holding exactly the
        // dictionary's malls; an empty list leaves it empty.
        for (Mall mall : (List<Mall>)mallsList) {
            values.put("mallId", Integer.valueOf(mall.mallId));
            values.put("latitude", Double.valueOf(mall.latitude));
            values.put("longitude", Double.valueOf(mall.longitude));

            sqLiteDatabase.insert("Malls", null, values);
        }
        // The connection closes before the beacons are saved, which goes through the helper's own
        // method.
        sqLiteDatabase.close();

        // Insert LocationBeacon
        LocalDataManager.databaseHelper.saveLocationBeacons(instance.getDataDictionary().myBeacons);
    }

    public List getMallsList(Context mContext) {

        DataDictionaryHelper db = DataDictionaryHelper.getInstance(mContext);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        List mallsList = new ArrayList<Mall>();
        String selectQuery = "SELECT * FROM Malls";

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Reached only when moveToFirst found a row; an empty table returns an empty list.
            do {
                Mall mall = new Mall();

                // Columns are read by position (0 id, 1 latitude, 2 longitude) and parsed from
                // strings, so a different column order or a null value throws.
                mall.mallId = Integer.parseInt(cursor.getString(0));
                mall.latitude = Double.parseDouble(cursor.getString(1));
                mall.longitude = Double.parseDouble(cursor.getString(2));

                // Adding mall to list
                mallsList.add(mall);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return mallsList;
    }

    /**
     * Builds one MyBeaconLocation per type-2 row, each holding a single location; rows are not
     * grouped by mall.
     */
    public List getLocationBeaconsList(Context mContext, boolean isMonitor) {

        DataDictionaryHelper db = DataDictionaryHelper.getInstance(mContext);
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();

        List beaconsList = new ArrayList<MyBeaconLocation>();

        String selectQuery = "";
        // Monitor mode drops every mall that has any type-3 row. For example, mall 7 with type-2
        // and type-3 rows yields nothing here but all its type-2 rows otherwise. Under SQL NOT IN
        // rules, one type-3 row with a null mallId empties the monitor result.
        if (isMonitor) {
            selectQuery = "SELECT * FROM LocationBeacons WHERE type = 2 AND mallId NOT IN ( SELECT mallId FROM LocationBeacons WHERE type = 3);";

        } else {
            selectQuery = "SELECT * FROM LocationBeacons WHERE type = 2";
        }

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MyBeaconLocation myBeaconLocation = new MyBeaconLocation();
                myBeaconLocation.locations = new ArrayList<MyBeaconLocation.MyLocation>();

                // Columns by position: 0 text, 1 and 2 doubles, 3 an int, then 4 range and 5
                // mallId; parsing throws on null or non-numeric text.
                MyBeaconLocation.MyLocation myLocation = myBeaconLocation.new MyLocation(cursor.getString(0), Double.parseDouble(cursor.getString(1)), Double.parseDouble(cursor.getString(2)), Integer.parseInt(cursor.getString(3)));
                myBeaconLocation.locations.add(myLocation);

                myBeaconLocation.range = Integer.parseInt(cursor.getString(4));
                myBeaconLocation.mallId = Integer.parseInt(cursor.getString(5));

                // Adding beacon location to list
                beaconsList.add(myBeaconLocation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return beaconsList;
    }


    /**
     * Checks only that the database file exists, not that its tables hold rows.
     */
    public boolean dictionarySqlDBExists(Context context) {
        File database = context.getApplicationContext().getDatabasePath("DataDictionary");
        return database.exists();
    }
    // endregion

    public String getRegionName () {

        // The fixed fallback label is returned when no dictionary is loaded, no region is chosen,
        // or the chosen id is not in regions.
        if (dataDictionary == null || regionIdentifier == -1) {
            return "城市";
        }
        for (Region region : (List<Region>)dataDictionary.regions) {
            if (region.identifier == regionIdentifier) {
                return region.name;
            }
        }

        return "城市";
    }

    public void setRegionIdentifier(int identifier) {
        regionIdentifier = identifier;
    }
    public int getRegionIdentifier() {
        return regionIdentifier;
    }

    /**
     * Returns the identifier of the first region whose name matches exactly, or -1. Unlike
     * getRegionName, it needs a loaded dictionary, and a null regionName throws.
     */
    public int getRegionIdentifierByRegionName(String regionName) {

        for (Region region : (List<Region>)dataDictionary.regions) {
            if (regionName.equals(region.name)) {
                return region.identifier;
            }
        }
        return -1;
    }

    private SparseBooleanArray contactedFlags = new SparseBooleanArray();

    /**
     * SparseBooleanArray.get returns false for ids that were never set.
     */
    public boolean getHasContactedWelnedor(int shopId) {
        return contactedFlags.get(shopId);
    }

    public void setHasContactedWelnedor(int shopId, boolean hasContacted) {
        contactedFlags.put(shopId, hasContacted);
    }
}
