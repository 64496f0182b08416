package com.kakao.club.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sizes the pager to the height of the page that is current when it is first measured.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private boolean measurePending = true;

    private int pinnedHeightSpec;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        // Only the first measure pass that has children pins the height. Later passes reuse the
        // pinned height.
        if (measurePending && getChildCount() > 0) {
            // The children are not in adapter order: the pager adds the current page's view first
            // when it first fills itself, then the pages beside it.
            View currentChild = getChildAt(0);
            // An UNSPECIFIED height lets the page report its natural height.
            currentChild.measure(
                widthSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            );
            int childHeight = currentChild.getMeasuredHeight();
            heightSpec = MeasureSpec.makeMeasureSpec(
                childHeight > 0 ? childHeight : 0,
                MeasureSpec.EXACTLY
            );
            measurePending = false;
            pinnedHeightSpec = heightSpec;
        } else if (!measurePending) {
            heightSpec = pinnedHeightSpec;
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
