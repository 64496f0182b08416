/*
 * Builds the picture action menu as a full-width bottom popup in the constructor. The delete
 * button goes to the caller's listener. The cancel button, and a finger lifted above the menu
 * panel, both close it. The popup is focusable, animated and dimmed, and all showing and hiding
 * uses the inherited PopupWindow calls.
 */
package com.kakao.second.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

/**
 * 房源图片的操作菜单（底部弹出）：删除图片（btn_delete_photo）交给调用者的监听，取消关闭菜单。
 */
public class PicActionPopup extends PopupWindow {

    private View contentView;

    public PicActionPopup(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_second_pic_action, null);
        // Delete does not close the popup by itself; the caller's listener must dismiss it after
        // deleting if the menu should go away.
        contentView.findViewById(R.id.btn_delete_photo).setOnClickListener(itemsOnClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to VdsAgent first, then closes the menu.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the back key close the popup rather than the activity underneath.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Alpha 0x55 black darkens the screen visible around the panel.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        // 点在菜单上方的半透明处时关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the visible panel; touches above it fall on the dimmed part of the
                // same content view.
                int top = contentView.findViewById(R.id.pop_layout).getTop();
                // Only a finger lift above the panel closes the menu. For example, with the panel
                // top at 800 px, lifting at y = 300 dismisses and lifting at y = 900 does nothing.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Consumes every touch that reaches the content view itself; child buttons handle
                // their own touches before this runs.
                return true;
            }
        });
    }
}
