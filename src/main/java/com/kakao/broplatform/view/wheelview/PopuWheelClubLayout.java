/*
 * A pop-up panel that holds up to six wheel pickers, a title, confirm and cancel buttons and left
 * and right arrows. init inflates the panel, gathers the six wheels in order into wheelList and
 * routes every button click to onClick. showSheelViews fills the wheels from lists of strings,
 * adding a unit text to each item. onClick passes a click code and the wheel list to the
 * registered ClickCallBack; confirm, cancel and a tap on the dimmed overlay also hide the panel
 * through toggle, which flips the open flag and plays a slide animation.
 */
package com.kakao.broplatform.view.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HomeWheelAdapter;
import com.telnono.main.baseplatform.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PopuWheelClubLayout extends RelativeLayout implements View.OnClickListener{

	public Context context;
	public LayoutInflater layoutInflater;

	public int default_width = LayoutParams.MATCH_PARENT;
	/**
	 * Replaced in loadAttrs by the listviewWidth XML attribute, or left as MATCH_PARENT when that
	 * attribute is absent.
	 */
	public int listview_width = default_width;
	/**
	 * Starts false, so the first toggle call shows the panel and the next one hides it.
	 */
	public boolean open = false;

	private WheelView wheelView1, wheelView2, wheelView3, wheelView4, wheelView5,wheelView6;
	/**
	 * Index 0 to 5 maps to wheel_view1 to wheel_view6; the show methods and setCurrentNumbers rely
	 * on this order.
	 */
	private List<WheelView> wheelList;
	private TextView tvConfirm, tvCancel;
	private TextView tv_title;
	private RelativeLayout innerLayout;
	private LayoutAnimationController slideDownAnimation, slideUpAnimation;
	
	RelativeLayout rv_left_arrow, rv_right_arrow;
	
	ImageView iv_left_disable, iv_right_disable;


	/**
	 * Codes passed as the first argument of ClickCallBack.onMyClick, one for each button.
	 */
	public static int CLICK_CANCEL = 1;
	public static int CLICK_CONFIRM = 2;
	public static int CLICK_LEFT = 3;
	public static int CLICK_RIGHT = 4;

	public PopuWheelClubLayout(Context context) {
		super(context);
		// The list must exist before init runs, because init adds the wheels to it.
		this.wheelList = new ArrayList<WheelView>();
		init(context);
	}

	public PopuWheelClubLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.wheelList = new ArrayList<WheelView>();
		init(context);
		// Must come after init, since loadAttrs reads the context field that init sets.
		loadAttrs(attrs);
	}

	public PopuWheelClubLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.wheelList = new ArrayList<WheelView>();
		init(context);
		loadAttrs(attrs);
	}

	public void init(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.popu_wheel_choose_club, this);
		wheelView1 = (WheelView) findViewById(R.id.wheel_view1);
		wheelView2 = (WheelView) findViewById(R.id.wheel_view2);
		wheelView3 = (WheelView) findViewById(R.id.wheel_view3);
		wheelView4 = (WheelView) findViewById(R.id.wheel_view4);
		wheelView5 = (WheelView) findViewById(R.id.wheel_view5);
		wheelView6 = (WheelView) findViewById(R.id.wheel_view6);
		tv_title = (TextView) findViewById(R.id.tv_title);

		wheelList.add(wheelView1);
		wheelList.add(wheelView2);
		wheelList.add(wheelView3);
		wheelList.add(wheelView4);
		wheelList.add(wheelView5);
		wheelList.add(wheelView6);

		tvConfirm = (TextView) findViewById(R.id.tv_confirm);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		
		rv_left_arrow = (RelativeLayout) findViewById(R.id.rv_left_arrow);
		rv_right_arrow = (RelativeLayout) findViewById(R.id.rv_right_arrow);
		
		iv_left_disable = (ImageView) findViewById(R.id.iv_left_disable);
		iv_right_disable = (ImageView) findViewById(R.id.iv_right_disable);
		
		
		
		tvConfirm.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		
		rv_left_arrow.setOnClickListener(this);
		rv_right_arrow.setOnClickListener(this);

		innerLayout = (RelativeLayout) findViewById(R.id.inner_layout); // 获取弹出布局

		slideDownAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_bottom_down);
		slideUpAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_bottom_up);

		// A tap on the overlay outside the panel closes it through toggle, without notifying the
		// callback.
		findViewById(R.id.layer_layout).setOnClickListener(new OnClickListener() {// 蒙层
			@Override
			public void onClick(View v) {
				toggle();
			}

		});
	}

	public void loadAttrs(AttributeSet attrs) {// 导入xml定义的各种属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MySlideLayout);
		listview_width = typedArray.getLayoutDimension(R.styleable.MySlideLayout_listviewWidth, default_width);
		typedArray.recycle();
	}
	
	public List<WheelView> getWheelViews(){
		// Every constructor creates the list, so this returns the same live list, not a copy.
		if(wheelList == null){
			return null;
		}
		
		return wheelList;
	}
	
	/** 显示滚轮 
	 * @param context
	 * @param labels level单位资源id
	 * @param strList 页面滚轮所需数据集合
	 * */
	@SuppressWarnings("unchecked")
	public void showSheelView(Context context,int[] labels,List<List<String>> strList){
		// Each pass configures the sixth wheel (index 5), so with three lists the wheel ends up
		// holding only the third list's items.
		for (int i = 0; i < strList.size(); i++) {
			wheelList.get(5).setVisibility(View.VISIBLE);
			wheelList.get(5).setSelectBackGround(R.drawable.wheel_val_club);
			// Converts 14 sp to whole pixels. With a scaledDensity of 2.0 the item text is 28 px
			// and the selected value is 64 px.
			wheelList.get(5).setTEXT_SIZE((int) (14*context.getResources().getDisplayMetrics().scaledDensity));
			wheelList.get(5).setTEXT_SIZE_VALUE((int) (32*context.getResources().getDisplayMetrics().scaledDensity));
			wheelList.get(5).setVisibleItems(5);
			wheelList.get(5).setCyclic(true);

			List<String> copyStrs = new ArrayList<String>(); // 动态添加单位
			// An empty labels array leaves the list unchanged and uses it as is. Otherwise labels
			// needs an entry for each list: id 0 means no unit, and any other id appends that
			// string resource to every item.
			if(labels.length > 0){
				for (int z = 0; z < strList.get(i).size(); z++) {
					if(labels[i] == 0){
						copyStrs.add(strList.get(i).get(z));
					}else{
						copyStrs.add(strList.get(i).get(z)+ context.getString(labels[i]));
					}
				}
			}else{
				copyStrs = strList.get(i);
			}
			
			HomeWheelAdapter levelWheelAdapter = new HomeWheelAdapter(copyStrs);
			wheelList.get(5).setAdapter(levelWheelAdapter);
			wheelList.get(5).setCurrentItem(0); // 初始化时显示的item
		}
		
		// With fewer than five lists, wheels 1 to 5 are hidden, and only the sixth wheel stays
		// shown.
		if(strList.size() < 5){
			for (int i = 0; i < 5; i++) {
				wheelList.get(i).setVisibility(View.GONE);
			}
		}
		
	}
	
	
	/** 按数据集合依次显示滚轮 */
	@SuppressWarnings("unchecked")
	public void showSheelViews(Context context,int[] labels,List<List<String>> strList){
		// List i goes to wheel i, so strList may hold at most six lists, or wheelList.get throws.
		for (int i = 0; i < strList.size(); i++) {
			wheelList.get(i).setVisibility(View.VISIBLE);
			wheelList.get(i).setSelectBackGround(R.drawable.wheel_val_club);
			wheelList.get(i).setTEXT_SIZE((int) (14*context.getResources().getDisplayMetrics().scaledDensity));
			wheelList.get(i).setTEXT_SIZE_VALUE((int) (32*context.getResources().getDisplayMetrics().scaledDensity));
			wheelList.get(i).setVisibleItems(5);
			wheelList.get(i).setCyclic(true);

			List<String> copyStrs = new ArrayList<String>(); // 动态添加单位
			if(labels.length > 0){
				for (int z = 0; z < strList.get(i).size(); z++) {
					if(labels[i] == 0){
						copyStrs.add(strList.get(i).get(z));
					}else{
						copyStrs.add(strList.get(i).get(z)+ context.getString(labels[i]));
					}
				}
			}else{
				copyStrs = strList.get(i);
			}
			
			HomeWheelAdapter levelWheelAdapter = new HomeWheelAdapter(copyStrs);
			wheelList.get(i).setAdapter(levelWheelAdapter);
			wheelList.get(i).setCurrentItem(0); // 初始化时显示的item
		}
		
		// For example, with two lists, indices 2, 3 and 4 are hidden. Index 5 is never changed by
		// this block.
		if(strList.size() < 5){
			for (int i = strList.size(); i < 5; i++) {
				wheelList.get(i).setVisibility(View.GONE);
			}
			
			for (int i = 0; i < strList.size(); i++) {
				wheelList.get(i).setVisibility(View.VISIBLE);
			}
		}
		
		
		
	}

	public void setWheelTitle(String title) {
		tv_title.setText(title);
	}

	/** 设置箭头 */
	public void setArrowImg(boolean isFront,boolean isLater) {
		// Arrow mode replaces the cancel button. A true flag gives that arrow its disabled image,
		// but the arrow still receives clicks.
		tvCancel.setVisibility(View.GONE);
		rv_left_arrow.setVisibility(View.VISIBLE);
		rv_right_arrow.setVisibility(View.VISIBLE);
		if(isFront){
			iv_left_disable.setBackgroundResource(R.drawable.zs_btn_left_disable);
		}else{
			iv_left_disable.setBackgroundResource(R.drawable.zs_btn_left);
		}
		
		if(isLater){
			iv_right_disable.setBackgroundResource(R.drawable.zs_btn_right_disable);
		}else{
			iv_right_disable.setBackgroundResource(R.drawable.zs_btn_right);
		}
	}

	/**
	 * 设置各滚轮的初始选中项
	 * @param numbers
	 *            [2, 5, 3]
	 */
	public void setCurrentNumbers(int[] numbers) {
		// Extra entries beyond the six wheels are skipped. Each value is passed to setCurrentItem
		// without a range check.
		for (int i = 0; i < numbers.length; i++) {
			if(i < wheelList.size()){
				wheelList.get(i).setCurrentItem(numbers[i]);
			}
			
		}
	}

	/**
	 * The animation is chosen from the state before the flip, and the change in visibility comes
	 * before startLayoutAnimation.
	 */
	public void toggle() {
		if (open) {
			this.setLayoutAnimation(slideDownAnimation);
			this.setVisibility(View.GONE);
			open = false;
		} else {
			this.setLayoutAnimation(slideUpAnimation);
			this.setVisibility(View.VISIBLE);
			open = true;
		}
		this.startLayoutAnimation();
	}

	@Override
	public void onClick(View v) {
		// Cancel and confirm notify the callback and then hide the panel. The arrows only notify
		// it and leave the panel open. The callback gets the live wheels so it can read their
		// current items.
		if(v.getId() == R.id.tv_cancel){
			if(clickCallBack != null){
				clickCallBack.onMyClick(CLICK_CANCEL,wheelList);
			}
			toggle();
		}else if(v.getId() == R.id.tv_confirm){
			if(clickCallBack != null){
				clickCallBack.onMyClick(CLICK_CONFIRM,wheelList);
			}
			toggle();
		}else if(v.getId() == R.id.rv_left_arrow){
			if(clickCallBack != null){
				clickCallBack.onMyClick(CLICK_LEFT,wheelList);
			}
		}else if(v.getId() == R.id.rv_right_arrow){	
			if(clickCallBack != null){
				clickCallBack.onMyClick(CLICK_RIGHT,wheelList);
			}
		}
	}
	
	/**
	 * Stays null until setClickCallBack is called. Clicks on confirm and cancel still close the
	 * panel without it.
	 */
	private ClickCallBack clickCallBack;
	
	public interface ClickCallBack{
		void onMyClick(int what,List<WheelView> wheelViews);
	}
	
	public void setClickCallBack(ClickCallBack clickCallBack){
		this.clickCallBack = clickCallBack;
	}

}
