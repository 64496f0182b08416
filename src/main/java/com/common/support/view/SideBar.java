/*
 * Draws and handles its own index letters instead of the parent's: the height is split into slots,
 * each letter is drawn centred in its slot, and a touch picks the slot under the finger. Entering
 * a new letter notifies the listener, updates the optional hint TextView and highlights that
 * letter. Lifting or cancelling clears the highlight and hides the hint. A listener of the
 * citylist type is wrapped into this class's own listener type.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * 列表右侧的字母索引条，字母由 setLetters 设置（默认 A-Z 和 #）
 * It is also a citylist.SideBar, so one layout serves the screens that cast to either.
 */
public class SideBar extends com.common.support.view.citylist.SideBar {

    /**
     * 索引字母
     */
    private String[] indexLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint();
    private TextView textView;
    /**
     * -1 means no letter is touched; otherwise it is an index into indexLetters, and it is reset
     * whenever the letters change.
     */
    private int selectedIndex = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置索引字母，之后 invalidate 重绘
     */
    public void setLetters(String[] letters) {
        // The given array itself is kept, so later changes to it show at the next draw.
        this.indexLetters = letters;
        selectedIndex = -1;
    }

    /**
     * 触摸时显示当前字母的提示框
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The list's own letters only: the parent's onDraw would draw its fixed letters beneath them.
        if (indexLetters == null || indexLetters.length == 0) {
            return;
        }
        int height = getHeight();
        int width = getWidth();
        // At most 27 slots share the height, so a short list keeps letters of normal spacing at
        // the top.
        int singleHeight = height / Math.max(indexLetters.length, 27);
        // Example: a height of 540 with 27 letters gives 20 px slots and text up to 16 px, capped
        // at 14 sp.
        float textSize = Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < indexLetters.length; i++) {
            // The paint is reset after each letter, so colour, typeface and size are set again
            // each time.
            paint.setColor(getResources().getColor(R.color.color_gray_ff999999));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3396FB"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2f - paint.measureText(indexLetters[i]) / 2;
            // The baseline sits at the bottom of slot i, e.g. y 60 for slot 2 with 20 px slots.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(indexLetters[i], xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (indexLetters == null || indexLetters.length == 0) {
            // With no letters, touches are still consumed and nothing else happens.
            return true;
        }
        final int action = event.getAction();
        final int oldSelectedIndex = selectedIndex;
        int singleHeight = getHeight() / Math.max(indexLetters.length, 27);
        // Gives the slot under the finger, e.g. y 95 with 20 px slots is index 4; a zero slot
        // height, when the view is shorter than the slot count, yields -1.
        final int currentIndex = singleHeight > 0 ? (int) (event.getY() / singleHeight) : -1;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the gesture, so the next down reports its letter even
                // when it is the same as the last one.
                selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the finger enters another letter.
                if (oldSelectedIndex != currentIndex && currentIndex >= 0 && currentIndex < indexLetters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(indexLetters[currentIndex]);
                    }
                    if (textView != null) {
                        textView.setText(indexLetters[currentIndex]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = currentIndex;
                    invalidate();
                }
                break;
        }
        // Every event is consumed here without calling super, so this view's onTouchEvent and
        // touch listeners never see it.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * A listener of the citylist type gets the same letters.
     */
    @Override
    public void setOnTouchingLetterChangedListener(
            final com.common.support.view.citylist.SideBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        // A null listener clears the current one; otherwise each letter is passed on to the
        // citylist listener unchanged.
        setOnTouchingLetterChangedListener(onTouchingLetterChangedListener == null ? null : new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(s);
            }
        });
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
