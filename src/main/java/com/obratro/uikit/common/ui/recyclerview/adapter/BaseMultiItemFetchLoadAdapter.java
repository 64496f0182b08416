/*
 * RecyclerView adapter that delegates each row to an ItemBinder chosen by view type. getViewType
 * maps an item to a type, onCreateViewHolder asks createItemBinder for a binder of that type, and
 * the holder keeps that binder for later binds. Binding position 0 asks the fetch listener for
 * older data. The owner then calls fetchMoreComplete, which prepends the page, or fetchMoreFailed,
 * which only allows the next request.
 */
package com.obratro.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目、可向上拉取更早数据的列表适配器。每种条目由一个ItemBinder负责生成与绑定视图；
 * 显示到第一条时（且允许拉取、不在拉取中）请求更早的数据。
 *
 * @param <T> 条目数据
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.BaseViewHolder> {

    /**
     * 一种条目的视图：生成视图，并把数据绑定上去
     */
    public interface ItemBinder<T> {
        View createView(ViewGroup parent);

        void bind(T item, int position, boolean isScrolling);
    }

    /**
     * 拉取更早的数据
     */
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * One binder per holder; it is reused for every item bound into this holder's view.
         */
        final ItemBinder binder;

        BaseViewHolder(View itemView, ItemBinder binder) {
            super(itemView);
            this.binder = binder;
        }

        public ItemBinder getBinder() {
            return binder;
        }
    }

    protected final RecyclerView recyclerView;
    protected final Context context;
    protected final List<T> data;

    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnable = true;
    private boolean fetching;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
        // A null list becomes a new empty list; otherwise the caller's list object is used
        // directly, with no copy.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * 条目的类型号
     */
    protected abstract int getViewType(T item);

    /**
     * 为该类型生成一个新的条目视图绑定器
     */
    protected abstract ItemBinder<T> createItemBinder(int viewType);

    public Context getContext() {
        return context;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinder<T> binder = createItemBinder(viewType);
        View view = binder.createView(parent);
        return new BaseViewHolder(view, binder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // isScrolling is true while the list is being dragged or is settling.
        holder.binder.bind(data.get(position), position, recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
        // The fetching flag stops repeated requests while row 0 is rebound. It stays set until
        // fetchMoreComplete or fetchMoreFailed runs, so the owner must call one of them.
        if (position == 0 && fetchMoreEnable && !fetching && fetchMoreListener != null) {
            fetching = true;
            // Posted rather than called directly, because the listener usually changes data and
            // notifies, which RecyclerView does not allow during a bind or layout pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    fetchMoreListener.onFetchMoreRequested();
                }
            });
        }
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    /**
     * 拉取完成：把更早的数据放在最前面。少于一页时不再拉取
     */
    public void fetchMoreComplete(List<T> older, int pageSize) {
        fetching = false;
        // A short page ends fetching: with a pageSize of 20, a page of 20 keeps it on, while a
        // page of 7 or a null page turns it off.
        if (older == null || older.size() < pageSize) {
            fetchMoreEnable = false;
        }
        if (older != null && !older.isEmpty()) {
            // Older items go in front and only the inserted range is notified, so existing rows
            // keep their views and move down by older.size().
            data.addAll(0, older);
            notifyItemRangeInserted(0, older.size());
        }
    }

    public void fetchMoreFailed() {
        fetching = false;
    }

    public void setFetchMoreEnable(boolean enable) {
        this.fetchMoreEnable = enable;
    }

    public void add(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
