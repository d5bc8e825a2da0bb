/*
 * A singleton that holds the prize list, the prize categories split into three TreeMaps (mall,
 * type, level) keyed by category order, and the selected mall, type and level ids. -1000 means
 * "all" for a selected id. setPrizeCategories builds the maps, and setPrizeCategoryId changes the
 * selection. filterPrizeList returns the prizes whose categoryId list contains every selected id
 * that is not -1000. The map getters return null until setPrizeCategories has received a non-empty
 * list.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.util.Log;

import com.welnedor.android.shoppingmallandroid.model.Category;
import com.welnedor.android.shoppingmallandroid.model.Prize;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class CategoryManager {
    private static CategoryManager instance = new CategoryManager();

    /**
     * Same value as the -1000 sentinel written literally throughout this class.
     */
    public final int ALL_ID = -1000;
    private final String TAG = "CategoryManager";

    private TreeMap mallCategories;
    private TreeMap typeCategories;
    private TreeMap levelCategories;
    private ArrayList prizes = new ArrayList();

    private int prizeMallId = -1000;
    private int prizeTypeId = -1000;
    private int prizeLevelId = -1000;

    private CategoryManager() {
        
    }

    public static CategoryManager getInstance() {
        return instance;
    }

    public void setPrizeList(ArrayList prizeList) {
        // Replaces the contents of the existing list; a null argument makes addAll throw
        // NullPointerException.
        prizes.clear();
        prizes.addAll(prizeList);
    }
    
    public void setPrizeCategories(List categories) {
        // On null or empty input, maps built by an earlier call are kept unchanged.
        if (categories == null || categories.isEmpty()) {
            Log.e(TAG, "setPrizeCategory failed.");
        } else {
            // Each successful call starts from fresh maps, discarding earlier categories.
            this.mallCategories = new TreeMap();
            this.typeCategories = new TreeMap();
            this.levelCategories = new TreeMap();

            Iterator categoryItr = categories.iterator();

            // The outer loop runs once: the inner loop drains the iterator, then the method
            // returns.
            while (true) {
                while (categoryItr.hasNext()) {
                    Category category = (Category) categoryItr.next();

                    // valueOf throws IllegalArgumentException for a type string that is not a
                    // CategoryType constant, which stops the loop with the maps partly filled.
                    switch (Category.CategoryType.valueOf(category.type)) {
                        case mall:
                            // Categories are keyed by order, so a later category with the same
                            // order replaces the earlier one.
                            this.mallCategories.put(category.order, category);
                            break;
                        case type:
                            this.typeCategories.put(category.order, category);
                            break;
                        case level:
                            this.levelCategories.put(category.order, category);
                            break;
                        default:
                            Log.e(TAG, "setPrizeCategories() failed.");
                    }
                }
                return;
            }
        }
    }

    public TreeMap getPrizeMallMap() {
        return this.mallCategories;
    }

    public TreeMap getPrizeTypeMap() {
        return this.typeCategories;
    }

    public TreeMap getPrizeLevelMap() {
        return this.levelCategories;
    }

    public int getPrizeMallId() {
        return this.prizeMallId;
    }

    public int getPrizeTypeId() {
        return this.prizeTypeId;
    }

    public int getPrizeLevelId() {
        return this.prizeLevelId;
    }

    public void setPrizeCategoryId(String type, int selectedPrizeCategoryId) {
        // Picking a mall resets type and level to all; picking a type or level changes only that
        // id. In each case both branches assign the value that was passed in.
        switch (Category.CategoryType.valueOf(type)) {
            case mall:
                if (selectedPrizeCategoryId == -1000) {
                    this.prizeMallId = -1000;                    
                } else {
                    this.prizeMallId = selectedPrizeCategoryId;
                }

                this.prizeTypeId = -1000;
                this.prizeLevelId = -1000;
                break;
            case type:
                if (selectedPrizeCategoryId == -1000) {
                    this.prizeTypeId = -1000;
                } else {
                    this.prizeTypeId = selectedPrizeCategoryId;
                }
                break;
            case level:
                if (selectedPrizeCategoryId == -1000) {
                    this.prizeLevelId = -1000;
                } else {
                    this.prizeLevelId = selectedPrizeCategoryId;
                }
        }
    }

    public List filterPrizeList() {
        List filteredPrizeList = null;

        // Returns null, not an empty list, when no prizes are set.
        if (prizes == null || prizes.isEmpty()) {
            Log.e(TAG, "filterPrizeList failed.");
        } else {
            filteredPrizeList = new ArrayList();
            Iterator prizeItr = prizes.iterator();

            while (true) {
                while (prizeItr.hasNext()) {
                    Prize prize = (Prize) prizeItr.next();
                    List categoryIds = prize.categoryId;

                    // Example: with mall 3, type -1000 and level 7, a prize with categoryId [3, 5,
                    // 7] is kept and one with [3, 5] is dropped. The int ids are autoboxed to
                    // Integer for contains.
                    if ((this.prizeMallId == -1000 || categoryIds.contains(this.prizeMallId)) && (this.prizeTypeId == -1000 || categoryIds.contains(this.prizeTypeId)) && (this.prizeLevelId == -1000 || categoryIds.contains(this.prizeLevelId))) {
                        filteredPrizeList.add(prize);
                    }
                }
                return filteredPrizeList;
            }
        }
        return filteredPrizeList;
    }

    public Category getPrizeMallCategory(Prize prize) {
        Category category = null;
        // Returns null when the mall map has not been built or is empty.
        if (mallCategories == null || mallCategories.isEmpty()) {
	    return null;
	} 
        Iterator categoryIdItr = prize.categoryId.iterator();
        boolean isFind = false;
        // The match comes from the first prize id that equals any mall category's id, taking the
        // lowest-order such category. Once isFind is set, later ids skip the inner scan. Returns
        // null if no id matches.
        while (categoryIdItr.hasNext()) {
            int categoryId = (Integer)categoryIdItr.next();
            Iterator categoryItr = mallCategories.keySet().iterator();
            while (categoryItr.hasNext() && !isFind) {
                Integer key = (Integer) categoryItr.next();
                Category tmpCat = (Category)mallCategories.get(key);
                if (tmpCat.id == categoryId) {
                    category = (Category) mallCategories.get(key);
                    isFind = true;
                }
            }
        }
        return category;
    }
}
