/*
 * Detects the soft keyboard being shown or hidden by listening to global layout changes on a root
 * view. On each layout pass it compares the root view's height with the visible window frame. When
 * the difference crosses 100 pixels it flips the visible flag and notifies the registered
 * listeners of the change.
 */
package com.common.support.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘显示和隐藏
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();
    private final View activityRootView;
    private int keyboardHeight;
    private boolean keyboardVisible = false;

    /**
     * isVisible sets the assumed starting state, so that the first layout pass does not report a
     * change that has not happened.
     */
    public SoftKeyboardStateHelper(View activityRootView, boolean isVisible) {
        this.activityRootView = activityRootView;
        keyboardVisible = isVisible;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        // r will be populated with the coordinates of your view that
        // area still visible.
        this.activityRootView.getWindowVisibleDisplayFrame(r);

        // Height hidden by the keyboard: with a 1920 px root and a visible frame from 0 to 1100,
        // the difference is 820.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // Needs a rise above 100 px to report shown and a drop below 100 px to report hidden; a
        // difference of exactly 100 changes nothing.
        if (!keyboardVisible && heightDiff > 100) {
            // if more than 100 pixels, its probably a keyboard...
            keyboardVisible = true;
            keyboardHeight = heightDiff;
            dispatchKeyboardShown(keyboardHeight);
            return;
        }
        if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false;
            dispatchKeyboardHidden();
        }
    }

    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners registered as null are skipped rather than called.
     */
    private void dispatchKeyboardShown(int height) {
        keyboardHeight = height;
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(height);
            }
        }
    }

    private void dispatchKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }


    public interface SoftKeyboardStateListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
