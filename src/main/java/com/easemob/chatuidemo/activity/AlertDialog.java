/*
 * Shows the confirm screen described by its intent extras. It hides or fills the title, sets the
 * message and may reveal the cancel button. OK returns RESULT_OK with the position, and cancel
 * just finishes.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * 对话框样式的确认页：extras "title"、"msg"、"cancel"（是否显示取消）、"position"；
 * 确定时以RESULT_OK返回，并带回"position"
 */
public class AlertDialog extends Activity {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView msgView = (TextView) findViewById(R.id.alert_message);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        Button okButton = (Button) findViewById(R.id.btn_ok);

        String title = getIntent().getStringExtra("title");
        String msg = getIntent().getStringExtra("msg");
        // This is -1 when the caller passed no position, and OK then returns -1.
        position = getIntent().getIntExtra("position", -1);
        // When true, the title is hidden even if one was given.
        boolean isCanceTitle = getIntent().getBooleanExtra("titleIsCancel", false);
        boolean isCanceShow = getIntent().getBooleanExtra("cancel", false);

        // An empty or missing title hides the title view rather than showing blank space.
        if (TextUtils.isEmpty(title) || isCanceTitle) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (msg != null) {
            msgView.setText(msg);
        }
        // The cancel button is made visible only when "cancel" is true.
        if (isCanceShow) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("position", position));
                finish();
            }
        });
    }
}
