/*
 * A horizontal scroller that shows or hides left and right arrow images according to how far its
 * content has scrolled. setSomeParam must run first: it stores the content view, both arrows and
 * the activity, and it works out the visible width. Each scroll change then compares the content
 * width and the scroll offset with that visible width.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.telnono.main.baseplatform.util.DisplayUtil;

/**
 * 描述：自定义控件，自动判断控制左右ImageView箭头的显示与隐藏
 *
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View contentView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置对左右两边图片的引用
	 *
	 * @param contentView
	 *            用来判断里面内容layout宽度
	 * @param leftArrow
	 *            左侧指示箭头图标
	 * @param rightArrow
	 *            右侧指示箭头图标
	 * @param activity
	 *            用来获取屏幕宽度
	 */
	public void setSomeParam(View contentView, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.activity = activity;
		this.contentView = contentView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;

		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The visible width is the screen width in pixels less DisplayUtil.dip2px of 40.
		visibleWidth = dm.widthPixels - DisplayUtil.dip2px(0.0f + 40, getContext());
	}

	private int visibleWidth = 0;

	@Override
	protected void onScrollChanged(int l, int t, int oldL, int oldT) {
		super.onScrollChanged(l, t, oldL, oldT);
		// activity is read before the null checks, so setSomeParam must already have been called.
		if (activity.isFinishing() || contentView == null || rightArrow == null || leftArrow == null) {
			return;
		}
		if (contentView.getWidth() <= visibleWidth) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			return;
		} else if (l < 6) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.VISIBLE);
			return;
		} else if ((contentView.getWidth() - l) <= visibleWidth) {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.GONE);
			return;
		} else {
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
			return;
		}
	}
}
