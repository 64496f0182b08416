package com.dorvono.dorvono.component.flowlayout;

/**
 * Implemented by a tag adapter that knows which tags start selected.
 */
public interface OnInitSelectedPosition {
    boolean isInitSelected(int position);
}
