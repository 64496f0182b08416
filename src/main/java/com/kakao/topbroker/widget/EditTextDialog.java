/*
 * Shows a dialog with a title, a single text field and cancel/OK buttons. Both buttons report to
 * one listener with the clicked view, so the listener tells them apart by id and reads the input
 * through getEditText. The views exist only after onCreate has run. Before then, setTitle silently
 * does nothing, while getEditText and setInputLimited use the input field directly and so need the
 * dialog shown first.
 */
package com.kakao.topbroker.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.StringUtil;

public class EditTextDialog extends Dialog implements View.OnClickListener {

    public interface EditTextDialogListener {
        public void onClick(EditTextDialog Dialog, View view);
    }

    private TextView tv_title;                  //标题
    private EditText et_input;                  //输入框
    private Button dialog_button_cancel;        //取消
    private Button dialog_button_ok;            //确定

    /**
     * Receives clicks from both buttons. The dialog does not dismiss itself, so closing it is left
     * to the listener.
     */
    private EditTextDialogListener listener;

    public EditTextDialog(Context context, EditTextDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public EditTextDialog(Context context, int themeResId, EditTextDialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_edittext);

        initView();

    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        et_input = (EditText) findViewById(R.id.et_input);
        dialog_button_cancel = (Button) findViewById(R.id.dialog_button_cancel);
        dialog_button_ok = (Button) findViewById(R.id.dialog_button_ok);

        dialog_button_cancel.setOnClickListener(this);
        dialog_button_ok.setOnClickListener(this);

    }

    /**
     * Sets the title view inside the custom layout. A String argument selects this overload over
     * Dialog's own setTitle(CharSequence).
     */
    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(StringUtil.nullOrString(title));
        }
    }

    public String getEditText() {
        // Leading and trailing whitespace is removed, so input made only of spaces comes back as
        // an empty string.
        return et_input.getText().toString().trim();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Forwards every button click, cancel included, unchanged to the listener.
        listener.onClick(EditTextDialog.this, view);
    }


    /**
     * 设置输入字符的限制
     *
     * @param limited
     */
    public void setInputLimited(int limited) {
        // Values of zero or less leave the current filters untouched. A positive limit replaces
        // every existing input filter with a single length filter.
        if (limited > 0) {
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limited)});
        }
    }


}
