/*
 * Shows a row of six cells that mirror the text of a hidden EditText placed at the left edge of
 * the row. Each change to that text redraws the cells and then notifies the listener. A click
 * anywhere on the row focuses the EditText and asks for the soft keyboard. The EditText's content
 * is the one copy of the password: clear, set and get all go through it, and the visibility flag
 * changes only how the cells draw it.
 */
package com.kakao.finance.view.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六格密码框：一行 6 个格子，每输入一位填一格（默认显示为圆点）。
 * 输入由一个不可见的输入框收下；内容变化回调 onChanged，输满 6 位回调 onMaxLength。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_TRANSFORMATION = "\u25CF";
    private static final int LINE_COLOR = Color.parseColor("#cccccc");

    private EditText inputView;
    private TextView[] cells;
    private OnPasswordChangedListener listener;
    private boolean passwordVisible = false;

    public GridPasswordView(Context context) {
        super(context);
        initViews(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(LINE_COLOR);
        // The 1dp line width is truncated to whole pixels but kept at least 1. It is used as the
        // outer padding and as each cell's left margin, so the grey background shows through as
        // the grid lines.
        int line = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        setPadding(line, line, line, line);

        inputView = new EditText(context);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        // Caps the text at six characters, so no more than six cells can ever be filled.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setPadding(0, 0, 0, 0);
        // One pixel wide with transparent text and background, so the EditText is not seen but can
        // still take focus and key input.
        addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        // Numeric password input is the default until setPasswordType is called with another type.
        setPasswordType(PasswordType.NUMBER);

        cells = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setBackgroundColor(Color.WHITE);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Width 0 with weight 1 splits the width left after the input view evenly among the
            // six cells.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                lp.leftMargin = line;
            }
            addView(cell, lp);
            cells[i] = cell;
        }

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cells are redrawn first. onChanged then runs for every change, including
                // clearing to an empty string, and onMaxLength follows only when the length is
                // exactly six. With no listener set, only the cells update.
                showCells();
                String pwd = s.toString();
                if (listener != null) {
                    listener.onChanged(pwd);
                    if (pwd.length() == PASSWORD_LENGTH) {
                        listener.onMaxLength(pwd);
                    }
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
    }

    private void showCells() {
        String pwd = inputView.getText().toString();
        for (int i = 0; i < cells.length; i++) {
            if (i < pwd.length()) {
                // For example, with text "12" and visibility off, the row shows two dots and four
                // empty cells; with visibility on it shows "1" and "2".
                cells[i].setText(passwordVisible ? String.valueOf(pwd.charAt(i)) : PASSWORD_TRANSFORMATION);
            } else {
                cells[i].setText("");
            }
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void forceInputViewGetFocus() {
        // The view is made focusable before requestFocus, because requestFocus does not move focus
        // to a view that is not focusable.
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void clearPassword() {
        inputView.setText("");
    }

    @Override
    public String getPassWord() {
        return inputView.getText().toString();
    }

    @Override
    public void setPassword(String password) {
        inputView.setText(password == null ? "" : password);
        // Moves the cursor to the end, so further typing appends after the set text.
        inputView.setSelection(inputView.getText().length());
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!passwordVisible);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        // Only the drawing changes. The text is untouched, so the listener is not called.
        showCells();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int inputType;
        switch (passwordType) {
            case TEXT:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            case NUMBER:
            // NUMBER and any other value fall through to a numeric password type. A null
            // passwordType throws NullPointerException at the switch.
            default:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        inputView.setInputType(inputType);
    }

    /**
     * 密码变化的回调：onChanged 每次变化都回调，onMaxLength 输满 6 位时回调
     */
    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }
}
