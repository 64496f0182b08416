/*
 * Passes the host activity and click listener to the inherited photo dialog and adds no behaviour.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.view.View;

/**
 * 选择图片来源的底部对话框：拍照（btn_take_photo）或从相册选择（btn_pick_photo），同 {@link PhotoDialog}
 */
public class PhotoSourcePopup extends PhotoDialog {

    public PhotoSourcePopup(Activity context, View.OnClickListener clickListener) {
        super(context, clickListener);
    }
}
