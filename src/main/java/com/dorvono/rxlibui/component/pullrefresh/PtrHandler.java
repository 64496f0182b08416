package com.dorvono.rxlibui.component.pullrefresh;

import android.view.View;

/**
 * Decides whether a pull may start, and refreshes when it does.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
