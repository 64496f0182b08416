/*
 * Lists plain strings, one row each in the item_estate_tourism_oa layout with the text in
 * tv_title. Its single delegate matches every item, so no item is routed elsewhere. The context
 * argument only reaches the base adapter.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class EstateOAAdapter extends MultiItemTypeRecyclerAdapter<String> {
    public EstateOAAdapter(final Context context) {
        super(context);

        addItemViewDelegate(new ItemViewDelegate<String>() {
            @Override
            public boolean isForType(String s, int position) {
                return  true;
            }

            @Override
            public void bindData(ViewRecycleHolder holder, String s, int position) {
                holder.setText(R.id.tv_title, s);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_estate_tourism_oa;
            }
        });

    }
}
