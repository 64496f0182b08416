/*
 * A like button that inflates an image into this layout and swaps it between a plain and a clicked
 * drawable. setPraise shows the icon for a given state. updatePraiseState takes the state before a
 * tap and shows the opposite icon, animating only when the item becomes praised.
 */
package com.kakao.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;

/**
 * 功能描述:添加点赞的View
 */
public class PraiseView extends RelativeLayout {

    protected Context context;
    protected ImageView imageView;

    /**
     * Each constructor stores the context before initView, which inflates with it.
     */
    public PraiseView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    protected void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.praise_view, this);
        imageView = (ImageView) view.findViewById(R.id.ivPraise);
    }


    public void setPraise(boolean isPraised) {

        if (isPraised) {
            imageView.setImageResource(R.drawable.btn_great_click);
        } else {
            imageView.setImageResource(R.drawable.btn_great);
        }

    }

    /**
     * The argument is the state before toggling. True switches to the plain icon without
     * animation. False switches to the clicked icon and plays the animation.
     */
    public void updatePraiseState(boolean isPraised) {

        if (isPraised) {
            imageView.setImageResource(R.drawable.btn_great);
        } else {
            imageView.setImageResource(R.drawable.btn_great_click);
            playPraiseAnimation();
        }

    }

    /**
     * 播放点赞动画
     */
    protected void playPraiseAnimation() {
        // Grows the image from 1x to 1.5x about its centre while fading it from opaque to clear
        // over 700 ms. Fill-after is not set, so the image snaps back when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(700);
        animationSet.setFillBefore(true);
        imageView.startAnimation(animationSet);
    }

}
