package com.kakao.topbroker.support;

import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Starts false, so canScrollVertically() returns false until this is set.
     */
    private boolean scrollEnabled;

    /**
     * 仅在允许滚动时才可滚动
     */
    @Override
    public boolean canScrollVertically() {
        if (scrollEnabled) {
            return super.canScrollVertically();
        }
        return false;
    }

    protected CustomLinearLayoutManager() {
        super(null);
    }

}
