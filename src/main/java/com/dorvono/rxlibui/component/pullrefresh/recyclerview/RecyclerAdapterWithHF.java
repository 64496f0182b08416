/*
 * Positions run headers first, then the wrapped adapter's items, then footers: with 2 headers and
 * 5 items, positions 0–1 are headers, 2–6 are items (wrapped positions 0–4) and 7 onward are
 * footers. Each header or footer view gets its own view type, numbered from TYPE_MASK upward and
 * kept in two maps, so onCreateViewHolder hands back that very view instead of inflating one.
 * Changes in the wrapped adapter reach the list through a data observer that shifts positions by
 * the header count. Header and footer holders are kept out of the wrapped adapter's bind, attach
 * and recycle calls.
 */
package com.dorvono.rxlibui.component.pullrefresh.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views before its items and footer views after them.
 * Headers and footers span a whole row in grid layouts. Item clicks report the position in the
 * wrapped adapter (headers not counted); getRealPosition turns a position of this adapter into
 * one of the wrapped adapter.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 7898;
    public static final int TYPE_FOOTER = 7899;
    /** View types of header and footer views start here, one type per view. */
    private static final int TYPE_MASK = 0x100000;

    /**
     * Keys are compared by identity; a view keeps its type for the life of this adapter, even
     * after removal, so a view added again reuses it, and each new view takes the next number.
     */
    private final java.util.Map<View, Integer> viewTypes = new java.util.IdentityHashMap<>();
    /**
     * Reverse of viewTypes, read by onCreateViewHolder; the wrapped adapter's own view types must
     * not equal an assigned type here, or that type would be served a header or footer view.
     */
    private final android.util.SparseArray<View> typeViews = new android.util.SparseArray<>();
    private int nextViewType = TYPE_MASK;

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Forwards the wrapped adapter's notifications with start positions shifted by the current
     * header count; e.g. inserting 3 items at 0 under 2 headers notifies positions 2–4. Moves are
     * reported as a full data change.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadSize(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadSize(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadSize(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /**
     * The raw adapter is used as one of plain ViewHolders, hence the unchecked suppression; the
     * observer is registered here so changes to it are forwarded from the start.
     */
    @SuppressWarnings("unchecked")
    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    //region headers and footers
    public void addHeader(View view) {
        // Null and a view already present are ignored; List.contains uses equals, which for views
        // is identity. Every change redraws the whole list.
        if (view != null && !mHeaders.contains(view)) {
            mHeaders.add(view);
            notifyDataSetChanged();
        }
    }

    public void addHeader(View view, int index) {
        if (view != null && !mHeaders.contains(view)) {
            // The index is clamped to 0..size, so a negative index inserts first and a large one
            // appends.
            mHeaders.add(Math.max(0, Math.min(index, mHeaders.size())), view);
            notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        if (view != null && !mFooters.contains(view)) {
            mFooters.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View view) {
        // remove returns false for a view not in the list, and then nothing is notified.
        if (mHeaders.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        if (mFooters.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public boolean hasHeader(View view) {
        return mHeaders.contains(view);
    }

    public boolean hasFooter(View view) {
        return mFooters.contains(view);
    }

    public int getHeadSize() {
        return mHeaders.size();
    }

    public int getHeadersCount() {
        return getHeadSize();
    }

    public int getHeaderCount() {
        return getHeadSize();
    }

    public int getFootSize() {
        return mFooters.size();
    }

    public int getFootersCount() {
        return getFootSize();
    }

    /**
     * The live lists are returned; changing them directly skips notifyDataSetChanged and the
     * view-type bookkeeping stays as it was.
     */
    public List<View> getHeaders() {
        return mHeaders;
    }

    public List<View> getFooters() {
        return mFooters;
    }

    /**
     * Both tests take a position of this adapter; isHeader is also true for any negative position.
     */
    public boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    public boolean isFooter(int position) {
        return position >= mHeaders.size() + getItemCountHF();
    }

    /**
     * Position in the wrapped adapter of a position of this one.
     */
    public int getRealPosition(int position) {
        // Negative for header positions and at least the item count for footers; e.g. with 2
        // headers, position 2 maps to wrapped position 0.
        return position - mHeaders.size();
    }
    //endregion

    //region adapter
    @Override
    public int getItemCount() {
        return mHeaders.size() + getItemCountHF() + mFooters.size();
    }

    public int getItemCountHF() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // typeOf assigns a new number the first time a view is seen, so view types are created
            // lazily during layout.
            return typeOf(mHeaders.get(position));
        }
        if (isFooter(position)) {
            // Footer index is position minus headers minus items; with 2 headers and 5 items,
            // position 8 is footer 1.
            return typeOf(mFooters.get(position - mHeaders.size() - getItemCountHF()));
        }
        return mAdapter.getItemViewType(getRealPosition(position));
    }

    private int typeOf(View view) {
        Integer type = viewTypes.get(view);
        if (type == null) {
            type = nextViewType++;
            viewTypes.put(view, type);
            typeViews.put(type, view);
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return mAdapter.getItemId(getRealPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only assigned header or footer types are found here; the stored view itself becomes the
        // holder's itemView, so each header or footer view backs a single holder.
        View view = typeViews.get(viewType);
        if (view != null) {
            return new HeaderFooterViewHolder(wrap(view));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * A header or footer view is its own item view; it leaves a parent that is not a list.
     */
    private View wrap(View view) {
        // A view still inside another ViewGroup is detached first, since a view can have only one
        // parent; a RecyclerView parent is left as it is.
        if (view.getParent() instanceof ViewGroup && !(view.getParent() instanceof RecyclerView)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Layout params are supplied only when the view has none: full width, wrap-content height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are not bound by the wrapped adapter; in a staggered grid they take
        // all spans.
        if (isHeader(position) || isFooter(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        // These listeners are set before the wrapped adapter binds, so a click listener that
        // adapter sets on itemView replaces this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time from the layout position, so it reflects
                // later inserts; the subclass hook onItemClick runs even without a listener.
                int pos = getRealPosition(holder.getLayoutPosition());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, holder, pos);
                }
                onItemClick(holder, pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = getRealPosition(holder.getLayoutPosition());
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(RecyclerAdapterWithHF.this, holder, pos);
                    // The long click is consumed only when a listener exists; returning false
                    // otherwise lets the event go on.
                    return true;
                }
                return false;
            }
        });
        // The wrapped adapter binds with its own position, headers not counted.
        mAdapter.onBindViewHolder(holder, getRealPosition(position));
    }

    protected void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Replaces the grid's span lookup: header and footer rows take all spans, and items ask
        // the previous lookup with their wrapped position, or take 1. This runs at attach, so a
        // GridLayoutManager must be set on the list before this adapter.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(getRealPosition(position)) : 1;
                }
            });
        }
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Header and footer holders skip the wrapped adapter's callback, which only ever sees its
        // own holders.
        if (holder instanceof HeaderFooterViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycled header and footer holders are not passed on, for the same reason.
        if (!(holder instanceof HeaderFooterViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }
    //endregion

    //region listeners
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
    }
    //endregion

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
