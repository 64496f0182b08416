/*
 * Declares nothing of its own, so it measures exactly like MyListView, whose onMeasure gives it an
 * AT_MOST height spec large enough to show every row.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 显示全部行的 ListView，同 {@link MyListView}
 */
public class CustListView extends MyListView {

    public CustListView(Context context) {
        super(context);
    }

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
