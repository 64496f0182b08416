/*
 * Callback that reports a loop wheel's new selected index.
 */
package com.dorvono.rxlibui.component.pickview.timepick;

public interface LoopScrollListener {
    void onScroll(int index);
}
