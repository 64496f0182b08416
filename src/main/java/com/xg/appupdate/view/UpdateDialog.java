/*
 * Builds a two-button prompt from the strings given to the constructor. Back presses and outside
 * touches are disabled there, so the buttons are the only way to close it. Each click dismisses
 * the dialog first and then calls the matching listener, which is read at click time, may be set
 * any time before then and may be null.
 */
package com.xg.appupdate.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xg.appupdate.R;

/**
 * 更新提示对话框：标题、内容与左右两个按钮，标题或左边按钮文字为空时不显示；点击任一按钮后关闭
 */
public class UpdateDialog extends Dialog {

    private String title;
    private String content;
    private String leftBtnText;
    private String rightBtnText;

    private OnLeftBtnClickListener leftListener;
    private OnRightBtnClickListener rightListener;

    public UpdateDialog(Activity activity, String title, String content, String leftBtnText, String rightBtnText) {
        super(activity, R.style.ape_update_dialog);
        this.title = title;
        this.content = content;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        // 只能通过按钮关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ape_dialog_update);

        TextView titleView = (TextView) findViewById(R.id.tv_update_title);
        TextView contentView = (TextView) findViewById(R.id.tv_update_content);
        TextView leftButton = (TextView) findViewById(R.id.tv_update_left);
        TextView rightButton = (TextView) findViewById(R.id.tv_update_right);
        View line = findViewById(R.id.view_update_line);

        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        // Makes long content scroll inside the text view instead of growing the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // With no left text, both the left button and the divider line are hidden, leaving only
        // the right button.
        if (TextUtils.isEmpty(leftBtnText)) {
            leftButton.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftBtnText);
        }
        // The right button is always shown, even when its text is empty.
        rightButton.setText(rightBtnText);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is closed even if the listener
                // throws.
                dismiss();
                if (leftListener != null) {
                    leftListener.onClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null) {
                    rightListener.onClick();
                }
            }
        });
    }

    public void setLeftListener(OnLeftBtnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public void setRightListener(OnRightBtnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public interface OnLeftBtnClickListener {
        void onClick();
    }

    public interface OnRightBtnClickListener {
        void onClick();
    }
}
