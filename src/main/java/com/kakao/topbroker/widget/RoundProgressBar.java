/*
 * Adds no drawing or state of its own; its three constructors pass context, attributes and default
 * style straight to the base-platform progress bar.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆环进度条，同 {@link com.telnono.main.baseplatform.view.RoundProgressBar}
 */
public class RoundProgressBar extends com.telnono.main.baseplatform.view.RoundProgressBar {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
