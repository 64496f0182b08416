package com.dorvono.rxlibui.component.pullrefresh;

import com.dorvono.rxlibui.component.pullrefresh.indicator.PtrIndicator;

/**
 * A view that follows the pull of a PtrFrameLayout (a header, typically).
 */
public interface PtrUIHandler {

    /** Back at the start, the refresh done. */
    void onUIReset(PtrFrameLayout frame);

    /** Pulled from the start. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
