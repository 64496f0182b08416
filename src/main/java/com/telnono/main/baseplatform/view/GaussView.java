/*
 * RelativeLayout subclass that adds no behaviour: each constructor only forwards its arguments to
 * the matching RelativeLayout constructor, so children lay out as in a plain RelativeLayout.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GaussView extends RelativeLayout {

    public GaussView(Context context) {
        super(context);
    }

    public GaussView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GaussView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GaussView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
