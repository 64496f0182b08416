/*
 * Implements a pull-to-refresh header whose visible height grows with the drag and whose state
 * moves through the BaseRefreshHeader codes. onMove adds each drag delta to the inner container's
 * height and picks NORMAL or RELEASE_TO_REFRESH by comparing against refreshHeight. onRelease
 * either starts REFRESHING and settles at refreshHeight or collapses to zero, and completeRefresh
 * collapses the header and returns it to NORMAL. After release, height changes run through a 300
 * ms value animator, and an optional RefreshListener hears when dragging starts and when the
 * header has settled.
 */
package com.kakao.common.xRecycleView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.common.xRecycleView.progressindicator.AVLoadingIndicatorView;
import com.kakao.topbroker.R;

public class ArrowRefreshHeader extends LinearLayout implements BaseRefreshHeader {
	private LinearLayout headerContainer;
	private ImageView arrowImage;
	private SimpleViewSwithcer progressSwitcher;
	private TextView statusText;
	private Context context;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private final int rotateDuration = 180;
	private int state = 0;
	public int refreshHeight;//头部高度
	private RefreshListener refreshListener;
	private TextView lastRefreshTimeText;

	public ArrowRefreshHeader(Context context) {
		super(context);
		initView(context);
	}

	public ArrowRefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.base_listview_header, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, 0);
		setLayoutParams(layoutParams);
		setPadding(0, 0, 0, 0);

		// The inflated header starts with zero height, so nothing shows until a drag enlarges it.
		// Bottom gravity keeps the content pinned to the lower edge while the height grows.
		addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		setGravity(Gravity.BOTTOM);

		//箭头
		arrowImage = (ImageView) findViewById(R.id.listview_header_arrow);
		//提示文字
		statusText = (TextView) findViewById(R.id.refresh_status_textview);
		//动画
		progressSwitcher = (SimpleViewSwithcer) findViewById(R.id.listview_header_progressbar);
		AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(context);
		progressView.setIndicatorColor(0xffB5B5B5);
		// default indicator style
		progressView.setIndicatorId(22);
		progressSwitcher.setView(progressView);

		//箭头反转动画
		rotateUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);

		lastRefreshTimeText = (TextView) findViewById(R.id.last_refresh_time);
		measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// This measured height serves both as the drag threshold for release-to-refresh and as the
		// height held while refreshing.
		refreshHeight = getMeasuredHeight();
	}

	/**
	 * SysProgress (-1) swaps in the platform spinner; any other value is passed through as the
	 * indicator id of the custom view.
	 */
	public void setProgressStyle(int style) {
		if (style == ProgressStyle.SysProgress) {
			progressSwitcher.setView(new ProgressBar(context, null, android.R.attr.progressBarStyle));
		} else {
			AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
			progressView.setIndicatorColor(0xffB5B5B5);
			progressView.setIndicatorId(style);
			progressSwitcher.setView(progressView);
		}
	}

	public void setArrowImageView(int resid) {
		arrowImage.setImageResource(resid);
	}

	/**
	 * A repeated call with the current state does nothing. REFRESHING shows only the progress
	 * view, DONE hides both the arrow and the progress view, and NORMAL or RELEASE_TO_REFRESH only
	 * make progress visible, leaving the arrow's visibility unchanged.
	 */
	public void setState(int inState) {
		if (inState == state) return;

		if (inState == REFRESHING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressSwitcher.setVisibility(View.VISIBLE);
		} else if (inState == DONE) {
			arrowImage.setVisibility(View.INVISIBLE);
			progressSwitcher.setVisibility(View.INVISIBLE);
		} else {
			progressSwitcher.setVisibility(View.VISIBLE);
		}

		state = inState;

	}

	public int getState() {
		return state;
	}

	/**
	 * Negative heights are clamped to 0, which is also the collapsed height.
	 */
	public void setVisiableHeight(int visiableHeight) {
		if (visiableHeight < 0)
			visiableHeight = 0;
		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = visiableHeight;
		headerContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return ((LayoutParams) headerContainer.getLayoutParams()).height;
	}

	/**
	 * Ignores upward drags while fully collapsed. Otherwise it adds delta to the height and calls
	 * onRefreshStart on every such move. Until refreshing, the state follows the height: with
	 * refreshHeight 120, a height of 100 plus delta 30 gives 130 and RELEASE_TO_REFRESH, and a
	 * later delta of -20 gives 110 and NORMAL.
	 */
	public void onMove(float delta) {
		Log.i("mState", "mState=" + state + "  getVisiableHeight" + getVisiableHeight() + "  delta" + delta);
		if (getVisiableHeight() <= 0 && delta <= 0)//高度为0且没有下拉
			return;
		setVisiableHeight((int) delta + getVisiableHeight());
		if (null != refreshListener) {
			refreshListener.onRefreshStart();
		}
		if (state <= RELEASE_TO_REFRESH)//未处于刷新状态，更新箭头
		{
			if (getVisiableHeight() > refreshHeight) {
				setState(RELEASE_TO_REFRESH);
			} else {
				setState(NORMAL);
			}
		}
	}

	/**
	 * Returns true only when this release starts a refresh, which needs a height above
	 * refreshHeight and a state below REFRESHING. If the header is refreshing, whether it started
	 * now or earlier, it animates to refreshHeight; otherwise it collapses to 0.
	 */
	public boolean onRelease() {
		Log.i("mState", "mState=" + state + "  getVisiableHeight" + getVisiableHeight());
		boolean isOnRefresh = false;
		int height = getVisiableHeight();
		if (getVisiableHeight() > refreshHeight && state < REFRESHING) {
			setState(REFRESHING);
			isOnRefresh = true;
		}
		int destHeight = 0; // default: scroll back to dismiss header.
		if (state == REFRESHING) {
			destHeight = refreshHeight;
		}
		animateHeight(destHeight);
		return isOnRefresh;
	}

	/**
	 * Collapses the header, then 500 ms later resets it to NORMAL and calls onRefreshEnd. The
	 * Handler binds to the calling thread's looper, so this must be called from a thread that has
	 * one, such as the main thread.
	 */
	public void completeRefresh() {
		animateHeight(0);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				setState(NORMAL);
				if (null != refreshListener)
					refreshListener.onRefreshEnd();
			}
		}, 500);
	}

	private void animateHeight(int height) {
		int start = getVisiableHeight();
		ValueAnimator va = ValueAnimator.ofInt(start, height);
		int duration = 300;
		va.setDuration(duration).start();

		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				setVisiableHeight(value);
			}
		});
		va.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The end callback fires here only if state is NORMAL when the animation finishes,
				// for example after a short pull released below the threshold.
				if (refreshListener != null && state == NORMAL) {
					refreshListener.onRefreshEnd();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		va.start();
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface RefreshListener {
		void onRefreshStart();

		void onRefreshEnd();
	}

	/**
	 * Runnable that completes a refresh; its header field must be assigned before it runs.
	 */
	static class CompleteRefreshTask implements java.lang.Runnable {
		ArrowRefreshHeader header;

		@Override
		public void run() {
			header.completeRefresh();
		}
	}
}
