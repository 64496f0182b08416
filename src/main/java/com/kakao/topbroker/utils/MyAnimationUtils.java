/*
 * Provides two view animation helpers. One sets a view's opacity at once through a zero-length
 * alpha animation; the other slides a TextView upward and updates its text and tag when the slide
 * finishes.
 */
package com.kakao.topbroker.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.telnono.main.baseplatform.util.ScreenUtil;

public class MyAnimationUtils {
    /**
     * Opacity below 0.2 is raised to 0.2, so this call never hides the view fully. Fill-after
     * keeps the final alpha once the zero-duration animation ends.
     */
    public static void AnimationAlpha(View semi, float alpha_init) {
        semi.clearAnimation();
        AnimationSet setSmall = new AnimationSet(true);
        if(alpha_init<0.2)
            alpha_init=0.2f;

        final AlphaAnimation AnimationStart = new AlphaAnimation(0,alpha_init);
        AnimationStart.setFillAfter(true);
        AnimationStart.setDuration(0);
        setSmall.addAnimation(AnimationStart);


        setSmall.setDuration(0);
        setSmall.setFillAfter(true);
        semi.startAnimation(setSmall);
    }

    /**
     * RELATIVE_TO_PARENT with a Y end of -10 moves the view up by ten times its parent's height
     * over one second. Since fill-after is off, the view snaps back when the animation ends, and
     * only then shows msg and carries tag.
     */
    public static void AnimationTranslate(final TextView view,final String msg, final int tag) {
        ScreenUtil.dip2px( 30);
        view.clearAnimation();
        TranslateAnimation AnimationStart = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,0f,Animation.RELATIVE_TO_PARENT,-10.0f);
        AnimationStart.setFillAfter(false);
        AnimationStart.setDuration(1000);
        view.startAnimation(AnimationStart);

        //注册监听器
        AnimationStart.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setText(""+msg);
                view.setTag(tag);


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
}
