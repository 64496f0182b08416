/*
 * Keeps a clear icon in the right compound slot only while the field is focused and not empty,
 * updating it on text and focus changes. A touch that ends over the icon empties the field. The
 * view registers itself as its own focus, touch and text listener in initView. A focus listener
 * set from outside is stored and called after the icon update rather than replacing it. The start
 * icon is held separately so that every icon update keeps it in the left slot.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.kakao.topbroker.R;

/**
 * 输入框：左侧可带图标，有内容且获得焦点时右侧显示清除图标，点击清除图标清空内容
 */
public class ClearableEditTextWithIcon extends EditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    Drawable clearIcon;
    Drawable startIcon;

    private OnFocusChangeListener outFocusChangeListener;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        initView();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        clearIcon = getResources().getDrawable(R.drawable.ico_dele);
        // setCompoundDrawables draws with the bounds already set, so they must be given here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // A start icon given in the layout stays in place.
        startIcon = getCompoundDrawables()[0];
        // super is called because the overridden setter here only stores the outside listener.
        super.setOnFocusChangeListener(this);
        setOnTouchListener(this);
        addTextChangedListener(this);
        updateClearIcon();
    }

    /**
     * 设置左侧图标
     */
    public void setIconResource(int startIconId) {
        startIcon = getResources().getDrawable(startIconId);
        startIcon.setBounds(0, 0, startIcon.getIntrinsicWidth(), startIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The clear icon keeps following focus; the caller's listener is told as well.
        outFocusChangeListener = l;
    }

    public void updateClearIcon() {
        if (getText().length() > 0 && isFocused()) {
            showClearIcon();
        } else {
            hideClearIcon();
        }
    }

    public void hideClearIcon() {
        // Top and bottom drawables are carried over from the current state; only the left and
        // right slots are replaced.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(startIcon, drawables[1], null, drawables[3]);
    }

    public void showClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(startIcon, drawables[1], clearIcon, drawables[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // The clear icon's strip inside the right padding counts as a tap on it.
        if (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // E.g. width 300, right padding 20 and icon 40: an up event past x 240 clears the
            // text.
            setText("");
            hideClearIcon();
        }
        // Returning false lets EditText still handle the touch, so the cursor and keyboard keep
        // working.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearIcon();
        if (outFocusChangeListener != null) {
            outFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also overrides TextView's own onTextChanged, which can run from the super
        // constructor before clearIcon exists; the null check skips those early calls.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
