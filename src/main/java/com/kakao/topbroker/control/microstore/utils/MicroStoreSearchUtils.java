/*
 * Keeps a process-wide singleton with one cached list each for SecondHouseItem, NewHouseItem (two
 * separate lists), RentHouseItem and VillageItem, and filters them by a case-insensitive literal
 * substring of each item's name. Every setter first calls clearAll, which empties all five lists,
 * and then copies the given items in, so only the most recently set list has content. A search
 * returns null if its list was never created, otherwise a new list of matches in their original
 * order.
 */
package com.kakao.topbroker.control.microstore.utils;

import android.text.TextUtils;

import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.bean.version6.VillageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 楼盘小区搜索工具
 */
public class MicroStoreSearchUtils {

    /**
     * Created lazily by getInstance and never released, so the cached lists outlive any single
     * screen.
     */
    private static MicroStoreSearchUtils instance;

    private List<SecondHouseItem> secondHouseItems;
    private List<NewHouseItem> newHouseItems;
    private List<NewHouseItem> newHouseItemsSecondary;
    private List<RentHouseItem> rentHouseItems;
    private List<VillageItem> villageItems;


    private MicroStoreSearchUtils() {
    }

    public static synchronized MicroStoreSearchUtils getInstance() {
        if (instance == null) {
            instance = new MicroStoreSearchUtils();
        }

        return instance;
    }

    /**
     * 检查str这个字符串是否包含小字符串sub
     *
     * @param str 待检查的大字符串
     * @param sub 待查找的小字符串
     * @return 如果str中包含sub返回true，如果str或者sub为空或者str中不存在sub返回false
     */
    private static boolean matchesIgnoreCase(String str, String sub) {
        boolean r = false;
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(sub)) {
            String regex = sub;
            // The backslash comes first in this array, so the backslashes added for later
            // characters are not escaped a second time.
            String[] patternKeyChars = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String s : patternKeyChars) {
                if (regex.contains(s)) {
                    regex = regex.replace(s, "\\" + s);
                }
            }

            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            if (!TextUtils.isEmpty(str) && pattern.matcher(str).find()) {
                r = true;
            }
        }

        return r;
    }

    /**
     * Matches on getDisplayName. A null or empty key matches nothing and yields an empty list, not
     * null.
     */
    public List<SecondHouseItem> searchSecondHouses(String key) {
        if (secondHouseItems != null) {
            List<SecondHouseItem> searchs = new ArrayList<>();

            for (SecondHouseItem obj : secondHouseItems) {
                if (MicroStoreSearchUtils.matchesIgnoreCase(obj.getDisplayName(), key)) {
                    searchs.add(obj);
                }
            }

            return searchs;
        }

        return null;
    }

    public void setSecondHouseItems(List<SecondHouseItem> secondHouseItems) {
        // clearAll empties every list, including the other types' lists. Once a list has been
        // created it is only emptied, never set back to null, so its search returns an empty list
        // from then on.
        clearAll();

        if (this.secondHouseItems == null) {
            this.secondHouseItems = new ArrayList<>();
        }

        // The items are copied into the held list, so later changes to the caller's list do not
        // reach the cache; a null argument leaves it empty.
        if (secondHouseItems != null) {
            this.secondHouseItems.addAll(secondHouseItems);
        }
    }

    public List<NewHouseItem> searchNewHouses(String key) {
        if (newHouseItems != null) {
            List<NewHouseItem> searchs = new ArrayList<>();

            for (NewHouseItem obj : newHouseItems) {
                // NewHouseItem and VillageItem lists match on getName, while SecondHouseItem and
                // RentHouseItem lists match on getDisplayName.
                if (MicroStoreSearchUtils.matchesIgnoreCase(obj.getName(), key)) {
                    searchs.add(obj);
                }
            }

            return searchs;
        }

        return null;
    }

    public void setNewHouseItems(List<NewHouseItem> newHouseItems) {
        clearAll();

        if (this.newHouseItems == null) {
            this.newHouseItems = new ArrayList<>();
        }

        if (newHouseItems != null) {
            this.newHouseItems.addAll(newHouseItems);
        }

    }


    /**
     * Searches a NewHouseItem list kept apart from newHouseItems and filled only by
     * setSecondaryNewHouseItems.
     */
    public List<NewHouseItem> searchSecondaryNewHouses(String key) {
        if (newHouseItemsSecondary != null) {
            List<NewHouseItem> searchs = new ArrayList<>();

            for (NewHouseItem obj : newHouseItemsSecondary) {
                if (MicroStoreSearchUtils.matchesIgnoreCase(obj.getName(), key)) {
                    searchs.add(obj);
                }
            }

            return searchs;
        }

        return null;
    }

    public void setSecondaryNewHouseItems(List<NewHouseItem> newHouseItemsSecondary) {
        clearAll();

        if (this.newHouseItemsSecondary == null) {
            this.newHouseItemsSecondary = new ArrayList<>();
        }

        if (newHouseItemsSecondary != null) {
            this.newHouseItemsSecondary.addAll(newHouseItemsSecondary);
        }

    }

    public List<RentHouseItem> searchRentHouses(String key) {
        if (rentHouseItems != null) {
            List<RentHouseItem> searchs = new ArrayList<>();

            for (RentHouseItem obj : rentHouseItems) {
                if (MicroStoreSearchUtils.matchesIgnoreCase(obj.getDisplayName(), key)) {
                    searchs.add(obj);
                }
            }

            return searchs;
        }

        return null;
    }

    public void setRentHouseItems(List<RentHouseItem> rentHouseItems) {
        clearAll();

        if (this.rentHouseItems == null) {
            this.rentHouseItems = new ArrayList<>();
        }

        if (rentHouseItems != null) {
            this.rentHouseItems.addAll(rentHouseItems);
        }
    }

    public List<VillageItem> searchVillages(String key) {
        if (villageItems != null) {
            List<VillageItem> searchs = new ArrayList<>();

            for (VillageItem obj : villageItems) {
                if (MicroStoreSearchUtils.matchesIgnoreCase(obj.getName(), key)) {
                    searchs.add(obj);
                }
            }

            return searchs;
        }

        return null;
    }

    public void setVillageItems(List<VillageItem> villageItems) {
        clearAll();

        if (this.villageItems == null) {
            this.villageItems = new ArrayList<>();
        }

        if (villageItems != null) {
            this.villageItems.addAll(villageItems);
        }
    }

    /**
     * Empties the lists in place but keeps them non-null, so callers holding a search result are
     * unaffected, because each result is a new list.
     */
    public void clearAll() {
        if (secondHouseItems != null) {
            secondHouseItems.clear();
        }

        if (newHouseItems != null) {
            newHouseItems.clear();
        }

        if (newHouseItemsSecondary != null) {
            newHouseItemsSecondary.clear();
        }

        if (rentHouseItems != null) {
            rentHouseItems.clear();
        }

        if (villageItems != null) {
            villageItems.clear();
        }
    }
}
