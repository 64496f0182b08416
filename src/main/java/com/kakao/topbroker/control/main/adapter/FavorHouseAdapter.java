/*
 * Lists favourite-house cards through a single FavorHouseItemDelegate, which gets a back-reference
 * to this adapter in the constructor. The pendingAnimation and animating flags are shared with
 * that delegate. When pendingAnimation is set and the row at position 1 binds, the delegate
 * switches to animating and calls startBlinkAnimation. When the blink ends it runs
 * fadeOutAnimation, which calls clearAnimatingState so the list rebinds in its resting look.
 */
package com.kakao.topbroker.control.main.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.support.view.RoundTextView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.HomeFavorHouse;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

public class FavorHouseAdapter extends MultiItemTypeRecyclerAdapter<HomeFavorHouse> {

    public static boolean enableAnimations;
    /**
     * One-shot request, read and reset by the delegate when it binds position 1.
     */
    boolean pendingAnimation;
    /**
     * True from the start of the blink until the fade ends; while set, the delegate leaves the
     * position-1 views alone on rebind.
     */
    boolean animating;

    protected FavorHouseAdapter(Context context) {
        super(context);
        FavorHouseItemDelegate delegate = new FavorHouseItemDelegate();
        delegate.adapter = this;
        addItemViewDelegate(delegate);
    }

    /**
     * Notifies only when the state actually changes, so repeated calls cause one rebind at most.
     */
    public void clearAnimatingState() {
        if (animating) {
            animating = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Cycles the overlay background orange, red, orange over 1000 ms, repeated 10 times, so it
     * runs 11 cycles in about 11 s. ArgbEvaluator blends each colour channel separately, which
     * plain int interpolation of packed colours would not do.
     */
    final void startBlinkAnimation(final View iv_bg, final RoundTextView iv_anim, final TextView tv_btn) {
        ValueAnimator anim = ObjectAnimator.ofInt(iv_anim, "backgroundColor",
                0xFFFF801A, 0xFFF64C48, 0xFFFF801A);
        anim.setDuration(1000);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(10);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                iv_bg.setVisibility(View.VISIBLE);
                // If clearAnimatingState already ran, the fade is skipped and only the background
                // is restored.
                if (animating) {
                    fadeOutAnimation(iv_bg, iv_anim, tv_btn);
                }
            }
        });
        anim.start();
    }

    private void fadeOutAnimation(final View iv_bg, final RoundTextView iv_anim, final TextView tv_btn) {
        // Without all three views the fade cannot run, so the state is reset at once.
        if (iv_bg == null || iv_anim == null || tv_btn == null) {
            clearAnimatingState();
            return;
        }

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(iv_anim, "alpha", 1f, 0f);
        fadeAnim.setDuration(1500);
        fadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ends the animating state, then puts the overlay back to its resting look: hidden
                // and fully opaque for the next run, with blue button text.
                FavorHouseAdapter.this.clearAnimatingState();
                iv_anim.setVisibility(View.GONE);
                iv_anim.setAlpha(1f);
                tv_btn.setTextColor(mContext.getResources().getColor(R.color.sys_blue));
            }
        });

        // Runs alongside the alpha fade for the same 1500 ms, turning the button text from white
        // to blue.
        ObjectAnimator textColorAnim = ObjectAnimator.ofInt(tv_btn, "textColor", 0xFFFFFFFF, 0xFF0091E8);
        textColorAnim.setDuration(1500);
        textColorAnim.setEvaluator(new ArgbEvaluator());

        fadeAnim.start();
        textColorAnim.start();
    }

}
