/*
 * Header that spins a tip icon in proportion to the pull and swaps in a looping loading icon while
 * a refresh runs. Both icons come from separate inflations of one small layout and are shown one
 * at a time through the progress switcher. Position changes rotate the tip, and refresh begin
 * starts the loading animation and shows the load frame. Reset and complete cancel both animations
 * and return to the tip frame. currentAngle carries the rotation between position updates, so each
 * new animation starts where the previous one ended.
 */
package com.dorvono.rxlibui.component.pullrefresh.kkrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.pullrefresh.PtrFrameLayout;
import com.dorvono.rxlibui.component.pullrefresh.PtrUIHandler;
import com.dorvono.rxlibui.component.pullrefresh.indicator.PtrIndicator;
import com.dorvono.rxlibui.component.pullrefresh.utils.SimpleViewSwithcer;
import com.telnono.main.baseplatform.R;

public class KKRefreshHeader extends FrameLayout implements PtrUIHandler {

    private ImageView tipImage;//头部提示图标
    private ImageView loadImage;//头部加载图标
    private SimpleViewSwithcer progressSwitcher;//提示图标和加载图标切换
    /**
     * Held so a running loading animation can be cancelled before restarting or on reset and
     * complete.
     */
    private Animation loadAnim;
    /**
     * Last rotation in full turns, not degrees; rotateTo multiplies by 360.
     */
    private float currentAngle = 0;
    private Animation rotateAnim;
    private View contentView;
    private FrameLayout tipFrame;
    private FrameLayout loadFrame;

    public KKRefreshHeader(Context context) {
        super(context);
        initViews();
    }

    public KKRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KKRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    protected void initViews() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.common_kk_refresh_layout, this);
        contentView = header.findViewById(R.id.content);
        progressSwitcher = (SimpleViewSwithcer) header.findViewById(R.id.svs_loadrefresh_progress);
        // Inflated without a parent so the switcher can host whichever frame is current; the same
        // layout is inflated twice to get two independent image views.
        tipFrame = (FrameLayout) inflate(getContext(), R.layout.common_kk_refresh_image, null);
        tipImage = (ImageView) tipFrame.findViewById(R.id.iv_progress);
        loadFrame = (FrameLayout) inflate(getContext(), R.layout.common_kk_refresh_image, null);
        loadImage = (ImageView) loadFrame.findViewById(R.id.iv_progress);
    }


    private void rotateTo(float angle) {
        tipImage.clearAnimation();
        if (rotateAnim != null) {
            rotateAnim.cancel();
            rotateAnim = null;
        }
        // Each call replaces the running rotation with one from the previous angle to the new one
        // around the icon's centre, e.g. 0.25 to 0.5 turns rotates from 90 to 180 degrees.
        rotateAnim = new RotateAnimation(360 * currentAngle, 360 * angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the icon at the end angle until the next position update.
        rotateAnim.setFillAfter(true);
        tipImage.startAnimation(rotateAnim);
        currentAngle = angle;
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        Log.d("KKRefreshHeader", "onUIReset");
        progressSwitcher.setView(tipFrame);
        if (loadAnim != null) {
            loadAnim.cancel();
            loadAnim = null;
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
            rotateAnim = null;
        }
        loadImage.clearAnimation();
        tipImage.clearAnimation();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Log.d("KKRefreshHeader", "onUIRefreshPrepare");
        progressSwitcher.setView(tipFrame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Log.d("KKRefreshHeader", "onUIRefreshBegin");
        // Any earlier loading animation is dropped first so a repeated begin does not stack
        // animations on the icon.
        loadImage.clearAnimation();
        if (loadAnim != null) {
            loadAnim.cancel();
            loadAnim = null;
        }
        // 加载动画
        loadAnim = AnimationUtils.loadAnimation(BaseLibConfig.getContext(), R.anim.common_loading_animation);
        loadImage.startAnimation(loadAnim);
        progressSwitcher.setView(loadFrame);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Log.d("KKRefreshHeader", "onUIRefreshComplete");
        progressSwitcher.setView(tipFrame);
        if (loadAnim != null) {
            loadAnim.cancel();
            loadAnim = null;
        }
        if (rotateAnim != null) {
            rotateAnim.cancel();
            rotateAnim = null;
        }
        loadImage.clearAnimation();
        tipImage.clearAnimation();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // A positive last offset gives one full turn per header height of pull, otherwise a third
        // of that, so percent 0.6 maps to 0.6 turns or to 0.2 turns.
        if (ptrIndicator.getOffsetY() > 0) {
            rotateTo(ptrIndicator.getPercent());
        } else {
            rotateTo(ptrIndicator.getPercent() / 3f);
        }
    }


    public void setHeadColor(int color) {
        // The check covers a layout without a view carrying the content id.
        if (contentView != null) {
            contentView.setBackgroundColor(color);
        }
    }
}
