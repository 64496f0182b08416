/*
 * Builds styled dialogs from a layout with a title, a message, optional custom content and up to
 * two buttons. The caller stores values through the chained setters and then calls one of the
 * create variants. create inflates custom_dialog, hides the parts whose values are absent, wires
 * the buttons through bindButton and applies cancelable and the cancel listener. The Builder keeps
 * the last dialog it made in its dialog field, and getDialog, isShowing and dismiss act on that
 * dialog. createLoadingDialog2 closes that dialog if it is showing before replacing it.
 */
package com.telnono.main.baseplatform.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

/**
 * 自定义对话框：标题、消息或自定义内容，以及确定 / 取消按钮。由 {@link Builder} 创建。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // The single-argument constructor uses CustomDialogStyle, the same theme the Builder
        // passes explicitly.
        super(context, R.style.CustomDialogStyle);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values, so only what is set when a create method runs is used, and one
     * Builder can create several dialogs in turn.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnCancelListener onCancelListener;

        /**
         * 最近一次创建的对话框，dismiss() 关闭它
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource-id overloads resolve text through the Context when called, and toString
            // drops any styling spans from the resource text.
            this.message = context.getText(message).toString();
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = context.getText(positiveButtonText).toString();
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = context.getText(negativeButtonText).toString();
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 标准对话框：标题、消息（或自定义内容）和按钮
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialogStyle);
            // The layout is inflated without a parent, so layout_ attributes on its root element
            // are not applied.
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);

            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            // A null or empty title hides the title view, and showMessagerDialog relies on this by
            // clearing the title.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            bindButton(dialog, (Button) layout.findViewById(R.id.dialog_positive), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) layout.findViewById(R.id.dialog_negative), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // When neither button text is set, the whole dialog_buttons row is hidden, not just
            // the two buttons.
            if (positiveButtonText == null && negativeButtonText == null) {
                layout.findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
            }

            TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
            LinearLayout content = (LinearLayout) layout.findViewById(R.id.dialog_content);
            // Unlike the title, the message is hidden only when null, so an empty string leaves
            // the message view visible.
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                // A view can have only one parent, so it is detached from any earlier one first,
                // which lets the same contentView survive repeated create calls.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // Setting both a message and a content view shows both, because neither setting
                // hides the other.
                content.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
            // Only the newest dialog is kept here, so dismiss, isShowing and getDialog no longer
            // see any earlier one.
            this.dialog = dialog;
            return dialog;
        }

        /**
         * With a listener, a click only calls it with the dialog and the button constant, and
         * closing the dialog is left to the listener. Without a listener, the click just dismisses
         * the dialog.
         */
        private void bindButton(final CustomDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // Null text hides the button, while an empty string still shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        /**
         * 列表对话框：标题加 setContentView 给出的列表
         */
        public CustomDialog createListDialog() {
            // Identical to create; the list itself comes from setContentView.
            return create();
        }

        /**
         * 只有消息和按钮的提示框
         */
        public CustomDialog showMessagerDialog() {
            // This clears the title on the Builder itself, so later create calls from this Builder
            // also have no title.
            this.title = null;
            return create();
        }

        /**
         * 转接提示框：消息和两个按钮，不能点外部取消
         */
        public CustomDialog createTransferDialog() {
            CustomDialog dialog = create();
            // Only outside touches are blocked; the back key still follows the cancelable flag.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 加载中对话框，text 为空时只显示进度
         */
        public CustomDialog createLoadingDialog2(String text) {
            // Closes the tracked dialog, whether create or an earlier loading call made it, before
            // the new loading dialog replaces it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            CustomDialog loading = new CustomDialog(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.custom_loading_dialog, null);
            TextView textView = (TextView) layout.findViewById(R.id.loading_text);
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
            loading.setContentView(layout);
            // Uses the Builder's cancelable flag, which is true unless it was changed.
            loading.setCancelable(cancelable);
            loading.setCanceledOnTouchOutside(false);
            this.dialog = loading;
            return loading;
        }

        public CustomDialog createLoadingDialog() {
            return createLoadingDialog2(null);
        }

        /**
         * 创建并显示
         */
        public CustomDialog show() {
            // Creates and tracks the dialog exactly as create does, then shows it at once.
            CustomDialog d = create();
            d.show();
            return d;
        }

        public CustomDialog getDialog() {
            return dialog;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        /**
         * 关闭最近一次创建的对话框
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                // IllegalArgumentException from dismiss is swallowed, so callers need not guard
                // the call during teardown.
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 窗口已随界面销毁
                }
                // The reference is cleared only when the owning activity is finishing; otherwise
                // the dismissed dialog stays tracked and getDialog still returns it.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    dialog = null;
                }
            }
        }
    }
}
