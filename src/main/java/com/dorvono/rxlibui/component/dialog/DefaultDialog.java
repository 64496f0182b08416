/*
 * Displays a two-button dialog from the dialog_default_ios layout and routes clicks on both
 * buttons to one DialogClickListener. Views are looked up in onCreate. The stored content, okText
 * and cancelText replace the layout's text only when they are non-null.
 */
package com.dorvono.rxlibui.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telnono.main.baseplatform.R;

public class DefaultDialog extends Dialog implements View.OnClickListener {

    private Button okButton;
    private Button cancelButton;
    private TextView contentText;

    private String content;
    private String okText;
    private String cancelText;

    private DialogClickListener listener;
    private int gravity;

    public interface DialogClickListener {
        void onButtonClick(DefaultDialog dialog, View view);
    }

    protected DefaultDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_default_ios);
        initViews();
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.tv_content);
        if (content != null) {
            contentText.setText(content);
            // The gravity is applied only together with content; with null content the layout's
            // own gravity stays.
            contentText.setGravity(gravity);
        }

        okButton = (Button) findViewById(R.id.dialog_button_ok);
        if (okText != null) {
            okButton.setText(okText);
        }
        cancelButton = (Button) findViewById(R.id.dialog_button_cancel);
        if (cancelText != null) {
            cancelButton.setText(cancelText);
        }

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both buttons share this path, so the listener tells them apart by the view's id; it must
        // be non-null by the time a button is clicked.
        listener.onButtonClick(this, view);
    }

}
