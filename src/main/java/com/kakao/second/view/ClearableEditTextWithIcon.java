/*
 * An EditText that shows a delete icon at its right edge whenever it holds text, plus an optional
 * start icon at its left. It listens to its own text changes and touches. Each text change
 * re-decides the right drawable through updateClearIcon, and a tap released over the icon area
 * empties the field. The top and bottom compound drawables are carried over unchanged on every
 * update.
 */
package com.kakao.second.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.kakao.topbroker.R;

public class ClearableEditTextWithIcon extends EditText implements View.OnTouchListener, TextWatcher {

    /**
     * Field initializers run after the super constructor returns, so the icon is already loaded
     * when initView sets its bounds.
     */
    final Drawable clearIcon = getResources().getDrawable(R.drawable.ico_dele);
    Drawable startIcon;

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
        this.setOnTouchListener(this);
        addTextChangedListener(this);
        // setCompoundDrawables draws each drawable with its current bounds, and a new Drawable's
        // bounds are empty, so the icon needs its intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    public void setIconResource(int startIconId) {
        startIcon = getResources().getDrawable(startIconId);
        // Same bounds rule as the clear icon. The update below re-applies the left drawable, so a
        // new start icon appears at once.
        startIcon.setBounds(0, 0, startIcon.getIntrinsicWidth(), startIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    void updateClearIcon() {
        if (this.getText().toString().equals("")) {
            hideClearIcon();
        } else {
            showClearIcon();
        }
    }

    void hideClearIcon() {
        // Indices 1 and 3 are the top and bottom drawables, kept as they are. Only the left slot
        // (start icon) and the right slot (clear icon or none) are replaced.
        setCompoundDrawables(startIcon, this.getCompoundDrawables()[1], null, this.getCompoundDrawables()[3]);
    }

    void showClearIcon() {
        setCompoundDrawables(startIcon, this.getCompoundDrawables()[1], clearIcon, this.getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No right drawable means the clear icon is hidden, so the touch is ignored.
        if (getCompoundDrawables()[2] == null)
            return false;

        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;

        // Hit test on x only. With width 400, right padding 10 and a 48 px icon, a release at any
        // x above 342 clears the text.
        if (event.getX() > this.getWidth() - this.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            this.setText("");
            hideClearIcon();
        }
        // Returns false even after clearing, so the EditText still handles the touch itself, for
        // example placing the cursor.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including setText from code, so the icon follows programmatic
        // edits as well.
        updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
