/*
 * A ListView whose measured height is not capped by its parent, so it lays out tall enough for its
 * rows.
 */
package com.kakao.second.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ExpandedListView extends ListView {
  public ExpandedListView(Context context) {
    super(context);
  }

  public ExpandedListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandedListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest size
   * the spec can carry.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with the largest possible height so every row is shown
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }
}
