/*
 * Undoes any edit that would leave an amount field starting with '.', such as deleting the '1'
 * from "1.5", by putting back the text captured in beforeTextChanged.
 */
package com.dorvono.dorvono.component.textwatch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入TextWatcher处理
 */
public class PriceTextWatch implements TextWatcher {

    private EditText editText;

    private String preText;

    public PriceTextWatch(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        preText = String.valueOf(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field may take a leading '.', and text that already started with '.' is left
        // alone. setText re-enters this watcher, but the restored text does not start with '.', so
        // it stops there.
        if (s.toString().startsWith(".") && !TextUtils.isEmpty(preText)
                && !preText.startsWith(".")) {
            if (editText != null) {
                editText.setText(preText);
            }
        }
    }
}
