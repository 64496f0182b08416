/*
 * Adapter for saved search history rows. Each row shows the stored search text, and its remove
 * button reports R.id.rl_remove with the row's holder to the adapter listener. SearchActivity uses
 * that holder to find and delete the entry.
 */
package com.common.control.adapter;

import android.content.Context;
import android.view.View;

import com.common.bean.app.SearchHistoryBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class SearchHistoryAdapter extends CommonRecyclerviewAdapter<SearchHistoryBean> {

    @Override
    protected void convert(ViewRecycleHolder holder, SearchHistoryBean item, int position) {
        bindItem(holder, item, position);
    }

    public SearchHistoryAdapter(Context context) {
        super(context, R.layout.search_history_body);
    }

    protected void bindItem(final ViewRecycleHolder holder, SearchHistoryBean item,
                            int position) {
        holder.setText(R.id.tv_history, item.getSearchBody());
        // A new listener is set on each bind, replacing the one left on a recycled view, so the
        // holder reported always belongs to the current row.
        holder.getView(R.id.rl_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Without an adapter listener the tap does nothing.
                if (getAdapterListener() != null)
                    getAdapterListener().onAdapterClick(R.id.rl_remove, holder);
            }
        });
    }


}
