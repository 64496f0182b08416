/*
 * Keeps a most-recent-first list of up to ten distinct strings for one key, saved whole as JSON
 * through AbSharedUtil under a prefixed key, so each key has its own history. Call loadHistory
 * before addHistory: addHistory saves only its in-memory list, so starting from an empty one
 * overwrites what was stored.
 */
package com.kakao.topbroker.control.main.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;

import java.util.ArrayList;
import java.util.List;

public class StringHistoryUtils {

    /**
     * key 不同，保存的是不同的历史数据
     */
    private String key;

    private int maxSize;//最多保存的历史记录条数
    private List<String> history;//缓存的历史数据的内存表

    public StringHistoryUtils(String key) {
        this.key = key;
        this.maxSize = 10;
    }

    /**
     * 添加历史记录
     *
     * @param text 历史记录
     * @return 最新的历史数据
     */
    public List<String> addHistory(String text) {
        if (history == null) {
            history = new ArrayList<>();
        }

        if (TextUtils.isEmpty(text)) {//若历史记录为空无需添加
            return history;
        }

        //如果已经存在则移除
        for (String historyItem : history) {
            if (text.equals(historyItem)) {
                history.remove(historyItem);
                break;
            }
        }

        // 如果超过最大存储量则删除最后一条
        if (history.size() >= maxSize) {
            history.remove(history.size() - 1);
        }

        // 将最新的搜索条件填到最前面
        history.add(0, text);

        AbSharedUtil.putString(getStorageKey(), AbJsonParseUtils.toJson(history));

        return history;
    }


    /**
     * 清空历史
     */
    public void clearHistory() {
        if (history != null) {
            history.clear();
        }

        AbSharedUtil.putString(getStorageKey(), "");
    }


    /**
     * 读取历史记录
     */
    @Nullable
    public List<String> loadHistory() {
        String historyStr = AbSharedUtil.getString(getStorageKey(), "");
        // May set history to null; addHistory then starts a new empty list.
        history = (List<String>) AbJsonParseUtils.fromJson(historyStr, new TypeToken<List<String>>() {
        }.getType());
        return history;
    }

    private String getStorageKey() {
        return "StringHistoryUtils_KEY" + key;
    }


}
