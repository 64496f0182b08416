/*
 * Reserves space below list rows, and optionally above the first row, then paints a bar of fixed
 * height into that space. The Builder collects raw settings, and the private constructor
 * normalizes them once, so the drawing code reads only final fields. getItemOffsets and onDraw
 * apply the same two position rules, which keeps each painted bar inside the gap reserved for it.
 * drawLine splits every bar into up to three rectangles: the left margin, the line and the right
 * margin.
 */
package com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers between the rows of a vertical list: a line of the divider color, inset by a left
 * (and right) margin painted in the padding color. Built with the Builder; in its setters -1
 * stands for the default (line #E5E5E5, padding white, height one pixel, no margin). Many
 * setters stand under several names, each doing what its first name does.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_DIVIDER_COLOR = 0xFFE5E5E5;
    private static final int DEFAULT_PADDING_COLOR = Color.WHITE;

    /**
     * Thickness in pixels of every bar, used both as the reserved offset and as the painted
     * height. It is never below 1.
     */
    private final int height;
    /**
     * Margins are pixel widths cut from each end of the line and painted with leftPaint and
     * rightPaint instead.
     */
    private final int leftMargin;
    private final int rightMargin;
    private final boolean showFirstDivider;
    private final boolean showLastDivider;
    /**
     * The paints are created once and only recolored by the constructor, so drawing allocates no
     * objects per frame.
     */
    private final Paint dividerPaint = new Paint();
    private final Paint leftPaint = new Paint();
    private final Paint rightPaint = new Paint();

    private DividerItemDecoration(Builder builder) {
        // Any height of 0 or below becomes 1, so a bar never vanishes. Negative margins, including
        // an unset -1, become 0.
        height = builder.height > 0 ? builder.height : 1;
        leftMargin = Math.max(builder.leftMargin, 0);
        rightMargin = Math.max(builder.rightMargin, 0);
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;
        dividerPaint.setColor(builder.dividerColor == -1 ? DEFAULT_DIVIDER_COLOR : builder.dividerColor);
        leftPaint.setColor(builder.leftPaddingColor == -1 ? DEFAULT_PADDING_COLOR : builder.leftPaddingColor);
        rightPaint.setColor(builder.rightPaddingColor == -1 ? DEFAULT_PADDING_COLOR : builder.rightPaddingColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed or is not yet bound has no adapter position and gets no
        // offset.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // The count comes from the layout state rather than the adapter, so it matches the pass
        // being laid out.
        int count = state.getItemCount();
        // Only the first row may get space above it.
        if (position == 0 && showFirstDivider) {
            outRect.top = height;
        }
        // Every row except the last gets space below, and the last row gets it only with
        // showLastDivider. With 3 items and showLastDivider false, rows 0 and 1 get height pixels
        // below and row 2 gets none.
        if (position < count - 1 || showLastDivider) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Bars span the list's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = state.getItemCount();
        // Only the children currently attached are visited, so bars are painted only for those
        // rows.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (position == 0 && showFirstDivider) {
                // The top bar fills the offset above the first row and ends at the row's top edge.
                drawLine(c, left, right, child.getTop() - height);
            }
            // This is the same rule as in getItemOffsets, so each bar fills the bottom gap
            // reserved for its row.
            if (position < count - 1 || showLastDivider) {
                drawLine(c, left, right, child.getBottom());
            }
        }
    }

    private void drawLine(Canvas c, int left, int right, int top) {
        int bottom = top + height;
        // A margin rectangle is skipped when its width is zero, leaving only the line.
        if (leftMargin > 0) {
            c.drawRect(left, top, left + leftMargin, bottom, leftPaint);
        }
        if (rightMargin > 0) {
            c.drawRect(right - rightMargin, top, right, bottom, rightPaint);
        }
        // The line covers what remains between the margins. For example, with left 0, right 400,
        // leftMargin 16 and rightMargin 0, it paints 0 to 16 in leftPaint and 16 to 400 in
        // dividerPaint.
        c.drawRect(left + leftMargin, top, right - rightMargin, bottom, dividerPaint);
    }

    public static class Builder {
        private final Context context;
        private int dividerColor = -1;
        private int leftPaddingColor = -1;
        private int rightPaddingColor = -1;
        private int height = -1;
        private int leftMargin = -1;
        private int rightMargin = -1;
        /**
         * By default there is no bar above the first row and there is a bar below the last one.
         */
        private boolean showFirstDivider = false;
        private boolean showLastDivider = true;

        public Builder(Context context) {
            this.context = context;
        }

        //region line color
        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder dividerColor(int color) {
            return setDividerColor(color);
        }

        public Builder setLineColor(int color) {
            return setDividerColor(color);
        }
        //endregion

        //region padding color
        /**
         * Color of the margins on both sides of the line.
         */
        public Builder setPaddingColor(int color) {
            // This sets both sides. A one-sided setter called afterwards overrides only its side,
            // while calling this afterwards overwrites both.
            this.leftPaddingColor = color;
            this.rightPaddingColor = color;
            return this;
        }

        public Builder setMarginColor(int color) {
            return setPaddingColor(color);
        }

        public Builder setBackgroundColor(int color) {
            return setPaddingColor(color);
        }

        public Builder headerColor(int color) {
            return setPaddingColor(color);
        }

        public Builder setLeftPaddingColor(int color) {
            this.leftPaddingColor = color;
            return this;
        }

        public Builder setRightPaddingColor(int color) {
            this.rightPaddingColor = color;
            return this;
        }
        //endregion

        //region height
        public Builder setHeight(int height) {
            // Pixels; 0 or less falls back to one pixel when the decoration is built.
            this.height = height;
            return this;
        }

        public Builder dividerHeight(int height) {
            return setHeight(height);
        }

        public Builder dividerSize(int height) {
            return setHeight(height);
        }

        public Builder setLineHeight(int height) {
            return setHeight(height);
        }
        //endregion

        //region margins
        public Builder setLeftPadding(int margin) {
            // Pixel width of the left margin strip. Negative values become 0 when the decoration
            // is built.
            this.leftMargin = margin;
            return this;
        }

        public Builder setLeftMargin(int margin) {
            return setLeftPadding(margin);
        }

        public Builder leftMargin(int margin) {
            return setLeftPadding(margin);
        }

        public Builder marginLeft(int margin) {
            return setLeftPadding(margin);
        }

        public Builder setRightPadding(int margin) {
            this.rightMargin = margin;
            return this;
        }

        public Builder marginRight(int margin) {
            return setRightPadding(margin);
        }
        //endregion

        //region first and last
        /**
         * Whether a line is drawn above the first item.
         */
        public Builder setShowFirstDivider(boolean show) {
            this.showFirstDivider = show;
            return this;
        }

        public Builder showFirstDivider(boolean show) {
            return setShowFirstDivider(show);
        }

        public Builder showHeaderDivider(boolean show) {
            return setShowFirstDivider(show);
        }

        /**
         * Whether a line is drawn below the last item.
         */
        public Builder setShowLastDivider(boolean show) {
            this.showLastDivider = show;
            return this;
        }

        public Builder showLastDivider(boolean show) {
            return setShowLastDivider(show);
        }

        public Builder showFooterDivider(boolean show) {
            return setShowLastDivider(show);
        }
        //endregion

        public DividerItemDecoration build() {
            // Each build reads the builder's current values, so one builder can produce several
            // decorations.
            return new DividerItemDecoration(this);
        }
    }
}
