package com.dorvono.rxlibui.component.recycleviewhelp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;

/**
 * Sets a RecyclerView up in one chain: its layout (vertical list by default, horizontal list,
 * grid, staggered grid), its adapter (wrapped, if asked, in a RecyclerAdapterWithHF for header
 * and footer views and item clicks) and the space between its items.
 * <p>
 * Many setters stand under several names; each such name does what its first name here does.
 */
public class RecyclerBuild {

    private final RecyclerView recyclerView;
    private RecyclerAdapterWithHF headerFooterAdapter;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ItemDecoration spaceDecoration;
    private boolean loadMore = true;

    public RecyclerBuild(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    //region layout
    /**
     * A list, vertical or horizontal.
     */
    public RecyclerBuild setLinearLayout(boolean vertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        return this;
    }

    public RecyclerBuild setLinearLayout() {
        return setLinearLayout(true);
    }

    public RecyclerBuild setLinearLayoutManager(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setLinearLayoutManager() {
        return setLinearLayout(true);
    }

    public RecyclerBuild bindLinearLayout(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setLinear(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setLinearManager(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setLinerLayout(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setVerticalLinear(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild linearLayout(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setLayoutManager(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setVertical(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setVerticalLayout(boolean vertical) {
        return setLinearLayout(vertical);
    }

    public RecyclerBuild setVerticalLayout() {
        return setLinearLayout(true);
    }

    public RecyclerBuild verticalLayout() {
        return setLinearLayout(true);
    }

    public RecyclerBuild setDefaultLayout() {
        return setLinearLayout(true);
    }

    public RecyclerBuild setHorizontalLayout() {
        return setLinearLayout(false);
    }

    public RecyclerBuild horizontalLayout() {
        return setLinearLayout(false);
    }

    public RecyclerBuild setHorizontal() {
        return setLinearLayout(false);
    }

    public RecyclerBuild setLinearHorizontal() {
        return setLinearLayout(false);
    }

    /**
     * A vertical grid of spanCount columns.
     */
    public RecyclerBuild setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        return this;
    }

    public RecyclerBuild setGridSpanCount(int spanCount) {
        return setGridLayout(spanCount);
    }

    public RecyclerBuild setGridLayoutManager(int spanCount) {
        return setGridLayout(spanCount);
    }

    public RecyclerBuild gridLayout(int spanCount) {
        return setGridLayout(spanCount);
    }

    public RecyclerBuild setGridSpan(int spanCount) {
        return setGridLayout(spanCount);
    }

    public RecyclerBuild setGridLayoutWithSpan(int spanCount) {
        return setGridLayout(spanCount);
    }

    public RecyclerBuild setGridColumns(int spanCount) {
        return setGridLayout(spanCount);
    }

    public RecyclerBuild setSpanCount(int spanCount) {
        return setGridLayout(spanCount);
    }

    /**
     * A staggered grid of two columns (vertical) or two rows.
     */
    public RecyclerBuild applyStaggeredGridLayoutManager(boolean vertical) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                vertical ? StaggeredGridLayoutManager.VERTICAL : StaggeredGridLayoutManager.HORIZONTAL));
        return this;
    }

    /**
     * The list does not scroll by itself inside a scrolling parent.
     */
    public RecyclerBuild disableNestedScroll() {
        recyclerView.setNestedScrollingEnabled(false);
        return this;
    }

    /**
     * Applies the settings made so far; they are applied as they are made, so this only returns
     * the builder.
     */
    public RecyclerBuild setup() {
        return this;
    }

    public RecyclerBuild build() {
        return this;
    }

    /**
     * Whether the list may load more pages; read by whoever pages the list.
     */
    public RecyclerBuild setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        return this;
    }

    public boolean isLoadMore() {
        return loadMore;
    }
    //endregion

    //region adapter
    /**
     * Sets the adapter, wrapped in a RecyclerAdapterWithHF when withHeaderFooter is true; one that
     * already is a RecyclerAdapterWithHF is the wrapper itself.
     */
    public RecyclerBuild bindAdapter(RecyclerView.Adapter adapter, boolean withHeaderFooter) {
        this.adapter = adapter;
        if (withHeaderFooter) {
            headerFooterAdapter = adapter instanceof RecyclerAdapterWithHF ? (RecyclerAdapterWithHF) adapter : new RecyclerAdapterWithHF(adapter);
            recyclerView.setAdapter(headerFooterAdapter);
        } else {
            headerFooterAdapter = adapter instanceof RecyclerAdapterWithHF ? (RecyclerAdapterWithHF) adapter : null;
            recyclerView.setAdapter(adapter);
        }
        return this;
    }

    public RecyclerBuild setAdapter(RecyclerView.Adapter adapter, boolean withHeaderFooter) {
        return bindAdapter(adapter, withHeaderFooter);
    }

    public RecyclerBuild setAdapterWithHF(RecyclerView.Adapter adapter, boolean withHeaderFooter) {
        return bindAdapter(adapter, withHeaderFooter);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * The header-footer wrapper (null when the adapter bound is not one).
     */
    public RecyclerAdapterWithHF getHeaderFooterAdapter() {
        return headerFooterAdapter;
    }

    public RecyclerAdapterWithHF getHeaderAndFooterWrapper() {
        return getHeaderFooterAdapter();
    }

    public RecyclerAdapterWithHF getWrapperAdapter() {
        return getHeaderFooterAdapter();
    }

    public RecyclerAdapterWithHF getWrapAdapter() {
        return getHeaderFooterAdapter();
    }

    public RecyclerAdapterWithHF getHeaderAndFooterAdapter() {
        return getHeaderFooterAdapter();
    }

    public RecyclerAdapterWithHF getAdapterWrapper() {
        return getHeaderFooterAdapter();
    }

    public RecyclerAdapterWithHF getHeaderAdapter() {
        return getHeaderFooterAdapter();
    }

    /**
     * The header-footer wrapper; an adapter bound without one is wrapped now.
     */
    private RecyclerAdapterWithHF requireWrapper() {
        if (headerFooterAdapter == null) {
            if (adapter == null) {
                throw new IllegalStateException("bindAdapter must come first");
            }
            bindAdapter(adapter, true);
        }
        return headerFooterAdapter;
    }
    //endregion

    //region clicks
    /**
     * Item clicks, with the position in the bound adapter (through the header-footer wrapper).
     */
    public RecyclerBuild setItemClickListener(RecyclerAdapterWithHF.OnItemClickListener listener) {
        requireWrapper().setOnItemClickListener(listener);
        return this;
    }

    public RecyclerBuild setOnItemClickListener(RecyclerAdapterWithHF.OnItemClickListener listener) {
        return setItemClickListener(listener);
    }

    public RecyclerBuild setItemLongClickListener(RecyclerAdapterWithHF.OnItemLongClickListener listener) {
        requireWrapper().setOnItemLongClickListener(listener);
        return this;
    }

    public RecyclerBuild setOnItemLongClickListener(RecyclerAdapterWithHF.OnItemLongClickListener listener) {
        return setItemLongClickListener(listener);
    }
    //endregion

    //region header and footer
    public RecyclerBuild addHeadView(View view) {
        requireWrapper().addHeader(view);
        return this;
    }

    public RecyclerBuild addHeaderView(View view) {
        return addHeadView(view);
    }

    public RecyclerBuild insertHeadView(View view, int index) {
        requireWrapper().addHeader(view, index);
        return this;
    }

    public RecyclerBuild removeHeadView(View view) {
        requireWrapper().removeHeader(view);
        return this;
    }

    public RecyclerBuild removeHeaderView(View view) {
        return removeHeadView(view);
    }

    public boolean hasHeadView(View view) {
        return headerFooterAdapter != null && headerFooterAdapter.hasHeader(view);
    }

    public RecyclerBuild addFootView(View view) {
        requireWrapper().addFooter(view);
        return this;
    }

    public RecyclerBuild addFooterView(View view) {
        return addFootView(view);
    }

    public RecyclerBuild removeFootView(View view) {
        requireWrapper().removeFooter(view);
        return this;
    }

    public RecyclerBuild removeFooterView(View view) {
        return removeFootView(view);
    }

    /**
     * Shows the empty view after the items (as the last footer).
     */
    public RecyclerBuild showEmptyView(View emptyView) {
        return addFootView(emptyView);
    }

    public RecyclerBuild setEmptyView(View emptyView) {
        return showEmptyView(emptyView);
    }

    public RecyclerBuild removeEmptyView(View emptyView) {
        return removeFootView(emptyView);
    }

    public int getHeadCount() {
        return headerFooterAdapter == null ? 0 : headerFooterAdapter.getHeadSize();
    }

    public int getHeaderCount() {
        return getHeadCount();
    }

    public int getHeadViewCount() {
        return getHeadCount();
    }
    //endregion

    //region space between items
    /**
     * space between items (both ways in a grid).
     */
    public RecyclerBuild setItemSpace(int space) {
        return setItemSpace(space, -1, -1, -1, false);
    }

    /**
     * space between items, headSpace before the first item, footSpace after the last one; -1 is
     * none.
     */
    public RecyclerBuild setItemSpace(int space, int headSpace, int footSpace) {
        return setItemSpace(space, headSpace, footSpace, -1, false);
    }

    /**
     * As the three-value form, the spaces painted in color (-1: not painted).
     */
    public RecyclerBuild setItemSpace(int space, int headSpace, int footSpace, int color) {
        return setItemSpace(space, headSpace, footSpace, color, false);
    }

    /**
     * As the four-value form; spaceAfterLast puts the space after the last item too.
     */
    public RecyclerBuild setItemSpace(int space, int headSpace, int footSpace, int color, boolean spaceAfterLast) {
        if (spaceDecoration != null) {
            recyclerView.removeItemDecoration(spaceDecoration);
        }
        spaceDecoration = new SpaceDecoration(Math.max(space, 0), Math.max(headSpace, 0), Math.max(footSpace, 0),
                color, spaceAfterLast);
        recyclerView.addItemDecoration(spaceDecoration);
        return this;
    }

    /**
     * A divider between items: its inset from the left (not drawn here), its height (-1: one pixel) and its colour
     * (-1: not painted), as the callers give them (a screen-wide inset, 10dp, white).
     */
    public RecyclerBuild setItemDecoration(int inset, int height, int color) {
        return setItemSpace(height < 0 ? 1 : height, -1, -1, color);
    }

    /**
     * A divider line between items: its inset from the left and from the right, its height (-1: one pixel) and its
     * colour (-1: line grey), as the callers give them (a message row's line starts after its picture);
     * spaceAfterLast draws one after the last item too.
     */
    public RecyclerBuild setItemDecoration(int leftInset, int rightInset, int height, int color, boolean spaceAfterLast) {
        setItemSpace(height < 0 ? 1 : height, -1, -1, color == -1 ? 0xFFE5E5E5 : color, spaceAfterLast);
        ((SpaceDecoration) spaceDecoration).leftInset = Math.max(leftInset, 0);
        ((SpaceDecoration) spaceDecoration).rightInset = Math.max(rightInset, 0);
        return this;
    }

    public RecyclerBuild setItemDivider(int space, int headSpace, int footSpace) {
        return setItemSpace(space, headSpace, footSpace);
    }

    public RecyclerBuild setItemDivider(int space, int headSpace, int footSpace, int color, boolean spaceAfterLast) {
        return setItemSpace(space, headSpace, footSpace, color, spaceAfterLast);
    }

    public RecyclerBuild setDivider(int space, int headSpace, int footSpace) {
        return setItemSpace(space, headSpace, footSpace);
    }

    public RecyclerBuild setDivider(int space, int headSpace, int footSpace, int color, boolean spaceAfterLast) {
        return setItemSpace(space, headSpace, footSpace, color, spaceAfterLast);
    }

    public RecyclerBuild setDividerPadding(int space, int headSpace, int footSpace, int color, boolean spaceAfterLast) {
        return setItemSpace(space, headSpace, footSpace, color, spaceAfterLast);
    }

    public RecyclerBuild addDefaultItemDecoration(int space, int headSpace, int footSpace) {
        return setItemSpace(space, headSpace, footSpace);
    }

    public RecyclerBuild addDefaultItemDecoration(int space, int headSpace, int footSpace, int color, boolean spaceAfterLast) {
        return setItemSpace(space, headSpace, footSpace, color, spaceAfterLast);
    }

    public RecyclerBuild setGridItemSpace(int space, int headSpace, int footSpace, int color) {
        return setItemSpace(space, headSpace, footSpace, color);
    }

    public RecyclerBuild setGridSpace(int space) {
        return setItemSpace(space);
    }

    public RecyclerBuild setItemSpacing(int space) {
        return setItemSpace(space);
    }

    public RecyclerBuild setItemPadding(int space) {
        return setItemSpace(space);
    }

    public RecyclerBuild setDividerHeight(int space) {
        return setItemSpace(space);
    }

    public RecyclerBuild setDivideDecoration(int space) {
        return setItemSpace(space);
    }

    public RecyclerBuild addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
        return this;
    }

    public RecyclerBuild addDecoration(RecyclerView.ItemDecoration decoration) {
        return addItemDecoration(decoration);
    }

    /**
     * Space after each item but the last (in a grid: right of each column but the last, below
     * each row but the last), with extra space before the first row and after the last.
     */
    private static class SpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int headSpace;
        private final int footSpace;
        private final boolean spaceAfterLast;
        private final Paint paint;
        /** where the line below an item starts and ends, from the item's sides */
        int leftInset;
        int rightInset;

        SpaceDecoration(int space, int headSpace, int footSpace, int color, boolean spaceAfterLast) {
            this.space = space;
            this.headSpace = headSpace;
            this.footSpace = footSpace;
            this.spaceAfterLast = spaceAfterLast;
            if (color != -1) {
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
            } else {
                paint = null;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            if (position == RecyclerView.NO_POSITION) return;
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) manager).getSpanCount();
                GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
                int spanIndex = lookup.getSpanIndex(position, spanCount);
                int spanSize = lookup.getSpanSize(position);
                if (spanSize < spanCount) {
                    outRect.left = spanIndex * space / spanCount;
                    outRect.right = space - (spanIndex + spanSize) * space / spanCount;
                }
                int row = lookup.getSpanGroupIndex(position, spanCount);
                int lastRow = lookup.getSpanGroupIndex(count - 1, spanCount);
                if (row == 0) outRect.top = headSpace;
                if (row < lastRow || spaceAfterLast) outRect.bottom = space;
                if (row == lastRow) outRect.bottom += footSpace;
                return;
            }
            boolean vertical = manager instanceof StaggeredGridLayoutManager
                    ? ((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL
                    : (!(manager instanceof LinearLayoutManager)
                    || ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL);
            int before = position == 0 ? headSpace : 0;
            int after = (position < count - 1 || spaceAfterLast) ? space : 0;
            if (position == count - 1) after += footSpace;
            if (vertical) {
                outRect.set(0, before, 0, after);
            } else {
                outRect.set(before, 0, after, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (paint == null) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                Rect offsets = new Rect();
                getItemOffsets(offsets, child, parent, state);
                if (offsets.bottom > 0) {
                    c.drawRect(child.getLeft() - offsets.left + leftInset, child.getBottom(),
                            child.getRight() + offsets.right - rightInset, child.getBottom() + offsets.bottom, paint);
                }
                if (offsets.right > 0) {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom(), paint);
                }
                if (offsets.top > 0) {
                    c.drawRect(child.getLeft() - offsets.left, child.getTop() - offsets.top, child.getRight() + offsets.right,
                            child.getTop(), paint);
                }
            }
        }
    }
    //endregion
}
