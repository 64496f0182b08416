/*
 * A GridView that measures its height as large as all its rows need, instead of limiting itself to
 * a scrollable window.
 */
package com.common.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MultiGridView extends GridView
{
    public MultiGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MultiGridView(Context context)
    {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec has for size, since
        // the top two bits hold the mode. AT_MOST with this size lets the grid report its full
        // content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
