/*
 * Vertical scrolling needs both the flag and the base check; the flag starts false, so a new
 * vertical manager does not scroll until setScrollEnabled(true) is called.
 */
package com.kakao.common.xRecycleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直方向只在 setScrollEnabled(true) 之后才滚动（嵌在外层滚动列表里时不抢滚动）；水平方向照常。
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
