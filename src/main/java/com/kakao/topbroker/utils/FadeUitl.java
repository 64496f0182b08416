/*
 * Runs alpha animations on a view. fadeOut goes from opaque to transparent over the given
 * duration; when it ends, it posts the view to a static handler and, only for a RelativeLayout,
 * sets it GONE. fadeIn goes from transparent to opaque after startOffset and keeps the final alpha
 * through setFillAfter.
 */
package com.kakao.topbroker.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * 渐变动画
 */
public class FadeUitl {

	private static Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {

			View currentView = (View) msg.obj;
		};
	};
	/**
	 * 淡出,渐变消失
	 * 
	 * @param currentView
	 * @param duration
	 */
	public static void fadeOut(final View currentView, long duration) {

		// No fill-after is set, so the view is drawn at full opacity again once the animation
		// ends; only RelativeLayouts, made GONE at the end, stay hidden.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(duration);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Message msg=Message.obtain();
				msg.obj=currentView;
				handler.sendMessage(msg);
				if(currentView instanceof RelativeLayout){
					// 控制当前View的显示控制,隐藏
					currentView.setVisibility(View.GONE);
				}
			}
		});
		currentView.startAnimation(animation);
	}

	/**
	 * 淡入，渐变显示
	 * 
	 * @param targetView
	 * @param duration
	 * @param startOffset
	 */
	public static void fadeIn(final View targetView, long duration, long startOffset) {

		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(duration);
		animation.setFillAfter(true);
		animation.setStartOffset(startOffset);
		targetView.startAnimation(animation);
	}

}
