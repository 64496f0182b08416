/*
 * Builds a bottom sheet from the dialog_photo layout, with photo options, video options and a
 * cancel button. The first three constructors chain into the five-argument one. It sets the window
 * options, binds the buttons and wires the listeners, then applies visibility: the video buttons
 * follow showVideo, and after that videoOnly hides the two photo buttons. Every option button
 * hands itself to the same clickListener, so telling the options apart is left to that listener.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.kakao.topbroker.R;

/**
 * 底部弹出的选图对话框：拍照、从相册选取，可选地再加上录视频、选视频两项，最后是取消。
 * 各个选项共用一个点击监听，由监听按 view id（btn_take_photo、btn_pick_photo、btn_record_video、
 * btn_pick_video）区分；取消键先调用给定的取消监听（可为 null），再关闭对话框。
 */
public class PhotoDialog extends Dialog {
    /**
     * All five buttons come from contentView and are set in the constructor before any other
     * method can run.
     */
    private Button takePhotoButton, pickPhotoButton, recordVideoButton, pickVideoButton, cancelButton;
    private View contentView;

    public PhotoDialog(Activity context, View.OnClickListener clickListener) {
        // No cancel listener and no video options: only the two photo items and cancel are shown.
        this(context, clickListener, null, false, false);
    }

    public PhotoDialog(Activity context, View.OnClickListener clickListener, View.OnClickListener cancelListener) {
        this(context, clickListener, cancelListener, false, false);
    }

    /**
     * @param showVideo 是否同时给出录视频、选视频两项
     */
    public PhotoDialog(Activity context, View.OnClickListener clickListener, View.OnClickListener cancelListener,
                       boolean showVideo) {
        this(context, clickListener, cancelListener, showVideo, false);
    }

    /**
     * @param showVideo 是否给出录视频、选视频两项
     * @param videoOnly 只给视频两项，拍照、选照片两项隐藏
     */
    public PhotoDialog(Activity context, View.OnClickListener clickListener, final View.OnClickListener cancelListener,
                       boolean showVideo, boolean videoOnly) {
        super(context, R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        contentView = inflater.inflate(R.layout.dialog_photo, null);
        takePhotoButton = (Button) contentView.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) contentView.findViewById(R.id.btn_pick_photo);
        recordVideoButton = (Button) contentView.findViewById(R.id.btn_record_video);
        pickVideoButton = (Button) contentView.findViewById(R.id.btn_pick_video);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        // cancelListener is declared final in the constructor so this anonymous class can capture
        // it; the dialog is dismissed whether or not that listener is null.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        // None of the option buttons dismiss the dialog, so it stays open after an option click
        // unless clickListener closes it.
        takePhotoButton.setOnClickListener(clickListener);
        pickPhotoButton.setOnClickListener(clickListener);
        recordVideoButton.setOnClickListener(clickListener);
        pickVideoButton.setOnClickListener(clickListener);
        // This runs before the videoOnly step, so the photo buttons are hidden last; videoOnly
        // does not turn the video buttons on, so with showVideo false only cancel remains.
        setVideoOptionsVisible(showVideo);
        if (videoOnly) {
            takePhotoButton.setVisibility(View.GONE);
            pickPhotoButton.setVisibility(View.GONE);
        }
        setContentView(contentView);
    }

    /**
     * 显示或隐藏录视频、选视频两项
     */
    public void setVideoOptionsVisible(boolean visible) {
        // Callers can switch the video items after construction; this method never touches the
        // photo buttons.
        recordVideoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        pickVideoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        // 每次属性变化都重新定到底部、占满宽度
        params = getWindow().getAttributes();
        // params now refers to the window's own attributes, so the caller's values are discarded
        // before gravity and size are forced.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.onWindowAttributesChanged(params);
    }
}
