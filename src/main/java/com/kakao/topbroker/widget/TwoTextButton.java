/*
 * Builds a vertical, centred, clickable layout holding two text views: a 14sp main text and, below
 * it, an 11sp coloured text that starts hidden. Both texts are read from layout attributes when
 * the view is inflated. showSecondText changes only the visibility of the lower text.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * A button of the micro store's task list: its text (attribute ttb_firstText) and under it a
 * second, smaller text (ttb_secondText, e.g. a reward for a task not done yet) that shows only
 * while showSecondText(true).
 */
public class TwoTextButton extends LinearLayout {

    private TextView firstTextView;
    private TextView secondTextView;

    public TwoTextButton(Context context) {
        this(context, null);
    }

    public TwoTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Lets the whole container take clicks, with the two children added only as content.
        setClickable(true);

        firstTextView = new TextView(context);
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        firstTextView.setTextColor(0xFF333333);
        firstTextView.setGravity(Gravity.CENTER);
        addView(firstTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        secondTextView = new TextView(context);
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        secondTextView.setTextColor(0xFFFF801A);
        secondTextView.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so while hidden the lower text takes no space and the main
        // text sits alone in the centre.
        secondTextView.setVisibility(GONE);
        addView(secondTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The one-argument constructor passes null attributes, so a button made in code starts
        // with both texts empty until they are set some other way.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoTextButton);
            firstTextView.setText(a.getString(R.styleable.TwoTextButton_ttb_firstText));
            secondTextView.setText(a.getString(R.styleable.TwoTextButton_ttb_secondText));
            a.recycle();
        }
    }

    public void showSecondText(boolean show) {
        secondTextView.setVisibility(show ? VISIBLE : GONE);
    }
}
