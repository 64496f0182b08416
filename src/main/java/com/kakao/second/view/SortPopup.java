/*
 * Passes construction to the inherited house-state window and exposes its row-marking method under
 * a clearer name.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.view.View;

import com.kakao.broplatform.view.HouseStateWindow;

/**
 * 按房源状态筛选的弹窗：全部、有效、我的业务、无效四行，点击交给调用者的监听。
 * 同 {@link HouseStateWindow}
 */
public class SortPopup extends HouseStateWindow {

    public SortPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }

    /**
     * 标记选中的一行（0..3），其他值不标记任何一行
     */
    public void setSelectedIndex(int index) {
        // Delegates unchanged; how indexes are handled is decided by the inherited method.
        setTvSelectWhich(index);
    }
}
