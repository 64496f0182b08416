/*
 * Callback for a row tap, given the parent, the row view, the item and its position.
 */
package com.kakao.common.xRecycleView;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);
}
