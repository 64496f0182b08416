/*
 * A full-width popup window with a pick photo button and a cancel button over a translucent
 * background. The pick button goes to the caller's listener. Cancel, or a release above the
 * pop_layout panel, dismisses the popup. Width, height, focus, animation and background are all
 * set in the constructor, so callers only need to show it.
 */
package com.kakao.second.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class PhotoSaveWindow extends PopupWindow {
    private Button pickPhotoButton, cancelButton;
    private View contentView;

    public PhotoSaveWindow(Activity context, View.OnClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the popup's width and height are set explicitly below
        // instead.
        contentView=inflater.inflate(R.layout.dialog_photo_save, null);
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        pickPhotoButton.setOnClickListener(clickListener);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus while shown, so keys such as back go to the popup
        // rather than the activity beneath it.
        setFocusable(true);
        // 设置动画效果
        setAnimationStyle(R.style.AnimBottom);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x55000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
        // contentView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the pop_layout panel, used as the boundary for outside taps.
                // Example: with a top of 600, a release at y 300 dismisses the popup and one at y
                // 700 does not.
                int height = contentView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true so every touch reaching the content view is consumed, including
                // those that do not dismiss.
                return true;
            }
        });
    }

}
