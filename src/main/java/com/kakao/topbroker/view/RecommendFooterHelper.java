package com.kakao.topbroker.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * The empty footer of the recommend and follow lists: a plain view that keeps the last row clear
 * of the buttons floating over the list's bottom.
 */
public class RecommendFooterHelper {

    private View footerView;

    /**
     * Makes the footer view; setFooterStyle sizes and colours it.
     */
    public View createFooterView(Context context) {
        footerView = new View(context);
        return footerView;
    }

    /**
     * Sizes the footer as a list row (width and height in pixels) and fills it with the colour
     * resource. Has no effect before createFooterView.
     */
    public void setFooterStyle(int width, int height, int colorRes) {
        if (footerView == null) {
            return;
        }
        footerView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        footerView.setBackgroundResource(colorRes);
    }
}
