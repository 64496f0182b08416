package com.kakao.broplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The praise (like) icon of a post or comment: the club's PraiseView under this package's names. The layouts
 * name this class, so the club's screens and these read the same view.
 */
public class PraiseView extends com.kakao.club.view.PraiseView {

    public PraiseView(Context context) {
        super(context);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A tap: takes the state before it; praising plays the praise animation.
     */
    public void toggle(boolean wasPraise) {
        updatePraiseState(wasPraise);
    }
}
