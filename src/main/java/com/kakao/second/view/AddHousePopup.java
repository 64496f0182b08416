/*
 * Only passes the host activity and the caller's click listener to the inherited bottom menu; it
 * adds no behaviour of its own.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.view.View;

import com.kakao.broplatform.view.HomeActionWindow;

/**
 * 底部弹出的"添加房源"菜单：出售、出租、求购、求租四个按钮交给调用者的监听，取消关闭菜单。
 * 同 {@link HomeActionWindow}
 */
public class AddHousePopup extends HomeActionWindow {

    public AddHousePopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick);
    }
}
