/*
 * Makes the footer helper of the view package available under the helper package, with its own
 * method names.
 */
package com.kakao.topbroker.helper;

import android.content.Context;
import android.view.View;

/**
 * 推荐详情列表的底部空白，同 {@link com.kakao.topbroker.view.RecommendFooterHelper}
 */
public class RecommendFooterHelper extends com.kakao.topbroker.view.RecommendFooterHelper {

    public View createView(Context context) {
        return createFooterView(context);
    }

    /**
     * Passes width, height and colour resource straight to setFooterStyle.
     */
    public void configure(int width, int height, int colorRes) {
        setFooterStyle(width, height, colorRes);
    }
}
