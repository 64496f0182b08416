/*
 * Shows each search-history string in the tv_name view of item_home_blurry_search_history, with
 * convert passing every row through bindHistory.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 模糊搜索 搜索历史记录
 */
public class HistoryAdapter extends CommonRecyclerviewAdapter<String> {

    /**
     * Each item is one search history string.
     */
    public HistoryAdapter(Context context) {
        super(context, R.layout.item_home_blurry_search_history);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, String item, int position) {
        bindHistory(holder, item, position);
    }

    /**
     * Subclasses can override this to change how a history row binds, since convert always calls
     * it.
     */
    protected void bindHistory(ViewRecycleHolder holder, String item, int position) {
        holder.setText(R.id.tv_name, item);
    }
}
