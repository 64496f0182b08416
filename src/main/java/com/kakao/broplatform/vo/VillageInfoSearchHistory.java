/*
 * Keeps village search terms in the private SharedPreferences file history_strs, as one
 * comma-terminated string under the key serrchhistory, such as "a,b,". addHistory appends a new
 * term, getHistoryLists splits the string back into a list, removeHistory cuts out one term, and
 * removeAllHistory clears everything. Each write uses commit().
 */
package com.kakao.broplatform.vo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区搜索历史
 */
public class VillageInfoSearchHistory {
    private SharedPreferences preferences;
    private Context context;

    public VillageInfoSearchHistory(Context context) {
        super();
        this.context = context;
        preferences = context.getSharedPreferences("history_strs", Context.MODE_PRIVATE);
    }

    public List<String> getHistoryLists() {
        List<String> historyLists = new ArrayList<String>();
        String serrch_history = preferences.getString("serrchhistory", "");
        if (!"".equals(serrch_history)) {
            // split drops trailing empty strings, so "a,b," gives [a, b]. A term containing a
            // comma comes back as two entries.
            String[] hisArrays = serrch_history.split(",");
            for (String s : hisArrays) {
                historyLists.add(s);
            }
        }
        return historyLists;
    }

    public void addHistory(String data) {
        if (data != null) {
            String serrch_history = preferences.getString("serrchhistory", "");
            // This is an exact-match duplicate check. On an empty history, split returns one empty
            // string, so adding "" is ignored there.
            String[] hisArrays = serrch_history.split(",");
            for (int i = 0; i < hisArrays.length; i++) {
                if (hisArrays[i].equals(data)) {
                    return;
                }
            }
            StringBuilder sb = new StringBuilder(serrch_history);
            sb.append(data + ",");
            preferences.edit().putString("serrchhistory", sb.toString()).commit();
        }
    }

    public void removeHistory(String data) {
        if (data != null) {
            String serrch_history = preferences.getString("serrchhistory", "");
            // The leading comma lets the first entry match as well. For example, removing b turns
            // "a,b,c," into ",a,b,c,", then ",a,c," after replace, then "a,c,". replace removes
            // every occurrence.
            serrch_history = ("," + serrch_history).replace("," + data + ",", ",").substring(1);
            preferences.edit().putString("serrchhistory", serrch_history).commit();
        }
    }

    public void removeAllHistory() {
        preferences.edit().putString("serrchhistory", "").commit();
    }

}
