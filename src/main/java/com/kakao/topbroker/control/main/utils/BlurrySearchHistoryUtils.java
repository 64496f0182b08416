/*
 * Keeps a recent-search list per numeric type and persists it as JSON under a key built from that
 * type. addHistory moves a match to the front without duplicates and caps the list, clearHistory
 * empties it, and getHistory reads the saved list back.
 */
package com.kakao.topbroker.control.main.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *类描述：模糊查询历史记录工具
 *
 */
public class BlurrySearchHistoryUtils {
    /**
     * When histories is null, a fresh local list is filled and saved, but the caller's reference
     * stays null.
     */
    public static void addHistory(List<BlurryMatchResult> histories, BlurryMatchResult bean, int type) {
        if (histories == null) {
            histories = new ArrayList<>();
        }
        // A match is the same type plus the same id, or, when both types are empty, the same
        // non-null name.
        for (BlurryMatchResult history : histories) {
            if (!TextUtils.isEmpty(bean.getMatchType()) && bean.getMatchType().equals(history.getMatchType())) {
                if (bean.getMatchId() == history.getMatchId()) {
                    // The loop breaks right after removing, so the for-each never continues over
                    // the changed list.
                    histories.remove(history);
                    break;
                }
            } else if (TextUtils.isEmpty(bean.getMatchType()) && TextUtils.isEmpty(history.getMatchType())) {
                if (bean.getMatchName() != null && bean.getMatchName().equals(history.getMatchName())) {
                    histories.remove(history);
                    break;
                }
            }
        }
        // This keeps at most 10 entries. With 10 stored, the last (oldest) is dropped and the new
        // one goes to index 0, so the size stays 10.
        if (histories.size() >= 10) {
            histories.remove(histories.size() - 1);
        }
        histories.add(0, bean);
        AbSharedUtil.putString(getHistoryKey(type), AbJsonParseUtils.toJson(histories));
    }

    public static List<BlurryMatchResult> clearHistory(List<BlurryMatchResult> histories, int type) {
        if (histories != null) {
            histories.clear();
            AbSharedUtil.putString(getHistoryKey(type), AbJsonParseUtils.toJson(histories));
        }
        return histories;
    }

    public static List<BlurryMatchResult> getHistory(int type) {
        return AbJsonParseUtils.fromJson(AbSharedUtil.getString(getHistoryKey(type), ""), new TypeToken<List<BlurryMatchResult>>() {
        }.getType());
    }

    private static String getHistoryKey(int type) {
        // Each type gets its own record, so type 2 reads and writes
        // "BlurrySearchHistoryUtils_KEY2".
        return "BlurrySearchHistoryUtils_KEY" + type;
    }
}
