/*
 * One form row built in code: a 90 dp title, an input field that takes the remaining width, and an
 * optional unit, all configured from XML attributes in init. A text watcher ties the field to the
 * title's error state: showError turns the title red, and any text change restores the color
 * captured at creation. setEditable switches the field between normal input and a display that
 * forwards taps to the row.
 */
package com.kakao.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.view.ClearableEditTextWithIcon;
import com.kakao.topbroker.R;

/**
 * 表单的一行：左边标题，中间输入框（放在 RelativeLayout 里），右边可带单位。
 * 属性：title、hint、unit、editable（为 false 时输入框不可编辑，点击交给这一行）、inputType、maxLength。
 */
public class CustomizeFormView extends LinearLayout {

    private static final int ERROR_COLOR = Color.parseColor("#F64C48");

    private TextView tvTitle;
    private ClearableEditTextWithIcon edtContent;
    private TextView tvUnit;

    /**
     * The title color as first set, restored by clearError.
     */
    private int titleColor;

    public CustomizeFormView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomizeFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomizeFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(15);
        setPadding(padding, dp(8), padding, dp(8));

        String title = null;
        String hint = null;
        String unit = null;
        // Defaults without attributes: editable, no input type change and no length limit.
        boolean editable = true;
        int inputType = 0;
        int maxLength = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomizeFormView);
            title = a.getString(R.styleable.CustomizeFormView_formTitle);
            hint = a.getString(R.styleable.CustomizeFormView_formHint);
            unit = a.getString(R.styleable.CustomizeFormView_formUnit);
            editable = a.getBoolean(R.styleable.CustomizeFormView_formEditable, true);
            inputType = a.getInt(R.styleable.CustomizeFormView_formInputType, 0);
            maxLength = a.getInt(R.styleable.CustomizeFormView_formMaxLength, 0);
            a.recycle();
        }

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setText(title);
        titleColor = tvTitle.getCurrentTextColor();
        // A fixed title width keeps the fields of stacked rows in one column.
        LayoutParams titleParams = new LayoutParams(dp(90), LayoutParams.WRAP_CONTENT);
        addView(tvTitle, titleParams);

        edtContent = new ClearableEditTextWithIcon(context);
        edtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        edtContent.setTextColor(Color.parseColor("#333333"));
        edtContent.setHintTextColor(Color.parseColor("#999999"));
        edtContent.setBackgroundDrawable(null);
        // Only input type 3 allows several lines.
        edtContent.setSingleLine(inputType != 3);
        edtContent.setHint(hint);
        // Input type codes: 1 means whole numbers, 2 decimals and 3 multi-line text; 0 or any
        // other value keeps the field's own type.
        switch (inputType) {
            case 1:
                edtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                edtContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                edtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
            default:
                break;
        }
        // A positive maxLength installs a single LengthFilter, replacing any filters the field
        // had; 0 or less leaves them as they are.
        if (maxLength > 0) {
            edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // The field sits in a RelativeLayout: callers move it with RelativeLayout.LayoutParams
        // (a width beside a gender choice, a left margin after a country code).
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.addView(edtContent, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the field all the width that the title and unit leave.
        addView(contentLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvUnit = new TextView(context);
        tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvUnit.setTextColor(Color.parseColor("#333333"));
        tvUnit.setText(unit);
        // The unit is hidden when none is given.
        tvUnit.setVisibility(unit == null ? GONE : VISIBLE);
        addView(tvUnit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Applied only after the views exist, since it configures edtContent.
        setEditable(editable);

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including setText, so filling the field in code also
                // clears the error.
                clearError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 不可编辑时输入框只显示文字，点击交给这一行的点击事件
     */
    public void setEditable(boolean editable) {
        // These flags make a non-editable field ignore focus, the cursor and long presses.
        edtContent.setFocusable(editable);
        edtContent.setFocusableInTouchMode(editable);
        edtContent.setClickable(editable);
        edtContent.setLongClickable(editable);
        edtContent.setCursorVisible(editable);
        if (!editable) {
            // setOnClickListener makes the field clickable again, which lets a tap reach this
            // listener and then the row's performClick.
            edtContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ClearableEditTextWithIcon getEdtContent() {
        return edtContent;
    }

    public TextView getTvUnit() {
        return tvUnit;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    /**
     * 输入框的内容
     */
    public void setText(CharSequence text) {
        // Setting text also clears any error, through the watcher.
        edtContent.setText(text);
    }

    public String getText() {
        return edtContent.getText().toString();
    }

    /**
     * 标出未填或填错：标题变红，直到内容改动
     */
    public void showError() {
        tvTitle.setTextColor(ERROR_COLOR);
    }

    public void clearError() {
        tvTitle.setTextColor(titleColor);
    }
}
