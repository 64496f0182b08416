/*
 * Builds its children from an optional adapter and rebuilds them all whenever the adapter reports
 * a change. onMeasure and onLayout then lay the children out in rows. Both passes skip GONE
 * children and start a new row only when the current row already holds a child and the next one
 * would pass the right edge. A child wider than the row still gets a row to itself.
 */
package com.telnono.main.baseplatform.flowtext;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 流式标签布局：子视图按行排列，一行放不下时换行。可用 setAdapter 由适配器生成子视图，
 * 点击子视图时回调 TagItemClickListener。
 */
public class TagCloudLayout extends ViewGroup {

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    /**
     * Both spacings are 8 dp converted to pixels and truncated. For example, density 2.0 gives 16
     * px and density 1.5 gives 12 px.
     */
    private int lineSpacing;
    private int tagSpacing;
    private BaseAdapter adapter;
    private TagItemClickListener listener;
    /**
     * A change or an invalidation from the adapter recreates every child view, because there is no
     * partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawLayout();
        }

        @Override
        public void onInvalidated() {
            drawLayout();
        }
    };

    public TagCloudLayout(Context context) {
        super(context);
        init();
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        lineSpacing = (int) (8 * density);
        tagSpacing = (int) (8 * density);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this layout after it
        // has been replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        drawLayout();
    }

    public void setItemClickListener(TagItemClickListener listener) {
        this.listener = listener;
    }

    private void drawLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click handler reports its own index rather than
            // the loop's last value.
            final int position = i;
            // Passes null as the convertView, so each rebuild inflates fresh views and reuses
            // none.
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child lands on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Example: with maxWidth 100, spacing 8 and widths 40, 40, 30, the row grows to 40 and
            // then to 40 + 8 + 40 = 88. Adding the third gives 88 + 8 + 30 = 126, which exceeds
            // 100, so the 30 starts row two. The height is then row one + lineSpacing + row two.
            if (lineWidth > 0 && lineWidth + tagSpacing + cw > maxWidth) {
                totalHeight += lineHeight + lineSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? tagSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // Adds the last row, which the loop never closes. With no visible children both totals
        // stay 0, so only the padding is measured.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // EXACTLY takes the given size. AT_MOST takes the widest row plus padding, capped at the
        // given size. UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Uses the same break rule as onMeasure: x already includes the left padding and the
            // trailing spacing. The rows therefore match when the laid-out width equals the width
            // onMeasure used as its limit.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // Spacing is added after every child. A row break happens before that spacing is
            // counted against the right edge, so the last tag in a row is not pushed over the edge
            // by it.
            x += cw + tagSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
