/*
 * A subclass of the support-package MultiGridView that adds no behaviour. Its three constructors
 * forward their arguments unchanged, so the view can be referred to under this package.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部行的 GridView（可放在滚动容器中），同 {@link com.common.support.view.MultiGridView}
 */
public class MultiGridView extends com.common.support.view.MultiGridView {

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
