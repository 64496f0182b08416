/*
 * Lists past searches, each showing the stored match name and its type label.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class BlurrySearchHistoryAdapter extends CommonRecyclerviewAdapter<BlurryMatchResult> {

    @Override
    protected void convert(ViewRecycleHolder holder, BlurryMatchResult o, int position) {
        convertHistoryItem(holder, o, position);
    }

    public BlurrySearchHistoryAdapter(Context context) {
        super(context, R.layout.item_blurry_search_history);
    }

    /**
     * When a history item has no type label, the generic search string is shown in its place so
     * the type column is not blank.
     */
    protected void convertHistoryItem(ViewRecycleHolder holder, BlurryMatchResult item, int position) {
        holder.setText(R.id.tv_name, item.getMatchName());
        if (TextUtils.isEmpty(item.getMatchTypeLabel())) {
            holder.setText(R.id.tv_type, mContext.getResources().getString(R.string.sys_search));
        } else {
            holder.setText(R.id.tv_type, item.getMatchTypeLabel());

        }
    }
}
