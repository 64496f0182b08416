package com.kakao.broplatform.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures of the club screens.
 */
public class PublicMethod {

    /**
     * Width of the screen less a margin given in dp, in pixels.
     */
    public static int getWidthPixels(Activity activity, int marginDp) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels - (int) (marginDp * metrics.density + 0.5f);
    }
}
