/*
 * Detects the soft keyboard showing and hiding by watching a view's height across layout passes,
 * and treats any drop below the first measured height as the keyboard. The inner layout listener
 * keeps the baseline height and the last reported state. It reaches both the view and the toggle
 * listener only through weak references.
 */
package com.dorvono.dorvono.component.hidekeyboard;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * @description 键盘状态监听类
 */

public class KeyboardWatcher {
    private WeakReference<View> viewRef;
    private WeakReference<OnKeyboardToggleListener> listenerRef;

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeightInPx);

        void onKeyboardHidden();
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int baselineHeight;
        boolean initialized;
        boolean keyboardShown;

        @Override
        public void onGlobalLayout() {
            // The first layout with a non-zero height sets the baseline. A zero height leaves the
            // baseline unset, so the next pass tries again.
            if (baselineHeight == 0) {
                baselineHeight = viewRef.get().getHeight();
            } else {
                // Example: with a baseline of 1920 and a current height of 1200, the listener is
                // told of a 720 px keyboard.
                if (baselineHeight > viewRef.get().getHeight()) {
                    if (listenerRef.get() != null) {
                        // Until the first comparison, either branch fires once whatever the stored
                        // state is. After that, only a change of state fires.
                        if (!initialized || !keyboardShown) {
                            keyboardShown = true;
                            listenerRef.get().onKeyboardShown(baselineHeight - viewRef.get().getHeight());
                        }
                    }
                } else {
                    if (!initialized || keyboardShown) {
                        keyboardShown = false;
                        // The hidden callback is posted to the view's queue so it runs after the
                        // current layout pass, and the listener is looked up again when it runs.
                        viewRef.get().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listenerRef.get() != null) {
                                    listenerRef.get().onKeyboardHidden();
                                }
                            }
                        });
                    }
                }
                initialized = true;
            }
        }
    }
}
