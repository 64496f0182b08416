package com.telnono.main.baseplatform.superadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

/**
 * Quick implement an Adapter using the SAdapterHelper. Subclasses only have to implement
 * {@link #convert(SAdapterHelper, Object)} and map every widget to a view id.
 *
 * @param <T>
 *            The type of the items in the list
 */
public abstract class SQuickAdapter<T> extends AbsQuickAdapter<T, SAdapterHelper> {
    
    /**
     * Starts with an empty list.
     */
    public SQuickAdapter(Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected SAdapterHelper createHelper(int position, View convertView, ViewGroup parent) {
        // Reuses the helper stored in a recycled convertView, or else inflates layoutResId.
        return SAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }
    
} // end class.
