/*
 * Grid dividers are added to a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager. Each cell gets a right divider and a bottom divider, except in the
 * last column and last row. getItemOffsets reserves room for each position and caches the sizes,
 * while onDraw draws the dividers into that room and refreshes the cache. Drawables come from a
 * DrawableCreator registered in creators for the item's view type, or else from the theme's
 * listDivider. Orientation decides which edge counts as the last row or last column.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These theme attributes are read once; index 0 is the default divider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable bottomDivider;
    private Drawable rightDivider;

    private int orientation;

    /**
     * These hold divider thickness per position, filled lazily by getItemOffsets and overwritten
     * by the draw passes.
     */
    private final SparseIntArray bottomDividerSizes = new SparseIntArray();
    private final SparseIntArray rightDividerSizes = new SparseIntArray();

    /**
     * This maps an adapter view type to its DrawableCreator.
     */
    private final SparseArray<DrawableCreator> creators = new SparseArray<>();

    @IntDef({GridLayoutManager.VERTICAL, GridLayoutManager.HORIZONTAL})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Orientation {

    }

    public GridDividerItemDecoration(Context context, @Orientation int orientation) {
        loadDefaultDivider(context);
        setOrientation(orientation);
    }

    private void loadDefaultDivider(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        bottomDivider = a.getDrawable(0);
        // Both sides start with the same theme drawable until a setter replaces one.
        rightDivider = bottomDivider;
        a.recycle();
    }

    public void setOrientation(@Orientation int orientation) {
        this.orientation = orientation;
    }

    public void setBottomDivider(Drawable bottomDivider) {
        this.bottomDivider = bottomDivider;
    }

    public void setRightDivider(Drawable rightDivider) {
        this.rightDivider = rightDivider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawRightDividers(c, parent);
        drawBottomDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int spanCount = getSpanCount(parent);
        final int itemCount = parent.getAdapter().getItemCount();
        final int pos = parent.getChildAdapterPosition(view);

        // Sizes are computed once per position and then reused. Both sides use the drawable's
        // intrinsic height as the thickness.
        if (rightDividerSizes.indexOfKey(pos) < 0) {
            rightDividerSizes.put(pos, getRightDividerForPosition(parent, pos).getIntrinsicHeight());
        }
        if (bottomDividerSizes.indexOfKey(pos) < 0) {
            bottomDividerSizes.put(pos, getBottomDividerForPosition(parent, pos).getIntrinsicHeight());
        }
        outRect.set(0, 0, rightDividerSizes.get(pos), bottomDividerSizes.get(pos));

        // The last row and last column get no bottom or right space, so no outer divider is
        // reserved there.
        if (isLastRow(pos, spanCount, itemCount)) {
            outRect.bottom = 0;
        }

        if (isLastColumn(pos, spanCount, itemCount)) {
            outRect.right = 0;
        }
    }

    private boolean isLastColumn(int pos, int spanCount, int itemCount) {
        if (orientation == GridLayoutManager.VERTICAL) {
            // In a vertical grid, the last column is every spanCount-th item; with spanCount 3
            // that is positions 2, 5 and 8.
            return (pos + 1) % spanCount == 0;
        } else {
            final int remain = itemCount % spanCount;
            // Here the last column is the trailing group. With 7 items and spanCount 3, remain is
            // 1, so only position 6 qualifies. With 6 items, remain is 0 and positions 3 to 5
            // qualify.
            return pos >= itemCount - (remain != 0 ? remain : spanCount);
        }
    }

    private boolean isLastRow(int pos, int spanCount, int itemCount) {
        // Rows and columns swap roles with orientation, so this mirrors isLastColumn.
        if (orientation == GridLayoutManager.VERTICAL) {
            final int remain = itemCount % spanCount;
            return pos >= itemCount - (remain != 0 ? remain : spanCount);
        } else {
            return (pos + 1) % spanCount == 0;
        }
    }

    private int getSpanCount(RecyclerView parent) {
        // Column count
        int spanCount = -1;
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            // Any other layout manager, or none at all, throws, since the span count drives the
            // last-row and last-column checks.
            throw new UnsupportedOperationException("the GridDividerItemDecoration can only be used in the RecyclerView which use a" +
                    " GridLayoutManager or StaggeredGridLayoutManager");
        }
        return spanCount;
    }

    public void drawBottomDividers(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final Drawable drawable = getBottomDividerForPosition(parent, params.getViewLayoutPosition());
            // The divider starts just below the child's bottom margin and follows its vertical
            // translation, so it moves with animated items. It spans the parent's width inside the
            // padding.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + drawable.getIntrinsicHeight();
            // The cached size for this layout position is refreshed with the drawable just drawn.
            bottomDividerSizes.put(params.getViewLayoutPosition(), drawable.getIntrinsicHeight());
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    public void drawRightDividers(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final Drawable drawable = getRightDividerForPosition(parent, params.getViewLayoutPosition());
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            // The right divider's width is the drawable's intrinsic height, matching the offset
            // reserved in getItemOffsets. It spans the parent's height inside the padding.
            final int right = left + drawable.getIntrinsicHeight();
            rightDividerSizes.put(params.getViewLayoutPosition(), drawable.getIntrinsicHeight());
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    private Drawable getBottomDividerForPosition(RecyclerView parent, int position) {
        // The item's view type selects a creator; without one, the default bottom drawable is
        // returned.
        final int viewType = parent.getAdapter().getItemViewType(position);
        final GridDividerItemDecoration.DrawableCreator creator = creators.get(viewType);
        if (creator != null) {
            return creator.getBottomDivider(parent, position);
        }
        return bottomDivider;
    }

    private Drawable getRightDividerForPosition(RecyclerView parent, int position) {
        final int viewType = parent.getAdapter().getItemViewType(position);
        final GridDividerItemDecoration.DrawableCreator creator = creators.get(viewType);
        if (creator != null) {
            return creator.getRightDivider(parent, position);
        }
        return rightDivider;
    }

    /**
     * A creator supplies per-position divider drawables for one view type. The drawable's
     * intrinsic height sets the divider size on both sides.
     */
    public interface DrawableCreator {

        Drawable getBottomDivider(RecyclerView parent, int position);

        Drawable getRightDivider(RecyclerView parent, int position);
    }

}
