/*
 * A custom top bar that inflates a header layout into itself and offers setters for its title, two
 * right-hand buttons, a search icon, a drop-down arrow and a red dot. Only the two-argument
 * constructor, the one the inflater uses when the bar is declared in XML, stores the context and
 * runs initView, so every setter below works on views looked up there. The back area finishes the
 * hosting activity when clicked, and the caller supplies the right-side click handlers.
 */
package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;

public class HelperHeadBar extends RelativeLayout {

	private TextView titleTv;
	private Button rightBtn;
	private Button rightBtnTwo;
	private RelativeLayout backLayout;
	private ImageView searchImg;
	private ImageView arrowImg;// 下拉箭头
	private ImageView rightRedpoint;
	/**
	 * Kept for the back click, which casts it to Activity, so the bar must be created with an
	 * Activity context.
	 */
	private Context context;

	public HelperHeadBar(Context context) {
		super(context);
	}

	public HelperHeadBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public HelperHeadBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * Views are looked up after inflate adds the header as children of this bar. setBackBtnBg must
	 * follow the lookup of backLayout because it dereferences it. A background resource of 0
	 * clears the second right button's background.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.head_view_helper, this);
		backLayout = (RelativeLayout) findViewById(com.kakao.finance.R.id.rvBack);
		rightBtn = (Button) findViewById(R.id.tbRightBtn);
		searchImg = (ImageView) findViewById(R.id.img_search);
		rightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
		titleTv = (TextView) findViewById(R.id.tbTitleTv);
		setBackgroundResource(com.kakao.finance.R.drawable.topbar);
		backLayout.setVisibility(View.VISIBLE);
		rightBtnTwo.setBackgroundResource(0);
		setBackBtnBg();
		arrowImg = (ImageView) findViewById(R.id.arrow_club);// 下拉箭头
		rightRedpoint = (ImageView) findViewById(R.id.ivRightRedpoint);

	}

	// 设置后退按钮背景
	public void setBackBtnBg() {
		backLayout.setVisibility(View.VISIBLE);
		// The click casts the stored context to Activity and calls finish, so pressing back closes
		// the screen hosting the bar.
		backLayout.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				((Activity) context).finish();

			}
		});
	}

	// 下拉箭头
	public void setImgView(boolean value) {
		if (value) {
			arrowImg.setVisibility(View.VISIBLE);
		} else {
			arrowImg.setVisibility(View.GONE);
		}
	}

	public void setRightRedpoint(boolean value) {

		if (value) {
			rightRedpoint.setVisibility(View.VISIBLE);
		} else {
			rightRedpoint.setVisibility(View.GONE);
		}
	}

	// 设置箭头背景
	public void setArrowBg(int id) {
		arrowImg.setBackgroundResource(id);
	}

	// 设置titletv的背景图片
	public void setTitleTvBg(int id) {
		titleTv.setBackgroundResource(id);
	}

	// 设置标题的文字内容
	public void setTitleTvString(String content) {
		titleTv.setText(content);
	}

	public String getTitleTvString() {
		return titleTv.getText().toString();
	}

	public void setTitleTvString(int id) {
		titleTv.setText(id);
	}

	// 设置是否显示右侧按钮
	public void setRightBtn(boolean value) {
		if (value) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
	}

	public void setSearchImg(boolean value) {
		if (value) {
			searchImg.setVisibility(View.VISIBLE);
		} else {
			searchImg.setVisibility(View.GONE);
		}
	}

	// 设置右侧按钮的文字内容
	public void setRightBtnString(String content) {
		rightBtn.setText(content);
	}

	public void setSearchImgBg(int id) {
		searchImg.setBackgroundResource(id);
	}

	// 设置右侧按钮的背景图片
	public void setRightBtnBg(int id) {
		rightBtn.setBackgroundResource(id);
	}

	// 设置是否显示右侧按钮2
	public void setRightBtnTwo(boolean value) {
		if (value) {
			rightBtnTwo.setVisibility(View.VISIBLE);
		} else {
			rightBtnTwo.setVisibility(View.GONE);
		}
	}

	// 右侧按钮2的文字内容
	public void setRightBtnTwoString(String content) {
		rightBtnTwo.setText(content);
	}

	// 设置按钮是否可点击以及与之对应的透明度
	public void setRightBtnTwoAlpha(float alpha) {
		// The alpha is read back and compared exactly with 1, so any dimmed value disables clicks:
		// 0.5 leaves the button unclickable, and 1.0 makes it clickable again.
		rightBtnTwo.setAlpha(alpha);
		if (rightBtnTwo.getAlpha() != 1) {
			rightBtnTwo.setClickable(false);
		} else {
			rightBtnTwo.setClickable(true);
		}
	}

	// 对三个按钮添加监听器
	public void setBtnAction(OnClickListener listener) {
		// Each of these three methods attaches one listener to one view: rightBtn here, then the
		// search icon, then the second right button.
		rightBtn.setOnClickListener(listener);

	}

	public void setSearchImgAction(OnClickListener listener) {
		searchImg.setOnClickListener(listener);

	}

	public void setBtnTwoAction(OnClickListener listener) {
		rightBtnTwo.setOnClickListener(listener);

	}

	public RelativeLayout getBtnBack() {
		return backLayout;
	}

	public void setBtnBack(RelativeLayout backLayout) {
		// Replaces only the stored reference. The old view stays in the layout and keeps its back
		// click listener, while later calls to setBackBtnBg act on the new view.
		this.backLayout = backLayout;
	}

}
