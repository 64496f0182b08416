/*
 * Draws one dot per emoticon page and highlights the selected one. setIndicatorCount rebuilds the
 * dots and keeps the selection in range, and playTo repaints every dot against a new selection.
 * playBy does the same after a range check, and init sets the count and then selects the first
 * dot.
 */
package com.easemob.imui.control.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.imui.control.emotion.inputbottom.Utils;
import com.kakao.topbroker.R;

/**
 * 表情页下方的页码圆点：当前表情组有几页就显示几个点，当前页的点高亮
 */
public class EmoticonsIndicatorView extends LinearLayout {
    private static final int MARGIN_LEFT_DP = 4;

    private int mCount;
    private int mSelected;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void init(int count) {
        setIndicatorCount(count);
        playTo(0);
    }

    /**
     * 点的个数；只有一页时不显示
     */
    public void setIndicatorCount(int count) {
        mCount = count;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.dip2px(getContext(), MARGIN_LEFT_DP);
            addView(dot, params);
        }
        // INVISIBLE keeps the row's space in the layout when there is one page or none.
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        // Keeps the old selection when it still exists and clamps it otherwise. With 5 dots and
        // mSelected 6 the last dot, 4, is selected; with 0 dots the selection becomes 0.
        playTo(Math.min(mSelected, Math.max(0, count - 1)));
    }

    public void playTo(int position) {
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position
                    ? R.drawable.indicator_point_select : R.drawable.indicator_point_nomal);
        }
    }

    public void playBy(int oldPosition, int newPosition) {
        // Positions outside the dots are ignored instead of selecting a dot that does not exist;
        // oldPosition is only checked for being negative.
        if (oldPosition < 0 || newPosition < 0 || newPosition >= mCount) {
            return;
        }
        playTo(newPosition);
    }
}
