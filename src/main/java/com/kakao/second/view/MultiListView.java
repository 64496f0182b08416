/*
 * A ListView measured with an effectively unlimited height cap, so it sizes itself to show its
 * rows rather than fitting its parent.
 */
package com.kakao.second.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MultiListView extends ListView {
  public MultiListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MultiListView(Context context) {
    super(context);
  }

  public MultiListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The parent's height spec is dropped; MAX_VALUE >> 2 is the biggest size that fits beside the
   * two mode bits.
   */
  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with the largest possible height so every row is shown
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
