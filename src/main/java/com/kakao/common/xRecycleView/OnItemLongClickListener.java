/*
 * Long-press callback; its return value becomes the long-click handler's consumed flag.
 */
package com.kakao.common.xRecycleView;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemLongClickListener<T> {
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
