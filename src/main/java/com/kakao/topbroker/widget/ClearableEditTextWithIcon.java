/*
 * Adds no behaviour to the library edit text: each constructor hands its arguments straight to the
 * matching superclass constructor.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带清除按钮的输入框，同 {@link com.common.support.view.ClearableEditTextWithIcon}
 */
public class ClearableEditTextWithIcon extends com.common.support.view.ClearableEditTextWithIcon {

    public ClearableEditTextWithIcon(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one Android layout inflation calls.
     */
    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
