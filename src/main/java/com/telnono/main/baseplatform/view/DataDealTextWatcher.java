/*
 * Keeps a decimal EditText to at most digits places after the point, and puts a leading "0" on
 * text that starts with a point. Only afterTextChanged acts: it builds the corrected text and
 * writes it back only when it differs from the current text.
 */
package com.telnono.main.baseplatform.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 数字输入框的小数位限制：小数点后最多 digits 位，以 "." 开头时补成 "0."。
 */
public class DataDealTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int digits;

    public DataDealTextWatcher(EditText editText, int digits) {
        this.editText = editText;
        this.digits = digits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int dot = fixed.indexOf('.');
        // For example, with digits 2, "3.14159" has 5 places, so it is cut at dot + 1 + 2 and
        // becomes "3.14".
        if (dot >= 0 && fixed.length() - dot - 1 > digits) {
            fixed = fixed.substring(0, dot + 1 + digits);
        }
        if (!fixed.equals(text)) {
            // The watcher is detached while rewriting so that setText does not call it again
            // recursively, and the caret is then moved to the end.
            editText.removeTextChangedListener(this);
            editText.setText(fixed);
            editText.setSelection(fixed.length());
            editText.addTextChangedListener(this);
        }
    }
}
