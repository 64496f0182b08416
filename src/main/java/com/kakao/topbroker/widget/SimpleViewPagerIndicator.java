/*
 * Two-tab header strip: setTitles builds one weighted TextView per title, and a line drawn in
 * dispatchDraw marks the current tab. A pager drives it by calling scroll with a position and an
 * offset, which moves the line and swaps which title uses the indicator color. Tapping a title
 * reports its index through OnTextClick. The tab width used by the line is computed in both
 * onSizeChanged and setTitles, because either may run first.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telnono.main.baseplatform.util.ScreenUtil;
import android.graphics.Color;

public class SimpleViewPagerIndicator extends LinearLayout {
    private static final int COLOR_TEXT_NORMAL = Color.BLACK;
    private static final int COLOR_INDICATOR_COLOR = 0xFF0091E8;
    private String[] mTitles;
    private int mTabCount;
    private int mTextColor = COLOR_TEXT_NORMAL;
    private int mIndicatorColor = COLOR_INDICATOR_COLOR;
    private int mTextSize = 16;
    private Paint mPaint = new Paint();
    private float mTranslationX;
    private int mTabWidth;
    private int padding;
    private TextView textView1, textView2;

    private int textId;

    /**
     * The paint starts with the default indicator color and a 9 px stroke, which is the thickness
     * of the tab line.
     */
    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(9);
    }
    //保存两个Tab
    private TextView[] textViews = {textView1, textView2};

    public OnTextClick getOnTextClick() {
        return onTextClick;
    }

    public void setOnTextClick(OnTextClick onTextClick) {
        this.onTextClick = onTextClick;
    }

    public interface OnTextClick {
        void changeTab(int index);
    }

    public OnTextClick onTextClick;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        padding = ScreenUtil.dpToPx(30);
        // mTabCount comes from setTitles; if layout happens first it is 0 and the width is left
        // for setTitles. For example, w 1080 and padding 90 px at density 3 give (1080-90)/2 = 495.
        mTabWidth = mTabCount > 0 ? (w-padding) / mTabCount : 0;
    }

    /**
     * title1 goes to setTextColor and title2 to setTextSize before the views are generated,
     * because generateTitleView reads mTextColor and mTextSize when it styles each TextView.
     */
    public void setTitles(String[] titles, int title1, int title2) {
        mTitles = titles;
        mTabCount = mTitles.length;
        // Before the first layout getWidth is 0, so the width is then left for onSizeChanged to
        // compute.
        if (getWidth() > 0 && mTabCount > 0) mTabWidth = (getWidth()-padding) / mTabCount;
        setTextColor(title1);
        setTextSize(title2);
        generateTitleView();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        mPaint.setColor(indicatorColor);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Moves the origin to the current offset, 2 px above the bottom edge, so the line runs
        // along the bottom of the strip.
        canvas.translate(mTranslationX, getHeight() - 2);
        // In translated coordinates the line runs from padding to mTabWidth. For example, padding
        // 90 and mTabWidth 495 give a 405 px segment that slides with mTranslationX.
        canvas.drawLine(padding, 0, mTabWidth, 0, mPaint);
        canvas.restore();

    }

    public void scroll(int position, float offset) {
        // The integer division happens before conversion to float. For example, width 1080,
        // padding 90 and two tabs give 495, and position 0 with offset 0.5 puts the line at 247.5.
        float tabWidth = (getWidth()-padding) / mTabCount;
        mTranslationX = tabWidth * (position + offset);
        Log.e("scroll", "scroll: position=" + position + "  offset=" + offset);
        // Below halfway on the first page the first title takes the indicator color, and past
        // halfway the second one does. An offset of exactly 0.5, or one below 0.5 at a later
        // position, leaves the colors unchanged.
        if (offset < 0.5 && position == 0) {
            //文字颜色在智能颜色跟普通颜色间切换
            textViews[0].setTextColor(mIndicatorColor);
            textViews[1].setTextColor(mTextColor);
        }
        if (offset > 0.5) {
            textViews[0].setTextColor(mTextColor);
            textViews[1].setTextColor(mIndicatorColor);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void generateTitleView() {
        // Removing the old titles first keeps repeated setTitles calls from stacking extra views.
        if (getChildCount() > 0)
            this.removeAllViews();
        int count = mTitles.length;
        // A weight sum equal to the count, with zero width and weight 1 per view, splits the strip
        // evenly.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            textViews[i] = new TextView(getContext());
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setTextColor(mTextColor);
            textViews[i].setText(mTitles[i]);
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            textViews[i].setLayoutParams(lp);
            addView(textViews[i]);
        }
        // The fixed indices 0 and 1 passed to changeTab match the two slots of textViews.
        textViews[0].setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onTextClick != null)
                    onTextClick.changeTab(0);
            }
        });
        textViews[1].setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
               if (onTextClick != null)
                    onTextClick.changeTab(1);
            }
        });
    }
}
