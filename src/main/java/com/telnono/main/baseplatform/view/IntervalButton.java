/*
 * A subclass of Intervalbutton that adds nothing of its own; each constructor passes its arguments
 * straight to the superclass.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 防止重复点击的按钮，同 {@link Intervalbutton}
 */
public class IntervalButton extends Intervalbutton {

    public IntervalButton(Context context) {
        super(context);
    }

    public IntervalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntervalButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
