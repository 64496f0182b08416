/*
 * A loading dialog built from custom_loading_dialog. Its message line starts hidden and appears
 * only after setMessage receives non-empty text. show does nothing while the owning activity is
 * finishing, and dismiss swallows the IllegalArgumentException that a torn-down window can raise.
 */
package com.telnono.main.baseplatform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 加载中对话框：进度圈和一行文字（文字为空时只显示进度圈）
 */
public class LoadDialog extends Dialog {

    private final TextView messageView;

    public LoadDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_loading_dialog, null);
        messageView = (TextView) view.findViewById(R.id.loading_text);
        messageView.setVisibility(View.GONE);
        setContentView(view);
        // Outside touches never close the dialog, but the back key still cancels it because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        Context context = getContext();
        // Both the owner activity and a context that is itself an Activity are checked, so no
        // window is added for an activity that is finishing.
        if (getOwnerActivity() != null && getOwnerActivity().isFinishing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // 窗口已随界面销毁
        }
    }
}
