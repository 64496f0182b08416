/*
 * Slide-up panel inflated from popu_choose that shows either a grid or a tag cloud, plus confirm
 * and cancel buttons. toggle flips visibility with a slide-up or slide-down layout animation and
 * tracks the open flag. Tapping layer_layout, confirm or cancel each calls toggle. Confirm and
 * cancel first report CLICK_CONFIRM or CLICK_CANCEL to the registered ClickCallBack, if one is
 * set.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.flowtext.TagCloudLayout;

public class MyPopuGridLayout extends RelativeLayout implements View.OnClickListener {

	/**
	 * Set by init and read by loadAttrs, so init must run first, as each constructor that takes
	 * attrs does.
	 */
	public Context context;
	// 菜单打开时显示列表的宽度
	public int default_width = LayoutParams.MATCH_PARENT;



	/**
	 * Starts at MATCH_PARENT. It is replaced by listviewWidth only when the view is built from
	 * XML.
	 */
	public int listview_width = default_width;

	/**
	 * Starts false whatever the inflated visibility is; setOpen changes only the flag, not
	 * visibility, so it decides which way the next toggle goes.
	 */
	public boolean open = false;
	public LayoutInflater layoutInflater;

	private GridView gridView;  //方形图片
	private TagCloudLayout tagCloudLayout;  //标签
	private TextView tvConfirm,tvCancel;
	private RelativeLayout innerLayout,popView;
	private LayoutAnimationController slideUpAnimation,slideDownAnimation;

	private ClickCallBack clickCallBack;

	/**
	 * Values passed to ClickCallBack.onMyClick.
	 */
	public static final int CLICK_CANCEL=1,CLICK_CONFIRM=2;
	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * Without attrs, listview_width stays MATCH_PARENT.
	 */
	public MyPopuGridLayout(Context context) {
		super(context);
		init(context);
	}

	public MyPopuGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		loadAttrs(attrs);
	}

	public MyPopuGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		loadAttrs(attrs);

	}

	public void init(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.popu_choose, this);
		gridView = (GridView) findViewById(R.id.gridview);
		tagCloudLayout= (TagCloudLayout) findViewById(R.id.container);
		tvConfirm= (TextView) findViewById(R.id.tv_confirm);
		tvCancel= (TextView) findViewById(R.id.tv_cancel);
		popView= (RelativeLayout) findViewById(R.id.pop_view);


		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);

		slideDownAnimation= AnimationUtils.loadLayoutAnimation(context,R.anim.layout_animation_bottom_down);
		slideUpAnimation= AnimationUtils.loadLayoutAnimation(context,R.anim.layout_animation_bottom_up);

		findViewById(R.id.layer_layout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});

	}


    /**
     * 设置最外层背景色
     * @param color
     */
	public void setPopViewBackground(int color){
        popView.setBackgroundColor(color);
    }


	/**
	 * 获取自定义属性的值
	 *
	 * @param attrs
	 */
	public void loadAttrs(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MySlideLayout);
		// getLayoutDimension gives MATCH_PARENT or WRAP_CONTENT as their constants, or a size in
		// pixels; if the attribute is absent, the value stays MATCH_PARENT.
		listview_width = typedArray.getLayoutDimension(
				R.styleable.MySlideLayout_listviewWidth, default_width);
		typedArray.recycle();
	}

	/**
	 * 显示方形图片列表并隐藏标签
	 */
	public GridView getGridView() {
		// Getting a view also switches the panel to it: after getTagCloudLayout then getGridView,
		// the grid shows and the tags are GONE.
		gridView.setVisibility(VISIBLE);
		if (tagCloudLayout!=null){
			tagCloudLayout.setVisibility(GONE);
		}

		return gridView == null ? null : gridView;
	}

	public TagCloudLayout getTagCloudLayout() {
		tagCloudLayout.setVisibility(VISIBLE);
		if (gridView!=null){
			gridView.setVisibility(GONE);
		}

		return tagCloudLayout == null ? null : tagCloudLayout;
	}


	/**
	 * Closing sets GONE and opening sets VISIBLE before startLayoutAnimation, with the matching
	 * controller installed first.
	 */
	public void toggle() {
		if (open) {
			setLayoutAnimation(slideDownAnimation);  //二级菜单消失时的动画
			setVisibility(View.GONE);
			open=false;

		} else {
			setLayoutAnimation(slideUpAnimation);
			setVisibility(View.VISIBLE);   //当前视图可以见
			open=true;

		}
		//为当前布局控件开始动画
		startLayoutAnimation();
	}


	@Override
	public void onClick(View v) {
		// The callback runs before toggle, and toggle runs even when no callback is set or another
		// view id arrives.
		if (v.getId()==R.id.tv_cancel){
			if (clickCallBack!=null){
				clickCallBack.onMyClick(CLICK_CANCEL);
			}
		}else if (v.getId()==R.id.tv_confirm){
			if (clickCallBack!=null){
				clickCallBack.onMyClick(CLICK_CONFIRM);
			}
		}
		toggle();
	}

	/**
	 * Receives CLICK_CANCEL or CLICK_CONFIRM when the matching button is tapped.
	 */
	public interface ClickCallBack {
		void onMyClick(int clickType);
	}

	public void setClickCallBack(ClickCallBack clickCallBack){
		this.clickCallBack = clickCallBack;
	}

}
