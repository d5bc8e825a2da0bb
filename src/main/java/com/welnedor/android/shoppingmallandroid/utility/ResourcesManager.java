package com.welnedor.android.shoppingmallandroid.utility;

import java.util.ArrayList;

/**
 * Holds the drawable resource ids used for each loyalty level.
 * <p/>
 * ResourcesManager follows the singleton principle, so the id lists are only initialized once.
 */
public class ResourcesManager {

    /**
     * Each list holds one drawable id per loyalty level, indexed from 0. Every list has five
     * entries, so the valid levels are 0 to 4.
     */
    private static ArrayList loyaltyBadgeIds;

    private static ArrayList loyaltyAdvIds;

    private static ArrayList loyaltyBgIds;

    private static ArrayList loyaltyLvlIconIds;

    private static ArrayList loyaltyProgressBarIds;

    private static ArrayList userMeBgIds;

    private static ArrayList userMeLvlIconIds;

    /**
     * Created eagerly when the class loads, so the lists are filled before any getter can run.
     */
    private static ResourcesManager instance = new ResourcesManager();


    /**
     * Private, so the field above is the only instance and the static lists are filled exactly
     * once.
     */
    private ResourcesManager() {
        loyaltyBadgeIds = new ArrayList();
        loyaltyBadgeIds.add(2130837653);
        loyaltyBadgeIds.add(2130837654);
        loyaltyBadgeIds.add(2130837655);
        loyaltyBadgeIds.add(2130837656);
        loyaltyBadgeIds.add(2130837657);

        loyaltyAdvIds = new ArrayList();
        loyaltyAdvIds.add(2130837648);
        loyaltyAdvIds.add(2130837649);
        loyaltyAdvIds.add(2130837650);
        loyaltyAdvIds.add(2130837651);
        loyaltyAdvIds.add(2130837652);

        loyaltyBgIds = new ArrayList();
        loyaltyBgIds.add(2130837658);
        loyaltyBgIds.add(2130837659);
        loyaltyBgIds.add(2130837660);
        loyaltyBgIds.add(2130837661);
        loyaltyBgIds.add(2130837662);

        loyaltyLvlIconIds = new ArrayList();
        loyaltyLvlIconIds.add(2130837663);
        loyaltyLvlIconIds.add(2130837664);
        loyaltyLvlIconIds.add(2130837665);
        loyaltyLvlIconIds.add(2130837666);
        // the fifth level reuses the fourth level's icon
        loyaltyLvlIconIds.add(2130837666);

        loyaltyProgressBarIds = new ArrayList();
        loyaltyProgressBarIds.add(2130837694);
        loyaltyProgressBarIds.add(2130837695);
        loyaltyProgressBarIds.add(2130837696);
        loyaltyProgressBarIds.add(2130837697);
        loyaltyProgressBarIds.add(2130837698);

        userMeBgIds = new ArrayList();
        userMeBgIds.add(2130837732);
        userMeBgIds.add(2130837733);
        userMeBgIds.add(2130837734);
        userMeBgIds.add(2130837735);
        userMeBgIds.add(2130837736);

        userMeLvlIconIds = new ArrayList();
        userMeLvlIconIds.add(2130837752);
        userMeLvlIconIds.add(2130837753);
        userMeLvlIconIds.add(2130837754);
        userMeLvlIconIds.add(2130837755);
        userMeLvlIconIds.add(2130837756);
    }

    public static ResourcesManager getInstance() {
        return instance;
    }

    /**
     * The level counts from 0. A level outside 0 to 4 makes ArrayList.get throw
     * IndexOutOfBoundsException, and the same holds for every getter below.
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
