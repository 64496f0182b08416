/*
 * A custom `RelativeLayout` that inflates a grid panel and slides itself open or shut when its
 * `down_layout` area is tapped. `init` builds the views and loads the two layout animations.
 * `loadAttrs` runs only from the constructors that take an `AttributeSet`; it reads size and style
 * flags from the MySlideLayout attributes and applies them to the inner panel, arrow and
 * backgrounds. `toggle` flips the `open` flag, shows or hides the whole view with the matching
 * animation, and reports the new state to an optional listener.
 */
package com.kakao.broplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.broplatform.R;

public class MyGridSlideClubLayout extends RelativeLayout {
	private LayoutAnimationController slideDownAnimation;
	private LayoutAnimationController slideUpAnimation;
	public Context context;
	public LayoutInflater layoutInflater;
	public GridView gridView;
	public RelativeLayout down_layout;
	public RelativeLayout innerLayout;
	/**
	 * Defaults used when the XML sets no listviewWidth or listviewHeight: full parent width and
	 * content height.
	 */
	public int default_width = LayoutParams.MATCH_PARENT;
	public int listview_width = default_width;
	public int default_height = LayoutParams.WRAP_CONTENT;
	public int listview_height = default_height;
	/**
	 * Starts false regardless of the initial visibility, so a first `toggle`, unless `open` was
	 * changed from outside, takes the showing branch.
	 */
	public boolean open = false;
	private ToggleListener toggleLisenter;
	private boolean showArrow;
	private boolean showBg;
	private boolean showDiver;
	private boolean showRound;
	public ImageView iv_arrow;

	public MyGridSlideClubLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		loadAttrs(attrs);
	}

	public MyGridSlideClubLayout(Context context) {
		super(context);
		// Built from code, so `loadAttrs` is not run. The inner panel keeps the size from its
		// layout file, and the arrow and backgrounds keep their layout defaults.
		init(context);
	}

	public MyGridSlideClubLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		loadAttrs(attrs);
	}

	public void setToggleLisenter(ToggleListener toggleLisenter) {
		this.toggleLisenter = toggleLisenter;
	}

	public interface ToggleListener {
		public void toggle(boolean open);
	}

	/**
	 * Must run before `loadAttrs`, which relies on `context`, `innerLayout`, `iv_arrow` and
	 * `down_layout` set here.
	 */
	public void init(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// Inflates with this view as root, so the layout's views become children of this view and
		// are found with this view's `findViewById`.
		layoutInflater.inflate(R.layout.down_gridview_club_layout, this);
		gridView = (GridView) findViewById(R.id.gridView);
		innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
		down_layout = (RelativeLayout) this.findViewById(R.id.down_layout);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		// 加载进出动画
		slideDownAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_down);
		slideUpAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_up);
		// 设置点击事件
		down_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				toggle();
			}
		});
	}

	/**
	 * Reads each attribute with a default: width `MATCH_PARENT`, height `WRAP_CONTENT`, arrow
	 * shown, background shown, round corners off. `getLayoutDimension` accepts either a dimension
	 * or match_parent/wrap_content.
	 */
	public void loadAttrs(AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MySlideLayout);
		listview_width = array.getLayoutDimension(R.styleable.MySlideLayout_listviewWidth, default_width);
		listview_height = array.getLayoutDimension(R.styleable.MySlideLayout_listviewHeight, default_height);
		showArrow = array.getBoolean(R.styleable.MySlideLayout_myShowArrow, true);
		showBg = array.getBoolean(R.styleable.MySlideLayout_mySlideShowBg, true);
		showDiver = array.getBoolean(R.styleable.MySlideLayout_mySlideShowDiver, true);
		showRound = array.getBoolean(R.styleable.MySlideLayout_mySlideShowRound, false);
		// The `TypedArray` is recycled only after every value has been copied into a field, since
		// it must not be read after recycling.
		array.recycle();
		// 动态设置ListView的宽度高度
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) innerLayout.getLayoutParams();
		rlp.width = listview_width;
		rlp.height = listview_height;
		innerLayout.setLayoutParams(rlp);

		if(showArrow) {
			iv_arrow.setVisibility(View.VISIBLE);
		} else {
			iv_arrow.setVisibility(View.GONE);
		}
		if(showBg) {
			down_layout.setBackgroundResource(R.color.alpha_white);
		} else {
			down_layout.setBackgroundResource(R.color.color_transparent);
		}
		if(showRound) {
			innerLayout.setBackgroundResource(R.drawable.background_corners_no_stroke);
		} else {
			innerLayout.setBackgroundResource(R.color.white);
		}
	}

	/**
	 * Returns the grid found in `init`, which is null if the inflated layout has no
	 * `R.id.gridView`.
	 */
	public GridView getGridView() {
		if (gridView == null) {
			return null;
		} else {
			return gridView;
		}
	}

	/**
	 * 收缩/展开
	 */
	public void toggle() {
		// Closing sets the slide-up animation and hides the whole view with `GONE`. Opening sets
		// slide-down and makes it `VISIBLE`.
		if (open) {
			this.setLayoutAnimation(slideUpAnimation);
			this.setVisibility(View.GONE);
			open = false;
		} else {
			this.setLayoutAnimation(slideDownAnimation);
			this.setVisibility(View.VISIBLE);
			open = true;
		}
		// Plays whichever animation was just set on the children. The listener, if one is set,
		// receives the state after the flip.
		this.startLayoutAnimation();// 启动动画
		if (toggleLisenter != null) {
			toggleLisenter.toggle(open);
		}
	}

}
