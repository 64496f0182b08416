/*
 * Bottom popup holding three wheel pickers, with confirm and cancel buttons over a backdrop layer.
 * toggle is the one show/hide switch: it flips the open flag, sets visibility, runs a slide layout
 * animation and tells the ToggleListener. A confirm or cancel tap first reports to a single
 * ClickCallBack, to a single ClickCallBack3 that gets all three wheels, and to every registered
 * ClickCallBack2, then flips the popup through toggle. A backdrop tap toggles first and reports
 * cancel only to the two single callbacks.
 */
package com.telnono.main.baseplatform.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

import java.util.ArrayList;
import java.util.List;

public class MyPopuWheelLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * Click types passed to the callbacks: 1 for cancel, including a backdrop tap, and 2 for
	 * confirm.
	 */
	public static final int CLICK_CANCEL = 1;
	public static final int CLICK_CONFIRM = 2;
	public Context context;
	public LayoutInflater layoutInflater;
	public int default_width = LayoutParams.MATCH_PARENT;
	public int listview_width = default_width;
	/**
	 * Starts false whatever the inflated view's visibility is, so the first toggle takes the
	 * showing branch.
	 */
	public boolean open = false;
	private RelativeLayout innerLayout;
	// 弹出和收回的动画
	private LayoutAnimationController slideDownAnimation;
	private LayoutAnimationController slideUpAnimation;
	// 监听布局的开关事件
	private ToggleListener toggleListner;

	private WheelView wheelView;
	private WheelView wheelViewOne; private WheelView wheelViewThree;
	private TextView tvConfirm;
	private TextView tvCancel;
	private ClickCallBack clickCallBack;
	private ClickCallBack2 clickCallBack2;
	private ClickCallBack3 clickCallBack3;
	/**
	 * ClickCallBack2 listeners accumulate, while a setter replaces each of the other two
	 * callbacks. setClickCallBack2 skips a listener already in the list.
	 */
	private List<ClickCallBack2> callBack2List = new ArrayList<>();
	/**
	 * Last value given to toggle(Object). It stays until the next such call and is passed to
	 * ClickCallBack2 listeners on each button tap.
	 */
	private Object object;
	public MyPopuWheelLayout(Context context) {
		super(context);
		init(context);
	}

	public MyPopuWheelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		loadAttrs(attrs);
	}

	public MyPopuWheelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		loadAttrs(attrs);
	}

	public void setToggleListner(ToggleListener toggleListner) {
		this.toggleListner = toggleListner;
	}

	public void init(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.popu_wheel_choose, this);
		wheelView = (WheelView) findViewById(R.id.wheel_view);
		wheelViewOne = (WheelView) findViewById(R.id.wheel_view_one);
		wheelViewThree = (WheelView) findViewById(R.id.wheel_view_three);
		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
		slideDownAnimation = AnimationUtils.loadLayoutAnimation(context,
				R.anim.layout_animation_bottom_down);
		slideUpAnimation = AnimationUtils.loadLayoutAnimation(context,
				R.anim.layout_animation_bottom_up);
		// The backdrop flips the popup before reporting, so these callbacks see open already
		// changed.
		findViewById(R.id.layer_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
				if (clickCallBack != null) {
					clickCallBack.onMyClick(CLICK_CANCEL, wheelView);
				}
				if (clickCallBack3 != null) {
					clickCallBack3.onMyClick(CLICK_CANCEL, wheelViewOne,wheelView,wheelViewThree);
				}
			}
		});
	}

	// 加载属性
	public void loadAttrs(AttributeSet attrs) {
		// Reads the listviewWidth attribute into listview_width and keeps MATCH_PARENT when the
		// attribute is absent. The TypedArray is recycled after the read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MySlideLayout);
		listview_width = typedArray.getLayoutDimension(
				R.styleable.MySlideLayout_listviewWidth, default_width);
		typedArray.recycle();
	}
	public WheelView getWheelView(){
		return wheelView==null?null:wheelView;
	}
	public WheelView getWheelViewOne(){
		return wheelViewOne==null?null:wheelViewOne;
	}public WheelView getWheelViewThree(){
		return wheelViewThree==null?null:wheelViewThree;
	}
	// 控制布局的打开和收回
	public void toggle() {
		if (open) {
			setLayoutAnimation(slideDownAnimation);
			setVisibility(View.GONE);
			open = false;
		} else {
			setLayoutAnimation(slideUpAnimation);
			setVisibility(View.VISIBLE);
			open = true;
		}
		startLayoutAnimation();
		// The listener gets the new state: true after showing and false after hiding.
		if (toggleListner != null)
			toggleListner.toggle(open);
	}
	public void toggle(Object o) {
		object = o;
		toggle();
	}


	@Override
	public void onClick(View v) {
		// These callbacks run before the toggle at the end, so they still see open as it was at
		// the tap.
		if (v.getId() == R.id.tv_cancel) {
			if (clickCallBack != null) {
				clickCallBack.onMyClick(CLICK_CANCEL, wheelView);
			}
			if (clickCallBack3 != null) {
				clickCallBack3.onMyClick(CLICK_CANCEL, wheelViewOne,wheelView,wheelViewThree);
			}
			if(callBack2List.size()>0){
				for(ClickCallBack2 callBack2:callBack2List){
					// Each ClickCallBack2 gets the main wheel and the object stored by the last
					// toggle(Object), which is null if none was given.
					callBack2.onMyClick(CLICK_CANCEL, wheelView,object);
				}
			}

		} else if (v.getId() == R.id.tv_confirm) {
			if (clickCallBack != null) {
				clickCallBack.onMyClick(CLICK_CONFIRM, wheelView);
			}
			if (clickCallBack3 != null) {
				clickCallBack3.onMyClick(CLICK_CONFIRM, wheelViewOne,wheelView,wheelViewThree);
			}
			if(callBack2List.size()>0){
				for(ClickCallBack2 callBack2:callBack2List){
					callBack2.onMyClick(CLICK_CONFIRM, wheelView,object);
				}
			}
		}

		// Runs for both buttons, so a confirm or cancel tap on an open popup hides it.
		toggle();
	}

	public void setClickCallBack(ClickCallBack clickCallBack) {
		this.clickCallBack = clickCallBack;
	}
	public void setClickCallBack2(ClickCallBack2 clickCallBack2) {
		if(!callBack2List.contains(clickCallBack2)){
			callBack2List.add(clickCallBack2);
		}
	}
	public void setClickCallBack3(ClickCallBack3 clickCallBack3){
		this.clickCallBack3 = clickCallBack3;
	}
	public interface ToggleListener {
		public void toggle(boolean open);
	}

	public interface ClickCallBack {
		public void onMyClick(int clickType, WheelView wheelView);
	}



	public interface  ClickCallBack2{
		public void onMyClick(int clickTpe,WheelView wheelView,Object object);
	}
	public interface ClickCallBack3{
		public void onMyClick(int clickType,WheelView one,WheelView two,WheelView three);
	}
}
