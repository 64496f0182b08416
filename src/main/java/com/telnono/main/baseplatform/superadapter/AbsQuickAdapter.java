/*
 * Supplies list rows through a BaseAdapter that owns a private copy of the data and can append one
 * "loading more" row after it. getView picks the path by view type. For item rows, the subclass's
 * createHelper builds or reuses a helper for the row view, the item is stored as its tag, and
 * convert fills it in. For the extra row, it shows a centred ProgressBar. Subclasses switch that
 * row on through loadingVisible, which changes getCount, getItemViewType and isEnabled together.
 */
package com.telnono.main.baseplatform.superadapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 {@link SAdapterHelper} 的 Adapter 封装.
 * <p/>
 * 为了方便扩展,将一些常用方法未定义成 final ,但是建议大家尽量不要 Override.<br/>
 * 如果您要 Override ,自己注意兼容性.<br/><br/>
 * <p/>
 * 已添加的功能：<br/>
 * 1.添加底部【加载更多】布局<br/>
 *
 * @param <T> 数据类型
 * @param <H> helper 类型
 */
public abstract class AbsQuickAdapter<T, H extends SAdapterHelper> extends BaseAdapter {
    
    protected static final String TAG = "AbsQuickAdapter";
    /**
     * 数据集合
     */
    protected final List<T> items;

    /**
     * 上下文
     */
    protected final Context context;

    /**
     * 正常布局资源文件
     */
    protected final int layoutResId;

    /**
     * 底部【加载更多】布局标识
     */
    protected boolean loadingVisible = false;

    public AbsQuickAdapter(Context context, @LayoutRes int layoutResId) {
        this(context, layoutResId, null);
    }

    public AbsQuickAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        // The list is copied, so later changes to the caller's list do not reach the adapter, and
        // null starts it empty.
        this.items = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // With 5 items and loadingVisible true this gives 6, and position 5 becomes the loading
        // row.
        int loadingCount = loadingVisible ? 1 : 0;
        return items.size() + loadingCount;
    }

    @Override
    public T getItem(int position) {
        // Any position at or past items.size() is the loading row, which has no item, so null
        // comes back.
        if(position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot and not the item when data is
        // inserted or cleared.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is an item row and type 1 is the loading row, so ListView recycles each kind only
        // into its own kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == 0) {
            final H helper = createHelper(position, convertView, parent);
            final T item = getItem(position);
            helper.setTag(item);
            convert(helper, item);
            return helper.getConvertView();
        } else {
            // Because recycling keeps view types apart, a non-null convertView here is always an
            // earlier loading view and is reused as is.
            return createLoadingView(convertView, parent);
        }
    }

    private View createLoadingView(View convertView, ViewGroup parent) {
        if(convertView == null) {
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setForegroundGravity(Gravity.CENTER);
            frameLayout.addView(new ProgressBar(context));
            convertView = frameLayout;
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The loading row cannot be clicked or selected.
        return position < items.size();
    }

    /**
     * 创建 baseHelper
     */
    protected abstract H createHelper(int position, View convertView, ViewGroup parent);

    /**
     * 将属性应用于 view .
     *
     * @param helper The helper . 已经为你绑定了 view 中对应的部分.
     * @param item   The object.
     */
    protected abstract void convert(H helper, T item);

    /**
     * 添加指定的数据到 adapter 的末尾.会通知数据已经改变.
     *
     * @param elem The data to add.
     */
    public void add(T elem) {
        items.add(elem);
        notifyDataSetChanged();
    }

    /**
     * 添加指定的数据集合到 adapter 的末尾.会通知数据已经改变.
     *
     * @param data The collection to add.
     */
    public void addAll(List<T> data) {
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 清除 Adapter .
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

} // end class.
