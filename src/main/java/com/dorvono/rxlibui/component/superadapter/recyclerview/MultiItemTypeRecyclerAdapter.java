/*
 * Backs a RecyclerView with a list of items, each shown by one of several ItemViewDelegates
 * registered under view-type keys. getItemViewType and convert both scan the delegates in
 * ascending key order and take the first whose isForViewType accepts the item, so one delegate
 * picks the layout in onCreateViewHolder and the same one fills the holder in onBindViewHolder.
 * The data methods edit mDatas in place, and each change is followed by notifyDataSetChanged. Item
 * clicks are wired once per holder in setListener; child-view clicks go through the
 * OnAdapterClickListener, whose five alias methods meet in AdapterClickDispatch.
 */
package com.dorvono.rxlibui.component.superadapter.recyclerview;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvono.dorvono.utils.AbAliasDispatch;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of several kinds: each kind is an ItemViewDelegate
 * (added with addItemViewDelegate), the first delegate whose isForViewType answers true shows the
 * item. Item clicks go to the OnItemClickListener; clicks on child views that the delegates or
 * subclasses report go to the OnAdapterClickListener (getAdapterListener) with the view's id.
 */
public class MultiItemTypeRecyclerAdapter<T> extends RecyclerView.Adapter<ViewRecycleHolder> {

    public Context mContext;
    protected List<T> mDatas;

    /**
     * Maps view type to delegate. SparseArrayCompat keeps its keys sorted, so valueAt(i) walks the
     * delegates by ascending view type, not by the order they were added.
     */
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    protected OnItemClickListener mOnItemClickListener;
    private OnAdapterClickListener adapterListener;

    public MultiItemTypeRecyclerAdapter(Context context) {
        this(context, null);
    }

    public MultiItemTypeRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        // The given list is stored by reference, not copied, so it stays shared with the caller; a
        // null list becomes a fresh empty ArrayList.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    //region delegates
    public MultiItemTypeRecyclerAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The automatic key starts at the current count and steps past taken keys: with keys 0 and
        // 1 taken, size 2 gives 2; with keys 0 and 2 taken, 2 is taken, so 3.
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public MultiItemTypeRecyclerAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // Explicit keys must be unique; reusing one throws rather than replacing the existing
        // delegate.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    protected boolean useItemViewDelegateManager() {
        return delegates.size() > 0;
    }

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates, the base RecyclerView.Adapter answer is used, which is 0 for every
        // position.
        if (!useItemViewDelegateManager()) {
            return super.getItemViewType(position);
        }
        T item = mDatas.get(position);
        // Scans in ascending key order, so a delegate under a low explicit key wins over delegates
        // added before it; an item that no delegate accepts throws.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    @Override
    public ViewRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Looks the delegate up by the key that getItemViewType returned for the item.
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        ViewRecycleHolder holder = ViewRecycleHolder.createViewHolder(mContext, parent, layoutId);
        // The hook runs after inflation and before the click listeners are attached.
        onViewHolderCreated(holder, holder.getConvertView());
        setListener(parent, holder, viewType);
        return holder;
    }

    /**
     * Empty hook for subclasses, called once per created holder, not once per bind.
     */
    public void onViewHolderCreated(ViewRecycleHolder holder, View itemView) {
    }

    /**
     * Returning false for a view type leaves its item views without the click and long-click
     * listeners.
     */
    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewGroup parent, final ViewRecycleHolder viewHolder, int viewType) {
        if (!isEnabled(viewType)) return;
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at creation, since a
                    // holder is rebound to other items; it can be RecyclerView.NO_POSITION (-1)
                    // while an update is pending.
                    int position = viewHolder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // With no listener set, the long click is reported as not handled.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewRecycleHolder holder, int position) {
        // Binding goes through convert, which finds the delegate again from the item rather than
        // from the holder's view type.
        convert(holder, mDatas.get(position));
    }

    /**
     * Fills the holder through the delegate that takes the item.
     */
    public void convert(ViewRecycleHolder holder, T t) {
        // The adapter position is NO_POSITION while the adapter has pending changes; the layout
        // position is used then, so isForViewType still gets a real index.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            position = holder.getLayoutPosition();
        }
        // This is the same ascending-key scan as getItemViewType, so the delegate that fills the
        // holder is the one that chose its layout, provided isForViewType answers the same way for
        // the item.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(t, position)) {
                delegate.convert(holder, t, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }
    //endregion

    //region data
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        // Returns the live list, not a copy; edits made to it show only after one of the notify
        // calls.
        return mDatas;
    }

    public T getItem(int position) {
        // An out-of-range position, including -1, gives null instead of throwing.
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * Shows these items instead of the ones before.
     */
    public void replaceAll(Collection<? extends T> items) {
        // The items are copied before clearing, so passing the adapter's own list, or a view over
        // it, does not empty the source before it is re-added; null just clears the list.
        List<T> copy = items != null ? new ArrayList<T>(items) : null;
        mDatas.clear();
        if (copy != null) {
            mDatas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        if (items != null) {
            // A null collection adds nothing but still triggers a full refresh.
            mDatas.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void add(int index, T item) {
        // index must be between 0 and the current size, or the list throws.
        mDatas.add(index, item);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes the first element equal to item; the refresh runs even when nothing matched.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        // An out-of-range index is ignored, with no refresh.
        if (index >= 0 && index < mDatas.size()) {
            mDatas.remove(index);
            notifyDataSetChanged();
        }
    }

    public void set(int index, T item) {
        // index must be an existing position; per the List contract, set throws otherwise.
        mDatas.set(index, item);
        notifyDataSetChanged();
    }

    public boolean contains(T item) {
        return mDatas.contains(item);
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
    //endregion

    //region listeners
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnAdapterItemListener(OnAdapterClickListener listener) {
        this.adapterListener = listener;
    }

    /**
     * The listener for clicks on child views; one that does nothing when none is set, so callers
     * need not check.
     */
    public OnAdapterClickListener getAdapterListener() {
        // While no listener is set, each call builds a fresh empty listener, so two calls do not
        // return the same object.
        if (adapterListener == null) {
            return new OnAdapterClickListener() {
            };
        }
        return adapterListener;
    }

    /**
     * Clicks on the whole item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Clicks on a child view of an item; key is the view's id. The click stands under several
     * names (onAdapterClick, onItemClick, onItemViewClick, onViewClick, onClick): a listener
     * overrides one of them, and a call under any name reaches it.
     */
    public interface OnAdapterClickListener<T> {

        default void onAdapterClick(int key, ViewRecycleHolder holder) {
            // Every alias forwards to AdapterClickDispatch, which picks the alias that actually
            // runs.
            AdapterClickDispatch.dispatch(this, key, holder);
        }

        default void onItemClick(int key, ViewRecycleHolder holder) {
            AdapterClickDispatch.dispatch(this, key, holder);
        }

        default void onItemViewClick(int key, ViewRecycleHolder holder) {
            AdapterClickDispatch.dispatch(this, key, holder);
        }

        default void onViewClick(int key, ViewRecycleHolder holder) {
            AdapterClickDispatch.dispatch(this, key, holder);
        }

        default void onClick(int key, ViewRecycleHolder holder) {
            AdapterClickDispatch.dispatch(this, key, holder);
        }
    }

    static final class AdapterClickDispatch {
        /**
         * The index returned by AbAliasDispatch.overridden matches this array by position, and the
         * switch below uses the same order: 0 is onAdapterClick and 4 is onClick.
         */
        private static final String[] NAMES = {"onAdapterClick", "onItemClick", "onItemViewClick", "onViewClick", "onClick"};

        static void dispatch(OnAdapterClickListener listener, int key, ViewRecycleHolder holder) {
            // When enter answers false, nothing is called; exit runs in finally, so each passed
            // enter is paired with an exit even if the listener throws.
            if (!AbAliasDispatch.enter(listener, "adapterClick")) return;
            try {
                switch (AbAliasDispatch.overridden(listener, OnAdapterClickListener.class, NAMES, int.class, ViewRecycleHolder.class)) {
                    case 0:
                        listener.onAdapterClick(key, holder);
                        break;
                    case 1:
                        listener.onItemClick(key, holder);
                        break;
                    case 2:
                        listener.onItemViewClick(key, holder);
                        break;
                    case 3:
                        listener.onViewClick(key, holder);
                        break;
                    case 4:
                        listener.onClick(key, holder);
                        break;
                    // Any other index calls no method.
                    default:
                        break;
                }
            } finally {
                AbAliasDispatch.exit(listener, "adapterClick");
            }
        }
    }
    //endregion
}
