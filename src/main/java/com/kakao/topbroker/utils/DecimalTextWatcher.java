package com.kakao.topbroker.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * 限制小数输入：小数位数不超过 digits，数值不超过 max
 */
public class DecimalTextWatcher implements TextWatcher {
    private final Context context;
    private final EditText editText;
    private final int digits;
    private final float max;

    public DecimalTextWatcher(Context context, EditText editText, int digits, float max) {
        this.context = context;
        this.editText = editText;
        this.digits = digits;
        this.max = max;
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
        if (text.startsWith(".")) {
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf(".");
        if (dot >= 0 && text.length() - dot - 1 > digits) {
            s.delete(dot + digits + 1, text.length());
            return;
        }
        if (text.length() > 0 && !".".equals(text)) {
            try {
                if (Float.parseFloat(text) > max) {
                    s.delete(text.length() - 1, text.length());
                    Toast.makeText(context, "最大不能超过" + new DecimalFormat("0.##").format(max), Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                s.clear();
            }
        }
        editText.setSelection(editText.getText().length());
    }
}
