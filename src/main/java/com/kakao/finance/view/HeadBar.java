/*
 * A custom title bar that inflates head_view1 into itself. It has a back button, a title, two
 * extra buttons and an arrow image. All constructors lead to the three-argument one, which binds
 * the views, applies a default back button and prepares the arrow animations. Setter overloads let
 * screens change the text, backgrounds and listeners afterwards. toggle rotates the arrow and
 * records its direction in open. Two back-button overloads finish the host Activity on click, so
 * the context must be an Activity when those are used.
 */
package com.kakao.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.finance.R;

public class HeadBar extends RelativeLayout{

	private Button btnBack;
	private Button btnOther,btnOther2;
	private TextView tvTitle;

	private Context context;

	/**
	 * Records the arrow direction: true after it has rotated to 180 degrees. Because it is public,
	 * setting it from outside changes which animation toggle plays next.
	 */
	public boolean open = false;

	RotateAnimation rotateAnimation;

	RotateAnimation rotateAnimationReverse;

	private ImageView imageView;

	public HeadBar(Context context) {
		// Passes null attributes, so the chain ends at the three-argument constructor with
		// defStyle 0.
		this(context, null);
	}

	/**
	 * Every constructor comes here, which stores context and inflates the views.
	 */
	public HeadBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		intiSelf();
	}

	public HeadBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void intiSelf() {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's children directly to the HeadBar.
		inflater.inflate(R.layout.head_view1, this);
		btnBack = (Button)findViewById(R.id.tbBackBtn);
		tvTitle = (TextView)findViewById(R.id.tbTitleTv);
		btnOther = (Button)findViewById(R.id.tbOtherBtn);
		// btnOther2 is bound to the view with id searchDividerLine, which is cast to a Button.
		btnOther2 = (Button)findViewById(R.id.searchDividerLine);
		this.setPadding(0, 0, 0, 0);
		// The three-int overload applies only its last argument, selector_back_bg, as the
		// background. It also sets a click listener that finishes the Activity; the first two
		// arguments are not applied.
		this.setBackBtnBg(R.drawable.headbar_item_bg, R.string.common_return,R.drawable.selector_back_bg);
		btnOther2.setVisibility(View.VISIBLE);
		btnOther.setVisibility(View.VISIBLE);
		// Clears btnOther's background until setOtherBtnBg sets one.
		btnOther.setBackgroundDrawable(null);

		imageView = (ImageView)findViewById(R.id.arrow);
		initAnimation();
	}

	private void initAnimation() {
		// A pivot of 0.5 relative to the view turns the arrow around its centre. setFillAfter
		// keeps the final angle once the 150 ms animation ends.
		rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(150);

		rotateAnimationReverse = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		rotateAnimationReverse.setFillAfter(true);
		rotateAnimationReverse.setDuration(150);

	}

	public Button getBtnOther() {
		return btnOther;
	}

	/**
	 *修改当前箭头方向
	 */
	public void toggle() {
		// Flips between the two states. Starting with open false, the first call rotates 0 to 180
		// and sets open true, and the next call rotates 180 back to 0.
		if (open) {
			imageView.startAnimation(rotateAnimationReverse);//向下
			open = false;
		}else {
			imageView.startAnimation(rotateAnimation);//向上
			open = true;
		}
	}

	public void setMiddleClickListener(OnClickListener listener) {
		tvTitle.setOnClickListener(listener);
	}

	/**
	 * The caller's listener replaces the default finish behaviour, and any compound drawables are
	 * removed.
	 */
	public void setBackBtnBg(int resid,String text,OnClickListener listener){
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setBackgroundResource(resid);
		btnBack.setPadding(0, 0, 0, 0);
		btnBack.setText(text);
		btnBack.setOnClickListener(listener);
		btnBack.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * Only hides the button; passing true does not make it visible again.
	 */
	public void setBackBtnBg(boolean Show){
		if (!Show){
			btnBack.setVisibility(View.GONE);
		}
	}

	/**
	 * Only shows the arrow; passing false leaves its visibility unchanged.
	 */
	public void setImgView(boolean Show){
		if (Show){
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public void setBackBtnBg(int resid,int text){
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setBackgroundResource(resid);
		btnBack.setPadding(8, 0, 0, 0);
		btnBack.setText(text);
		btnBack.setTextColor(Color.WHITE);
		btnBack.setCompoundDrawables(null, null, null, null);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context must be an Activity, or this cast throws ClassCastException.
				Activity activity = (Activity)context;
				activity.finish();
			}
		});
	}

	//公共返回方法
	public void setBackBtnBg(int resid,int text,int arrowId){
		// isInEditMode is true inside a layout editor, where the visibility is left unchanged.
		if (!isInEditMode()){
			btnBack.setVisibility(View.VISIBLE);
		}

		btnBack.setPadding(8, 0, 0, 0);
		btnBack.setBackgroundResource(arrowId);

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = (Activity)context;
				activity.finish();
			}
		});
	}

	public void setTitleTvBg(int resid) {
		tvTitle.setBackgroundResource(resid);
	}

	public void setTitleTvString(String text){
		tvTitle.setText(text);
	}

	public void setTitleTvString(int text) {
		tvTitle.setText(text);
	}

	public void setTitleTvString(String text, float size) {
		tvTitle.setText(text);
		tvTitle.setTextSize(size);
	}

	public void cleanBtn(){
		btnBack.setVisibility(View.GONE);
		btnOther.setVisibility(View.GONE);
	}

	public void setOtherBtnBg(int resid,String names,OnClickListener listener){
		btnOther.setVisibility(View.VISIBLE);
		// names must not be null. An empty string keeps the current text and padding, and a null
		// listener keeps the previous one.
		if (!names.equals("")){
			btnOther.setPadding(0, 0, 0, 0);
			btnOther.setText(names);
		}
		btnOther.setBackgroundResource(resid);
		if(listener!=null){
			btnOther.setOnClickListener(listener);
		}
	}

	public void setOtherBtnBg(String names,OnClickListener listener){
		btnOther.setVisibility(View.VISIBLE);
		if (!names.equals("")){
			btnOther.setPadding(0, 0, 0, 0);
			btnOther.setText(names);
		}
		if(listener!=null){
			btnOther.setOnClickListener(listener);
		}
	}

	/**
	 * An empty names keeps btnOther2's current text; the background is always replaced.
	 */
	public void setOtherBtnBg2(int resid,String names){
		if (!names.equals("")){
			btnOther2.setText(names);
			btnOther2.setPadding(0, 0, 0, 0);
		}
		btnOther2.setBackgroundResource(resid);
	}

	public void setOtherBtnAction(OnClickListener listener) {
		btnOther.setOnClickListener(listener);
	}
	/**
	 * btnOther2 has no default listener, so clicks do nothing until this is called.
	 */
	public void setOther2BtnAction(OnClickListener listener) {
		btnOther2.setOnClickListener(listener);
	}

	public Button getBtnBack() {
		return btnBack;
	}

	public void setBtnBack(Button btnBack) {
		this.btnBack = btnBack;
	}


}
