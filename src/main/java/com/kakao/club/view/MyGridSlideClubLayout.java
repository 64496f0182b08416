/*
 * A panel that inflates a grid, a bottom "more" strip and an arrow into itself, then shows or
 * hides the whole panel with a slide animation. XML attributes set the inner area's size, whether
 * the arrow is visible, the strip's background, the inner corners and whether toggling is allowed.
 * Clicking the strip calls toggle, which flips the expanded flag and picks the matching layout
 * animation. It then changes this view's own visibility and reports the new state to an optional
 * ToggleListener.
 */
package com.kakao.club.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class MyGridSlideClubLayout extends RelativeLayout {
	/**
	 * Both animations are loaded once in init, and toggle sets one of them before each
	 * startLayoutAnimation.
	 */
	private LayoutAnimationController slideDownAnim;// 向下滑动animation
	private LayoutAnimationController slideUpAnim;// 向上滑动animation

	public RelativeLayout innerLayout;
	public RelativeLayout downLayout;
	public GridView gridView;
	public ImageView arrowImg;// 下拉箭头
	public Context context;
	public LayoutInflater inflater;
	/**
	 * These are the fall-backs for the inner area's size when the attribute is absent.
	 * MATCH_PARENT and WRAP_CONTENT are negative constants, not pixel sizes.
	 */
	public int defaultWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	public int width = defaultWidth;
	public int defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	public int height = defaultHeight;
	public boolean expanded = false;// 是否展开

	public MyGridSlideClubLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * init must come before applyAttributes, which reads context and innerLayout. The one-argument
	 * constructor skips attributes, so expandable stays true and the inner area keeps the size
	 * from its own layout.
	 */
	public MyGridSlideClubLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttributes(attrs);
	}

	public MyGridSlideClubLayout(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		init(context);
		applyAttributes(attrs);
	}
	private boolean arrowVisible;
	private boolean downOpaque;
	private boolean expandable = true;
	private boolean innerRoundCorners;

	public void setToggleLisenter(ToggleListener toggleLisenter) {
		this.toggleListener = toggleLisenter;
	}
	public void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.down_gridview_club_layout, this);
		gridView = (GridView) findViewById(com.kakao.finance.R.id.gridView);
		innerLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.inner_layout);
		downLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.down_layout);
		arrowImg = (ImageView) findViewById(com.kakao.finance.R.id.iv_arrow);
		slideDownAnim = AnimationUtils.loadLayoutAnimation(context, com.kakao.finance.R.anim.layout_animation_slide_down);
		slideUpAnim = AnimationUtils.loadLayoutAnimation(context, com.kakao.finance.R.anim.layout_animation_slide_up);
		downLayout.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				toggle();
			}
		});
	}

	/**
	 * Attributes are read by position, 0 to 5 in the MySlideLayout styleable, so these indices
	 * must follow the order declared there. When an attribute is absent the defaults are
	 * MATCH_PARENT width, WRAP_CONTENT height, a visible arrow, an alpha_white strip, toggling
	 * allowed and a plain white inner area. The array is recycled before any view is touched,
	 * because only the copied values are needed after that point.
	 */
	public void applyAttributes(AttributeSet attrs) {
		TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
		width = attrArray.getLayoutDimension(0, defaultWidth);
		height = attrArray.getLayoutDimension(1, defaultHeight);
		arrowVisible = attrArray.getBoolean(2, true);
		downOpaque = attrArray.getBoolean(3, true);
		expandable = attrArray.getBoolean(4, true);
		innerRoundCorners = attrArray.getBoolean(5, false);
		attrArray.recycle();
		// Only the width and height of the inner area's existing params change; the other settings
		// stay. The params are set back so the next layout pass uses them.
		LayoutParams relyParams = (LayoutParams) innerLayout.getLayoutParams();
		relyParams.width = width;
		relyParams.height = height;
		innerLayout.setLayoutParams(relyParams);
		if (arrowVisible) {
			arrowImg.setVisibility(View.VISIBLE);
		} else {
			arrowImg.setVisibility(View.GONE);
		}
		// 点击更多部分是否半透明
		if (downOpaque) {
			downLayout.setBackgroundResource(com.kakao.finance.R.color.alpha_white);
		} else {
			downLayout.setBackgroundResource(com.kakao.finance.R.color.color_transparent);
		}
		// 对innerlayout设置是否圆角
		if (innerRoundCorners) {
			innerLayout.setBackgroundResource(com.kakao.finance.R.drawable.background_corners_no_stroke);
		} else {
			innerLayout.setBackgroundResource(com.kakao.finance.R.color.white);
		}

	}

	public GridView getGridView() {
		// Returns the grid found in init, or null if the inflated layout has no view with that id.
		return gridView == null ? null : gridView;
	}

	private ToggleListener toggleListener;

	// 对外提供回调
	public interface ToggleListener {
		public void onToggle(boolean expanded);
	}

	/**
	 * Does nothing when the expandable attribute was false. For example, from the starting state
	 * one call shows the panel with slide-down and reports true, and a second call hides it with
	 * slide-up and reports false. The listener runs after startLayoutAnimation, with expanded
	 * already updated.
	 */
	public void toggle() {

		if (!expandable) {
			return;
		}
		// expanded starts false whatever the actual visibility, so the first call that gets here
		// always takes the show branch.
		if (expanded) {
			setLayoutAnimation(slideUpAnim);
			setVisibility(View.GONE);
			expanded = false;
		} else {
			setLayoutAnimation(slideDownAnim);
			setVisibility(View.VISIBLE);
			expanded = true;
		}
		startLayoutAnimation();
		if (toggleListener != null) {
			toggleListener.onToggle(expanded);
		}

	}
}
