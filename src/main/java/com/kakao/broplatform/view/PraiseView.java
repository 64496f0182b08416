package com.kakao.broplatform.view;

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

import com.kakao.broplatform.R;

/**
 * The praise (like) icon of a post or comment.
 */
public class PraiseView extends RelativeLayout {

    private ImageView imageView;

    public PraiseView(Context context) {
        super(context);
        initView(context);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.club_praise_view, this);
        imageView = (ImageView) view.findViewById(R.id.ivPraise);
    }

    /**
     * Shows the state without animation: praised or not.
     */
    public void setPraise(boolean isPraise) {
        imageView.setImageResource(isPraise ? R.drawable.btn_great_click : R.drawable.btn_great);
    }

    /**
     * A tap: takes the state before it; praising plays the praise animation.
     */
    public void toggle(boolean wasPraise) {
        if (wasPraise) {
            imageView.setImageResource(R.drawable.btn_great);
        } else {
            imageView.setImageResource(R.drawable.btn_great_click);
            ScaleAnimation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(alpha);
            set.addAnimation(scale);
            set.setDuration(700);
            imageView.startAnimation(set);
        }
    }
}
