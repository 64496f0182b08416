/*
 * Asks the given view to speak the text to accessibility services on API 16 and above; on older
 * devices the call does nothing.
 */
package com.kakao.finance.view.lockpattern;

import android.os.Build;
import android.view.View;

/**
 * 无障碍播报（API 16 起才有 announceForAccessibility）
 */
public class ViewAccessibilityCompat {

    private ViewAccessibilityCompat() {
    }

    public static void announceForAccessibility(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.announceForAccessibility(text);
        }
    }
}
