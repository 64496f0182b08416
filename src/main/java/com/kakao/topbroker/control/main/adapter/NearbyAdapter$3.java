package com.kakao.topbroker.control.main.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Position 0 spans the full row and every other item takes one cell. With a span count of 2, item
 * 0 fills both cells.
 */
class NearbyAdapter$3 extends GridLayoutManager.SpanSizeLookup {
  GridLayoutManager layoutManager ;
  @Override
  public int getSpanSize (int i) {
    return i == 0?layoutManager.getSpanCount():1;
  }
}
