/*
 * Passes construction to the inherited property-type window and exposes its row-marking method
 * under a clearer name.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.view.View;

import com.kakao.broplatform.view.HomeHelperSortWindow;

/**
 * 按物业类型筛选房源的弹窗：不限、住宅、别墅、商铺、写字楼五行，点击交给调用者的监听。
 * 同 {@link HomeHelperSortWindow}
 */
public class FilterPopup extends HomeHelperSortWindow {

    public FilterPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }

    /**
     * 标记选中的一行（0..4），其他值不标记任何一行
     */
    public void setSelectedIndex(int index) {
        // Delegates unchanged, so how an index is handled is decided entirely by the inherited
        // method.
        setTvSelectWhich(index);
    }
}
