/*
 * Maps a loyalty level index to drawable resource ids through seven parallel lists of level
 * artwork. The single instance is created while the class initializes, and its constructor fills
 * the static lists, so they are ready as soon as getInstance can be called. Every list holds five
 * entries in level order, so each getter takes a level from 0 to 4 and returns the id stored at
 * that position.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import java.util.ArrayList;
import com.welnedor.android.shoppingmallandroid.R;

/**
 * Holds the drawable resource ids used for each loyalty level.
 * <p/>
 * ResourcesManager follows the singleton principle, so the id lists are only initialized once.
 */
public class ResourcesManager {

    /**
     * Raw lists of autoboxed Integer ids indexed by level; the getters cast each element back to
     * Integer.
     */
    private static ArrayList loyaltyBadgeIds;

    private static ArrayList loyaltyAdvIds;

    private static ArrayList loyaltyBgIds;

    private static ArrayList loyaltyLvlIconIds;

    private static ArrayList loyaltyProgressBarIds;

    private static ArrayList userMeBgIds;

    private static ArrayList userMeLvlIconIds;

    /**
     * Eager singleton: the static list fields above have no initializers, so creating this
     * instance during class initialization is what fills them, once per class loading.
     */
    private static ResourcesManager instance = new ResourcesManager();


    /**
     * Each list gets exactly five ids, so indexes 0 through 4 are valid; a level outside that
     * range makes the matching getter throw IndexOutOfBoundsException.
     */
    private ResourcesManager() {
        loyaltyBadgeIds = new ArrayList();
        loyaltyBadgeIds.add(R.drawable.loyalty_badge_0);
        loyaltyBadgeIds.add(R.drawable.loyalty_badge_1);
        loyaltyBadgeIds.add(R.drawable.loyalty_badge_2);
        loyaltyBadgeIds.add(R.drawable.loyalty_badge_3);
        loyaltyBadgeIds.add(R.drawable.loyalty_badge_4);

        loyaltyAdvIds = new ArrayList();
        loyaltyAdvIds.add(R.drawable.loyalty_adv_0_a);
        loyaltyAdvIds.add(R.drawable.loyalty_adv_1_a);
        loyaltyAdvIds.add(R.drawable.loyalty_adv_2_a);
        loyaltyAdvIds.add(R.drawable.loyalty_adv_3_a);
        loyaltyAdvIds.add(R.drawable.loyalty_adv_4_a);

        loyaltyBgIds = new ArrayList();
        loyaltyBgIds.add(R.drawable.loyalty_bg_0);
        loyaltyBgIds.add(R.drawable.loyalty_bg_1);
        loyaltyBgIds.add(R.drawable.loyalty_bg_2);
        loyaltyBgIds.add(R.drawable.loyalty_bg_3);
        loyaltyBgIds.add(R.drawable.loyalty_bg_4);

        loyaltyLvlIconIds = new ArrayList();
        // Unlike the other lists, index 0 here holds the icon numbered 1, so level n gets icon n +
        // 1 for levels 0 to 3.
        loyaltyLvlIconIds.add(R.drawable.loyalty_icon_lev_1);
        loyaltyLvlIconIds.add(R.drawable.loyalty_icon_lev_2);
        loyaltyLvlIconIds.add(R.drawable.loyalty_icon_lev_3);
        loyaltyLvlIconIds.add(R.drawable.loyalty_icon_lev_4);
        // the fifth level reuses the fourth level's icon
        loyaltyLvlIconIds.add(R.drawable.loyalty_icon_lev_4);

        loyaltyProgressBarIds = new ArrayList();
        loyaltyProgressBarIds.add(R.drawable.progress_bar_lvl_0);
        loyaltyProgressBarIds.add(R.drawable.progress_bar_lvl_1);
        loyaltyProgressBarIds.add(R.drawable.progress_bar_lvl_2);
        loyaltyProgressBarIds.add(R.drawable.progress_bar_lvl_3);
        loyaltyProgressBarIds.add(R.drawable.progress_bar_lvl_4);

        userMeBgIds = new ArrayList();
        userMeBgIds.add(R.drawable.user_bg_0);
        userMeBgIds.add(R.drawable.user_bg_1);
        userMeBgIds.add(R.drawable.user_bg_2);
        userMeBgIds.add(R.drawable.user_bg_3);
        userMeBgIds.add(R.drawable.user_bg_4);

        userMeLvlIconIds = new ArrayList();
        userMeLvlIconIds.add(R.drawable.user_lev_0);
        userMeLvlIconIds.add(R.drawable.user_lev_1);
        userMeLvlIconIds.add(R.drawable.user_lev_2);
        userMeLvlIconIds.add(R.drawable.user_lev_3);
        userMeLvlIconIds.add(R.drawable.user_lev_4);
    }

    public static ResourcesManager getInstance() {
        return instance;
    }

    /**
     * Like every getter below, reads the entry at the level index directly with no range check.
     */
    public Integer getLoyaltyBadge(int level) {
        return (Integer) loyaltyBadgeIds.get(level);
    }

    public Integer getLoyaltyAdv(int level) {
        return (Integer) loyaltyAdvIds.get(level);
    }

    public Integer getLoyaltyBg(int level) {
        return (Integer) loyaltyBgIds.get(level);
    }

    public Integer getLoyaltyLvlIcon(int level) {
        return (Integer) loyaltyLvlIconIds.get(level);
    }

    public Integer getLoyaltyProgressBar(int level) {
        return (Integer) loyaltyProgressBarIds.get(level);
    }

    public Integer getUserMeBg(int level) {
        return (Integer) userMeBgIds.get(level);
    }

    public Integer getUserMeLvlIcon(int level) {
        return (Integer) userMeLvlIconIds.get(level);
    }

}
