/*
 * A ViewPager in which setCurrentItem(int) animates only a move to a neighbouring page and jumps
 * without animation to any other page, including the current one.
 */
package com.kakao.club.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SkipViewPager extends ViewPager {

    public SkipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item) {
        if ((getCurrentItem() - 1 == item) || (getCurrentItem() + 1 == item)) {
            super.setCurrentItem(item);
            return;
        }
        super.setCurrentItem(item, false);
    }
}
