/*
 * Only forwards a context, and optionally XML attributes, to the base-platform view; there is no
 * constructor taking a default style attribute.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可展开收起的文本，同 {@link com.telnono.main.baseplatform.view.ExpandableTextView}
 */
public class ExpandableTextView extends com.telnono.main.baseplatform.view.ExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
