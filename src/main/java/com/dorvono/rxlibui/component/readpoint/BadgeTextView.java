package com.dorvono.rxlibui.component.readpoint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red round badge with a count (99+ above 99), or a dot without one.
 */
public class BadgeTextView extends TextView {

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF43530);
        bg.setCornerRadius(1000);
        setBackground(bg);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Shows the count, or hides the badge at 0 or less.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            setVisibility(GONE);
            return;
        }
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(VISIBLE);
    }
}
