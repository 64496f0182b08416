/*
 * Backs an AdapterView with a list of items and recycles item views through ViewBaseHolder.
 * getView fetches or builds a holder for the layout from getLayoutId, runs the binding chain for
 * that position, and returns the holder's view. The mutators change the list in place and then
 * call notifyDataSetChanged so the attached view redraws.
 */
package com.dorvono.rxlibui.component.superadapter.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter whose items all have one layout. Subclasses fill each item; the filling stands
 * under several names that hand on to each other, so a subclass may override any one: convert,
 * fillView, onBind, bindItem.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {

    public Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonBaseAdapter(Context context) {
        // This constructor passes layout id 0, so a subclass built this way supplies its layout by
        // overriding getLayoutId.
        this(context, 0);
    }

    public CommonBaseAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonBaseAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // The given list is kept by reference rather than copied, so the caller and the adapter
        // share it. A null list becomes a new empty one.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when the item moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewBaseHolder holder = ViewBaseHolder.get(mContext, convertView, parent, getLayoutId(position), position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * The layout of an item; the one given at construction.
     */
    public int getLayoutId(int position) {
        return mLayoutId;
    }

    protected void convert(ViewBaseHolder holder, T item, int position) {
        fillView(holder, item, position);
    }

    protected void fillView(ViewBaseHolder holder, T item, int position) {
        onBind(holder, item, position);
    }

    protected void onBind(ViewBaseHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    /**
     * This is the empty end of the chain: with no override, the inflated layout is shown unbound.
     */
    protected void bindItem(ViewBaseHolder holder, T item, int position) {
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void replaceAll(Collection<? extends T> items) {
        // Copying first keeps replaceAll(getDatas()) from wiping the list. Without the copy,
        // clearing mDatas would also empty the collection being added.
        List<T> copy = items != null ? new ArrayList<T>(items) : null;
        mDatas.clear();
        if (copy != null) {
            mDatas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes the first equal element. An absent item leaves the list unchanged but still
        // triggers a redraw.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
