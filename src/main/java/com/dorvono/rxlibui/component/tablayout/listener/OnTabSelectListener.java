package com.dorvono.rxlibui.component.tablayout.listener;

/**
 * A tab was tapped: onTabSelect for another tab, onTabReselect for the current one.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
