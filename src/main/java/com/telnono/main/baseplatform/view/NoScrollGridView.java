/*
 * A subclass of this package's MultiGridView that adds no behaviour. Its three constructors
 * forward their arguments unchanged to the superclass.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、显示全部行的 GridView（放在滚动容器中），同 {@link MultiGridView}
 */
public class NoScrollGridView extends MultiGridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
