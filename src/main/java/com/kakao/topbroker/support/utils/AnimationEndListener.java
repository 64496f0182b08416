/*
 * Animation listener that, when its animation ends, writes text into textView and stores index as
 * the view's tag; start and repeat do nothing.
 */
package com.kakao.topbroker.support.utils;

import android.view.animation.Animation;
import android.widget.TextView;

final class AnimationEndListener implements Animation.AnimationListener
{
    /**
     * All three fields must be set before the animation ends, since onAnimationEnd reads textView
     * without a null check.
     */
    TextView textView;
    String text;
    int index;

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Concatenating with an empty string turns a null text into the string "null"; index is
        // boxed to an Integer tag.
        textView.setText("" + text);
        textView.setTag(index);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
