/*
 * Shows every item with one layout by registering a single catch-all ItemViewDelegate with the
 * parent adapter; that delegate reads mLayoutId each time a holder is created and hands binding to
 * the subclass's three-argument convert.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview;

import android.content.Context;

import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.List;

/**
 * Adapter whose items all have one layout; subclasses fill each item in convert.
 */
public abstract class CommonRecyclerviewAdapter<T> extends MultiItemTypeRecyclerAdapter<T> {

    protected int mLayoutId;

    public CommonRecyclerviewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecyclerviewAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        // isForViewType answering true means this delegate takes every item; as the first delegate
        // added it gets view type 0.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, T t, int position) {
                // Qualified so the call reaches the adapter's abstract convert; unqualified, it
                // would resolve to this delegate's own convert and recurse.
                CommonRecyclerviewAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * The layout of the items, when it is to change after construction.
     */
    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    protected abstract void convert(ViewRecycleHolder holder, T t, int position);
}
