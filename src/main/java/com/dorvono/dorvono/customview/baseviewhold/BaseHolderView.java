package com.dorvono.dorvono.customview.baseviewhold;

import android.view.View;

/**
 * Drives a part of a screen that is already in a layout: initView gets its root view.
 */
public abstract class BaseHolderView {

    protected View rootView;

    public abstract void initView(View view);

    public View getRootView() {
        return rootView;
    }
}
