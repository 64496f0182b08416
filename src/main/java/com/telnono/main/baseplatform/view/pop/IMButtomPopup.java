/*
 * Same bottom popup menu as IMBottomPopup under another class name; the constructor forwards
 * everything, and show(parent) calls showPop.
 */
package com.telnono.main.baseplatform.view.pop;

import android.app.Activity;
import android.view.View;

/**
 * 底部弹出的操作菜单，同 {@link IMBottomPopup}
 */
public class IMButtomPopup extends IMBottomPopup {

    public interface OnPopupItemOnClickListener extends IMBottomPopup.OnPopupItemOnClickListener {
    }

    public IMButtomPopup(Activity context, int width, int height, OnPopupItemOnClickListener listener) {
        super(context, width, height, listener);
    }

    public void show(View parent) {
        showPop(parent);
    }
}
