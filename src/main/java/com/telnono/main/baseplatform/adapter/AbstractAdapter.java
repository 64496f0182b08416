/*
 * Base BaseAdapter that keeps rows in a List and returns each row's view through a chain of
 * overridable hooks. Most mutators change the list and then call notifyDataSetChanged(). The
 * setters copy their input, while clearTo() adopts the caller's list so later edits are shared.
 * The two row callback interfaces are kept in sync: setting either one also sets the other as a
 * forwarding wrapper, so subclasses may call whichever field they use.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.util.BitmapHelp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：保存数据列表，子类实现 getExView（或 getItemView / createItemView）生成每一行。
 * 行内的点击通过 OnClickCallBack / ItemActionListener / ItemClickListener 交给界面，
 * 参数为行位置和被点的 view id。
 */
public class AbstractAdapter<T> extends BaseAdapter {

    /**
     * 行内点击回调
     */
    public interface OnClickCallBack<E> {
        void onClickCallBack(int position, int viewId);
    }

    /**
     * 行内操作回调
     */
    public interface ItemActionListener {
        void onItemAction(int position, int actionId);
    }

    /**
     * 行内点击回调
     */
    public interface ItemClickListener {
        void onItemClick(int position, int viewId);
    }

    /**
     * context/mContext and handler/mHandler always hold the same values; both names exist for
     * subclasses.
     */
    protected Context context;
    protected Context mContext;
    protected Handler handler;
    protected Handler mHandler;
    protected LayoutInflater inflater;
    protected BitmapUtils bitmapUtils;

    protected OnClickCallBack onClickCallBack;
    protected ItemActionListener itemActionListener;
    protected ItemClickListener itemClickListener;

    /**
     * Never set to null by the shown methods: setList and clearTo both turn null input into an
     * empty list.
     */
    protected List<T> list = new ArrayList<T>();

    public AbstractAdapter() {
        // With no context, inflater and bitmapUtils stay null, so subclasses built this way must
        // inflate by other means.
        this(null, null);
    }

    public AbstractAdapter(Context context) {
        this(context, null);
    }

    public AbstractAdapter(Context context, Handler handler) {
        this.context = context;
        this.mContext = context;
        this.handler = handler;
        this.mHandler = handler;
        if (context != null) {
            this.inflater = LayoutInflater.from(context);
            // BitmapHelp 的共用实例建在 AppProfile 的上下文上；没有时用本适配器的上下文
            this.bitmapUtils = AppProfile.getContext() != null ? BitmapHelp.getBitmapUtils(context)
                    : new BitmapUtils(context);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing. With 5 rows, position 5 or -1
        // gives null.
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView goes through getExView, then getItemView, then createItemView. A subclass
        // overrides one of them, and the last one returns convertView unchanged, which may be
        // null.
        return getExView(position, convertView, parent);
    }

    /**
     * 生成一行，子类覆盖 getExView、getItemView 或 createItemView 之一
     */
    protected View getExView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected View getItemView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    protected View createItemView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    // ---------------- 数据 ----------------

    public List<T> getList() {
        // This and the three aliases below return the live list, not a copy. Changes made through
        // them skip notifyDataSetChanged() unless the caller triggers it.
        return list;
    }

    public List<T> getItems() {
        return list;
    }

    public List<T> getData() {
        return list;
    }

    public List<T> getDataList() {
        return list;
    }

    /**
     * 换成 data 的内容并刷新
     */
    public void setList(List<T> data) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        list = new ArrayList<T>();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void refresh(List<T> data) {
        setList(data);
    }

    public void setItems(List<T> data) {
        setList(data);
    }

    public void setData(List<T> data) {
        setList(data);
    }

    /**
     * 换成 data 本身并刷新：调用方留着这个列表（按行位置取数据，从 getList() 删掉一行），两者是同一个列表
     */
    public void clearTo(List<T> data) {
        // Unlike setList, this keeps the caller's list itself. Removing a row from it and then
        // calling notifyDataSetChanged() updates the view without another set call.
        list = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> data) {
        setList(data);
    }

    public void replaceItems(List<T> data) {
        setList(data);
    }

    /**
     * 追加到末尾并刷新
     */
    public void appendToList(Collection<? extends T> data) {
        if (data != null) {
            // Appends to whatever list is current. After clearTo(), that is the caller's list,
            // which is modified too.
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> data) {
        appendToList(data);
    }

    public void addItems(Collection<? extends T> data) {
        appendToList(data);
    }

    public void appendToTopList(Collection<? extends T> data) {
        if (data != null) {
            // Inserted at index 0 in the order given, so data [a, b] onto [c] gives [a, b, c].
            list.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // Null items are accepted and later show up as null from getItem().
        list.add(item);
        notifyDataSetChanged();
    }

    public void add(T item) {
        addItem(item);
    }

    public void remove(int position) {
        // Invalid positions are ignored without a refresh.
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        // Removes only the first element equal to item, and refreshes only if one was found.
        if (list.remove(item)) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Clears the current list in place, which also empties a list adopted through clearTo().
        list.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void clearData() {
        clear();
    }

    // ---------------- 回调 ----------------

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public OnClickCallBack getOnClickCallBack() {
        return onClickCallBack;
    }

    public void setItemActionListener(final ItemActionListener listener) {
        this.itemActionListener = listener;
        // Also sets itemClickListener to a wrapper that forwards to this listener, so code that
        // calls either field reaches it. A null listener clears both fields.
        this.itemClickListener = listener == null ? null : new ItemClickListener() {
            @Override
            public void onItemClick(int position, int viewId) {
                listener.onItemAction(position, viewId);
            }
        };
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        setItemActionListener(listener);
    }

    public void setOnItemClickListener(final ItemClickListener listener) {
        this.itemClickListener = listener;
        // Mirror of setItemActionListener. The last setter called decides which listener both
        // fields reach.
        this.itemActionListener = listener == null ? null : new ItemActionListener() {
            @Override
            public void onItemAction(int position, int actionId) {
                listener.onItemClick(position, actionId);
            }
        };
    }
}
