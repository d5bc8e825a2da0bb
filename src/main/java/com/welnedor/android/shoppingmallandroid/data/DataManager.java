/*
 * Chooses, per screen name, whether a screen's data comes from the local store through
 * LocalDataManager or from the network through ApiDataManager, and also stores and drops the local
 * entries. requestViewData asks LocalDataManager whether an entry exists for the screen (some
 * entries are keyed by a shop or mall id taken from the Bundle). It then hands off either to
 * requestLocalData, which answers at once through LocalRequestDelegate.localCompleted, or to
 * requestApiData, which calls the matching ApiDataManager method with the current user token and
 * id. saveLocalData and clearLocalData use the same screen names, and the reset methods clear
 * groups of entries after a time limit, a region change, a check-in or a redeem. The single shared
 * instance holds the timestamp that the time limit is measured from.
 */
package com.welnedor.android.shoppingmallandroid.data;

import android.os.Bundle;

import com.welnedor.android.shoppingmallandroid.activity.TabsActivity;
import com.welnedor.android.shoppingmallandroid.data.api.ApiDataManager;
import com.welnedor.android.shoppingmallandroid.data.api.ApiRequestDelegate;
import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.data.local.LocalRequestDelegate;
import com.welnedor.android.shoppingmallandroid.model.CheckInHistory;
import com.welnedor.android.shoppingmallandroid.model.FeedsList;
import com.welnedor.android.shoppingmallandroid.model.Loyalty;
import com.welnedor.android.shoppingmallandroid.model.Mall;
import com.welnedor.android.shoppingmallandroid.model.PrizeList;
import com.welnedor.android.shoppingmallandroid.model.Provider;
import com.welnedor.android.shoppingmallandroid.model.User;
import com.welnedor.android.shoppingmallandroid.utility.AppDataManager;
import com.welnedor.android.shoppingmallandroid.utility.Utility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class DataManager {
    /**
     * Keys read from the Bundle passed into these methods, so callers must fill it with the same
     * keys and value types. MALL_ID is read as an int for the mall page, coupon list, shop list
     * and ShopsCouponsActivity. PRIZE_ID is read as a String for PrizeActivity but as an int for
     * HongbaoRedeemActivity and RedeemActivity. PRIZE_TYPE is read as a boolean.
     */
    public static class BundleKey {
        public static final String ALIPAY_ID = "alipay_id";
        public static final String PRIZE_TYPE = "prize_type";
        public static final String PRIZE_ID = "prize_id";
        public static final String MALL_ID = "mall_id";
        public static final String SHOP_ID = "shop_id";
    }

    /**
     * Eager singleton built when the class loads; the private constructor means getInstance is the
     * only way in.
     */
    private static final DataManager instance = new DataManager();
    private final LocalDataManager localDataManager;
    /**
     * Overwritten from AppDataManager at the start of every requestApiData call, so only the
     * values used by the latest network request are kept here.
     */
    private String userToken;
    private String userId;

    /**
     * 15 * 60 * 1000 = 900,000 ms, which is 15 minutes. The product fits in an int before it is
     * widened to long.
     */
    private final long cacheExpiryMillis = 15 * 60 * 1000;
    /**
     * Set at construction and again each time a screen in refreshScreens asks for data. The time
     * limit therefore counts from the latest request by such a screen, not from when the data was
     * fetched.
     */
    private long lastRefreshMillis;

    // Screens whose cached content expires after cacheExpiryMillis
    private final HashSet refreshScreens;

    private DataManager() {
        localDataManager = LocalDataManager.getInstance();
        lastRefreshMillis = System.currentTimeMillis();

        // These seven names must match the seven cleared in resetContentLocalDataIfNeeded. A name
        // added to one list but not the other is either never expired or expired without moving
        // the timestamp.
        refreshScreens = new HashSet(Arrays.asList("ShopPageActivity",
                "FeedsFragment", "MallListFragment", "PrizeListFragment", "MallPageFragment", "CouponListFragment", "ShopListFragment"));
    }

    public static DataManager getInstance() { return instance; }

    /**
     * Screens with no case here, such as DailyCheckInActivity, LuckyDrawActivity or MapActivity,
     * leave localFound false and always go to the network. Exactly one of the two delegates is
     * used on each call, so both should be non-null unless the caller knows which path the screen
     * takes.
     */
    public void requestViewData(Bundle bundle, String controllerName, ApiRequestDelegate apiRequestDelegate, LocalRequestDelegate localRequestDelegate) {
        boolean localFound = false;
        int id;

        // The timestamp moves before the lookup, on a hit or a miss, so opening any content screen
        // restarts the 15-minute window for all of them.
        if (refreshScreens.contains(controllerName)) {
            lastRefreshMillis = System.currentTimeMillis();
        }

        switch(controllerName){
            case "CheckInHistoryActivity":
                if (localDataManager.containsCheckInHistory())
                    localFound = true;
                break;
            case "LoyaltyActivity":
                if (localDataManager.containsLoyalty())
                    localFound = true;
                break;
            case "ShopPageActivity":
                // The default of -1 stands in for a missing id in the lookup. requestLocalData
                // reads the same key again without a default, so the Bundle must carry the id for
                // the local path to match.
                id = bundle.getInt(BundleKey.SHOP_ID, -1);
                if (localDataManager.containsShopDetail(id))
                    localFound = true;
                break;
            case "UserActivity":
                if (localDataManager.containsUserProfile())
                    localFound = true;
                break;
            case "FeedsFragment":
                if (localDataManager.containsFeedList())
                    localFound = true;
                break;
            case "MallListFragment":
                if (localDataManager.containsMallList())
                    localFound = true;
                break;
            case "PrizeListFragment":
                if (localDataManager.containsPrizeList())
                    localFound = true;
                break;
            case "MeFragment":
                if (localDataManager.containsUserMe())
                    localFound = true;
                break;
            case "MallPageFragment":
                id = bundle.getInt(BundleKey.MALL_ID, -1);
                if (localDataManager.containsMallDetail(id))
                    localFound = true;
                break;
            case "CouponListFragment":
                id = bundle.getInt(BundleKey.MALL_ID, -1);
                if (localDataManager.containsCouponList(id))
                    localFound = true;
                break;
            case "ShopListFragment":
                id = bundle.getInt(BundleKey.MALL_ID, -1);
                if (localDataManager.containsShopList(id))
                    localFound = true;
                break;
            case "WalletFragmentRedeemed":
                if (localDataManager.containsRedeemedPrizes())
                    localFound = true;
                break;
            case "WalletFragmentUnredeemed":
                if (localDataManager.containsUnredeemedPrizes())
                    localFound = true;
                break;
            default:
        }

        // The local path calls the delegate before this method returns. The network path hands the
        // delegate to ApiDataManager instead.
        if (localFound) {
            requestLocalData(bundle, controllerName, localRequestDelegate);
        } else {
            requestApiData(bundle, controllerName, apiRequestDelegate);
        }
    }

    /**
     * Clears the seven content entries when at least 900,000 ms have passed since
     * lastRefreshMillis, or when TabsActivity.mIsRegionChanged is set. For example, with
     * lastRefreshMillis at 1,000,000 and the clock at 1,900,000, the difference is exactly 900,000
     * and the entries are cleared. Neither the timestamp nor the flag is reset here. A null Bundle
     * is passed because clearLocalData accepts one.
     */
    public void resetContentLocalDataIfNeeded() {
        long currentTime = System.currentTimeMillis();

        if ((currentTime - lastRefreshMillis >= cacheExpiryMillis) || TabsActivity.mIsRegionChanged) {
            clearLocalData(null, "ShopPageActivity");
            clearLocalData(null, "FeedsFragment");
            clearLocalData(null, "MallListFragment");
            clearLocalData(null, "PrizeListFragment");
            clearLocalData(null, "MallPageFragment");
            clearLocalData(null, "CouponListFragment");
            clearLocalData(null, "ShopListFragment");
        }
    }

    /**
     * Clears eight entries: check-in history, loyalty, shop detail, mall list, me, mall detail,
     * coupon list and shop list. The feed, prize list, user profile and both wallet entries are
     * left in place.
     */
    public void resetLocalDataOnCheckIn() {
        clearLocalData(null, "CheckInHistoryActivity");
        clearLocalData(null, "LoyaltyActivity");
        clearLocalData(null, "ShopPageActivity");
        clearLocalData(null, "MallListFragment");
        clearLocalData(null, "MeFragment");
        clearLocalData(null, "MallPageFragment");
        clearLocalData(null, "CouponListFragment");
        clearLocalData(null, "ShopListFragment");
    }

    /**
     * Clears only the prize list entry, so the next PrizeListFragment request misses locally and
     * fetches from the network.
     */
    public void resetPrizeListLocalDataAfterRedeem() {
        clearLocalData(null, "PrizeListFragment");
    }

    /**
     * Reads the token and id fresh on each call, so a change stored in AppDataManager applies to
     * the next request. An unknown screen name matches no case: nothing is sent, and the delegate
     * is never called.
     */
    public void requestApiData(Bundle bundle, String controllerName, ApiRequestDelegate apiRequestDelegate) {
        ApiDataManager apiDataManager = ApiDataManager.getInstance();
        userToken = AppDataManager.getInstance().getUserToken();
        userId = AppDataManager.getInstance().getUserId();

        switch(controllerName){
            case "DailyCheckInActivity":
                // This call and prizesRedeem and usersMe take userId before userToken, while the
                // other calls take the token first. Keep each order as written when editing.
                apiDataManager.userDailyCheckInShow(userId, userToken, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "CheckInHistoryActivity":
                apiDataManager.checkInHistories(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "LuckyDrawActivity":
                // getInt without a default gives 0 when SHOP_ID is absent.
                int providerId = bundle.getInt(BundleKey.SHOP_ID);
                apiDataManager.prizeLuckyDraw(userToken, userId, providerId, 0, 1, apiRequestDelegate);
                break;
            case "LoyaltyActivity":
                apiDataManager.usersLoyalty(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            // Uses the same request as MallListFragment, but requestViewData has no MapActivity
            // case, so this screen never reads the stored mall list.
            case "MapActivity":
                apiDataManager.mallsList(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "PrizeActivity":
                // PRIZE_ID must be stored as a String for this screen, since getString returns
                // null for a missing key.
                String prizeId = bundle.getString(BundleKey.PRIZE_ID);
                apiDataManager.prizesDetail(userToken, userId, prizeId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "HongbaoRedeemActivity":
                String alipayId = bundle.getString(BundleKey.ALIPAY_ID);
                // A non-null, non-empty Alipay id sends the redeem request. A null or empty one
                // (for example "") fetches the prize details instead.
                if (alipayId != null && !alipayId.isEmpty()) {
                    int prizeId_ = bundle.getInt(BundleKey.PRIZE_ID);
                    apiDataManager.fxPrizesRedeem(userToken, userId, prizeId_, alipayId, apiRequestDelegate);
                } else {
                    int prizeId_ = bundle.getInt(BundleKey.PRIZE_ID);
                    apiDataManager.fxPrizesShow(userToken, userId, prizeId_, Utility.getPictureSize(), apiRequestDelegate);
                }
                break;
            case "RecommendActivity":
                apiDataManager.recommendCode(userToken,userId, apiRequestDelegate);
                break;
            case "RedeemActivity":
                int prize_id = bundle.getInt(BundleKey.PRIZE_ID);
                // A missing PRIZE_TYPE reads as false, which selects prizesRedeem.
                if (bundle.getBoolean(BundleKey.PRIZE_TYPE)) {
                    apiDataManager.userPrizeHistoriesRedeem(userToken, userId, prize_id, Utility.getPictureSize(), apiRequestDelegate);
                } else {
                    apiDataManager.prizesRedeem(userId, userToken, prize_id, apiRequestDelegate);
                }
                break;
            case "ShopPageActivity":
                int providerId_ = bundle.getInt(BundleKey.SHOP_ID);
                apiDataManager.providerDetail(userToken, userId, providerId_, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "ShopsCouponsActivity":
                int mall_id = bundle.getInt(BundleKey.MALL_ID);
                apiDataManager.mallDetailedLists(userToken, userId, mall_id, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "UserActivity":
                apiDataManager.usersMe(userId, userToken, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "WalletActivity":
                apiDataManager.userPrizeHistories(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "FeedsFragment":
                apiDataManager.feedsList(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "MallListFragment":
                apiDataManager.mallsList(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "PrizeListFragment":
                apiDataManager.prizesList(userToken, userId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "MeFragment":
                apiDataManager.usersMe(userId, userToken, Utility.getPictureSize(), apiRequestDelegate);
                break;
            case "MallPageFragment":
                int mallId = bundle.getInt(BundleKey.MALL_ID);
                apiDataManager.mallsDetail(userToken, userId, mallId, Utility.getPictureSize(), apiRequestDelegate);
                break;
            default:
        }
    }

    /**
     * Expects the entry to exist, since requestViewData only comes here after the matching
     * contains check. The delegate is called on the caller's thread before this method returns.
     * Names with no case do nothing, and the delegate is not called.
     */
    public void requestLocalData(Bundle bundle, String controllerName, LocalRequestDelegate requestDelegate) {
        int id;

        switch(controllerName){
            case "CheckInHistoryActivity":
                requestDelegate.localCompleted(localDataManager.getCheckInHistory());
                break;
            case "LoyaltyActivity":
                requestDelegate.localCompleted(localDataManager.getLoyalty());
                break;
            case "ShopPageActivity":
                // No default here, so a missing SHOP_ID reads as 0 rather than the -1 used for the
                // lookup.
                id = bundle.getInt(BundleKey.SHOP_ID);
                requestDelegate.localCompleted(localDataManager.getShopDetail(id));
                break;
            case "UserActivity":
                requestDelegate.localCompleted(localDataManager.getUserProfile());
                break;
            case "FeedsFragment":
                requestDelegate.localCompleted(localDataManager.getFeedList());
                break;
            case "MallListFragment":
                requestDelegate.localCompleted(localDataManager.getMallList());
                break;
            case "PrizeListFragment":
                requestDelegate.localCompleted(localDataManager.getPrizeList());
                break;
            case "MeFragment":
                requestDelegate.localCompleted(localDataManager.getUserMe());
                break;
            case "MallPageFragment":
                id = bundle.getInt(BundleKey.MALL_ID);
                requestDelegate.localCompleted(localDataManager.getMallDetail(id));
                break;
            case "CouponListFragment":
                id = bundle.getInt(BundleKey.MALL_ID);
                requestDelegate.localCompleted(localDataManager.getCouponList(id));
                break;
            case "ShopListFragment":
                id = bundle.getInt(BundleKey.MALL_ID);
                requestDelegate.localCompleted(localDataManager.getShopList(id));
                break;
            case "WalletFragmentRedeemed":
                requestDelegate.localCompleted(localDataManager.getRedeemedPrizes());
                break;
            case "WalletFragmentUnredeemed":
                requestDelegate.localCompleted(localDataManager.getUnredeemedPrizes());
                break;
            default:
        }
    }

    /**
     * The object must be of the type its case casts to, or a ClassCastException is thrown. The id
     * cases also need a non-null Bundle. Names with no case, such as MapActivity or
     * WalletActivity, store nothing.
     */
    public void saveLocalData(Bundle bundle, String controllerName, Object object) {
        int id;

        switch(controllerName){
            case "CheckInHistoryActivity":
                localDataManager.addCheckInHistory((CheckInHistory) object);
                break;
            case "LoyaltyActivity":
                localDataManager.addLoyalty((Loyalty) object);
                break;
            case "ShopPageActivity":
                id = bundle.getInt(BundleKey.SHOP_ID);
                localDataManager.addShopDetail(id, (Provider) object);
                break;
            case "UserActivity":
                localDataManager.saveUserProfile((User) object);
                break;
            case "FeedsFragment":
                localDataManager.saveFeedList((FeedsList) object);
                break;
            case "MallListFragment":
                // Generic casts are not checked at run time. A list with the wrong element type is
                // accepted here and only fails where an element is used.
                localDataManager.saveMallList((List<Mall>) object);
                break;
            case "PrizeListFragment":
                localDataManager.savePrizeList((PrizeList) object);
                break;
            case "MeFragment":
                localDataManager.saveUserMe((User) object);
                break;
            case "MallPageFragment":
                id = bundle.getInt(BundleKey.MALL_ID);
                localDataManager.addMallDetail(id, (Mall) object);
                break;
            case "CouponListFragment":
                id = bundle.getInt(BundleKey.MALL_ID);
                // The raw List is passed through as is; the coupon list for this mall id is
                // replaced with it.
                localDataManager.saveCouponList(id, (List) object);
                break;
            case "ShopListFragment":
                id = bundle.getInt(BundleKey.MALL_ID);
                localDataManager.saveShopList(id, (List) object);
                break;
            case "WalletFragmentRedeemed":
                localDataManager.saveRedeemedPrizes((List) object);
                break;
            case "WalletFragmentUnredeemed":
                localDataManager.saveUnredeemedPrizes((List) object);
                break;
            default:
        }
    }

    /**
     * The Bundle may be null, as the reset methods pass. Each case calls a reset or clear method
     * that takes no id.
     */
    public void clearLocalData(Bundle bundle, String controllerName) {
        int id;

        switch(controllerName){
            case "CheckInHistoryActivity":
                localDataManager.resetCheckInHistory();
                break;
            case "LoyaltyActivity":
                localDataManager.resetLoyalty();
                break;
            case "ShopPageActivity":
                if (bundle != null) {
                    id = bundle.getInt(BundleKey.SHOP_ID);
                }
                localDataManager.resetShopDetail();
                break;
            case "UserActivity":
                localDataManager.resetUserProfile();
                break;
            case "FeedsFragment":
                localDataManager.resetFeedList();
                break;
            case "MallListFragment":
                localDataManager.resetMallList();
                break;
            case "PrizeListFragment":
                localDataManager.resetPrizeList();
                break;
            case "MeFragment":
                localDataManager.resetUserMe();
                break;
            case "MallPageFragment":
                if (bundle != null) {
                    id = bundle.getInt(BundleKey.MALL_ID);
                }
                localDataManager.resetMallDetail();
                break;
            case "CouponListFragment":
                if (bundle != null) {
                    id = bundle.getInt(BundleKey.MALL_ID);
                }
                localDataManager.resetCouponList();
                break;
            case "ShopListFragment":
                if (bundle != null) {
                    id = bundle.getInt(BundleKey.MALL_ID);
                }
                localDataManager.resetShopList();
                break;
            // The two wallet entries are cleared on their own; none of the reset methods in this
            // class clears them.
            case "WalletFragmentRedeemed":
                localDataManager.clearRedeemedPrizes();
                break;
            case "WalletFragmentUnredeemed":
                localDataManager.clearUnredeemedPrizes();
                break;
            default:
        }
    }
}
