/*
 * Builds and restyles the red badge TextView used by both tab layouts: create makes it hidden, and
 * showDot and showMsg resize it and make it visible.
 */
package com.dorvono.rxlibui.component.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The red badge of a tab: a dot, or a count (99+ above 99).
 */
class MsgBadge {

    static TextView create(Context context) {
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF43530);
        // A large corner radius rounds the ends fully, giving a circle for the dot and a pill for
        // wider counts.
        bg.setCornerRadius(100);
        badge.setBackground(bg);
        badge.setVisibility(View.GONE);
        return badge;
    }

    static void showDot(TextView badge) {
        float density = badge.getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        badge.setText("");
        badge.setMinWidth(size);
        badge.setMinHeight(size);
        // The layout params are changed in place, so the badge must already be added to a parent;
        // a fixed size here also replaces the WRAP_CONTENT width that showMsg may have set.
        badge.getLayoutParams().width = size;
        badge.getLayoutParams().height = size;
        badge.setPadding(0, 0, 0, 0);
        badge.setVisibility(View.VISIBLE);
        badge.requestLayout();
    }

    static void showMsg(TextView badge, int num) {
        float density = badge.getResources().getDisplayMetrics().density;
        int size = (int) (16 * density);
        // For example, 7 shows 7, and 120 shows 99+.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.getLayoutParams().width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        badge.getLayoutParams().height = size;
        badge.setMinWidth(size);
        badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        badge.setVisibility(View.VISIBLE);
        badge.requestLayout();
    }
}
