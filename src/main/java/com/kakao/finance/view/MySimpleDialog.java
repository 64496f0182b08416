/*
 * Shows a message and two buttons, confirm and cancel, from a layout inflated in onCreate, and
 * sends clicks on both buttons to one listener. The message can be given before or after the
 * dialog is created: setText keeps it in a field and updates the TextView only if it already
 * exists, and initview copies the stored value once the layout is inflated. The confirm label
 * works the other way round: the four-argument constructor stores it for initview, while
 * setComfirmText acts only after onCreate.
 */
package com.kakao.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.finance.R;
import com.telnono.main.baseplatform.util.StringUtil;

public class MySimpleDialog extends Dialog implements View.OnClickListener {

    private MySimpleDialogListener listener;
    private String message = "";
    private TextView textView;
    private Button confirmButton;
    private String confirmText;

    public MySimpleDialog(Context context, int themeResId, MySimpleDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public MySimpleDialog(Context context, int themeResId, String confirmText, MySimpleDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
        this.confirmText = confirmText;
    }

    public MySimpleDialog(Context context, MySimpleDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Passes the text through StringUtil.nullOrString before storing it, so a later initview shows
     * the same value that was set here.
     */
    public void setText(String text) {
        message = StringUtil.nullOrString(text);
        if (textView != null) {
            textView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysimpledialog_layout);
        initview();
    }

    private void initview() {
        textView = (TextView) findViewById(R.id.tv_content);
        if (message != null) {
            textView.setText(message);
        }
        confirmButton = (Button) findViewById(R.id.dialog_button_ok);
        // confirmText is set only by the four-argument constructor. Without it the button keeps the
        // label from the layout.
        if (!StringUtil.isNull(confirmText)) {
            confirmButton.setText(StringUtil.nullOrString(confirmText));
        }
        Button cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons end up here, so the listener tells confirm from cancel by the view it
        // receives.
        this.listener.onClick(this, view);
    }

    /**
     * Before onCreate the button is still null and the call is dropped. To label the button before
     * showing, use the four-argument constructor.
     */
    public void setComfirmText(String msg) {
        if (confirmButton!=null){
            confirmButton.setText(StringUtil.nullOrString(msg));
        }
    }

    public static interface MySimpleDialogListener {
        void onClick(MySimpleDialog dlg, View view);
    }
}
