/*
 * A reusable title bar that inflates head_title_view into itself. It has a back button, a centred
 * title with an optional rotating arrow, two extra image buttons, left and right text labels, and
 * a bottom line. XML attributes are read first, then the layout is inflated and its children are
 * looked up. Defaults are applied after that: a back button that finishes the hosting Activity,
 * the title text, colour and size, and whether the line shows. The many setters then change single
 * children after construction. toggle flips the arrow between 0° and 180° and keeps the result in
 * open.
 */
package com.kakao.topbroker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * 自定义头布局
 * 
 * 
 */
public class HeadTitle extends RelativeLayout {

	private int backgroudColor;
	private int titleColor;
	private String title;
	private boolean tvLineShow;
	private int titleSize;
	private Context context;

	private ImageView btnBack;
	private TextView tvTitle;
	private TextView tv_line;
	private ImageView imageView;
	/**
	 * This records whether the arrow is currently rotated to 180°. toggle is the only method here
	 * that changes it.
	 */
	public boolean open = false;
	private ImageView btnOther;
	private ImageView btnOther2;
	private TextView title_left, title_right;

	public HeadTitle(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public HeadTitle(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		intiSelf(context, attr);
	}

	public HeadTitle(Context context) {
		this(context, null);
	}

	/**
	 * loadAttrs must run before the setters below, because they read the fields it fills.
	 */
	private void intiSelf(Context context, AttributeSet attrs) {
		this.context = context;
		loadAttrs(context, attrs);
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		factory.inflate(R.layout.head_title_view, this);
		btnBack = (ImageView) findViewById(R.id.title_tbBackBtn);
		tvTitle = (TextView) findViewById(R.id.title_tbTitleTv);
		tv_line = (TextView) findViewById(R.id.title_line);
		btnOther = (ImageView) findViewById(R.id.title_tbOtherBtn);
		btnOther2 = (ImageView) findViewById(R.id.title_tbOtherBtn2);
		title_left = (TextView) findViewById(R.id.title_tbLeftTitle);
		title_right = (TextView) findViewById(R.id.title_tbRightTitle);

		setPadding(0, 0, 0, 0);
		// This default back button finishes the hosting Activity, so the context must be an
		// Activity.
		setBackBtnBg(R.drawable.headbar_item_bg, R.string.common_return, R.drawable.btn_back_bg);
		// Both extra buttons start visible. btnOther has its background cleared, so it stays blank
		// until a drawable is set.
		btnOther2.setVisibility(View.VISIBLE);
		btnOther.setVisibility(View.VISIBLE);
		btnOther.setBackgroundDrawable(null);
		imageView = (ImageView) findViewById(R.id.title_arrow);
		setTitleTvString(title + "");
		setBackgroundColor(backgroudColor);
		tvTitle.setTextColor(titleColor);
		tvTitle.setTextSize(titleSize);
		// The bottom line shows unless the Title_ShowLine attribute is set to false.
		if (tvLineShow)
			tv_line.setVisibility(VISIBLE);
		else
			tv_line.setVisibility(GONE);
		initAnimation();

	}

	public void loadAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadTitleBar);
		backgroudColor = typedArray.getColor(R.styleable.HeadTitleBar_Title_BackgroudColor, context.getResources().getColor(R.color.head_title_background));
		titleColor = typedArray.getColor(R.styleable.HeadTitleBar_Title_TitleColor, context.getResources().getColor(R.color.black_333333));
		title = typedArray.getString(R.styleable.HeadTitleBar_Title_Title);
		tvLineShow = typedArray.getBoolean(R.styleable.HeadTitleBar_Title_ShowLine, true);
		// The title size is read as an integer and given to setTextSize, which treats it as scaled
		// pixels.
		titleSize = typedArray.getInteger(R.styleable.HeadTitleBar_Title_TitleSize, 20);
		// The TypedArray must be recycled after reading, and all values have already been copied
		// into fields.
		typedArray.recycle();
	}

	public void setMiddleClickListener(View.OnClickListener listener) {
		tvTitle.setOnClickListener(listener);
	}

	/**
	 * The image goes into the button's source, not its background, and the padding leaves room to
	 * tap beside the icon.
	 */
	public void setBackBtnBg(int resid, String text, OnClickListener listener) {

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setImageResource(resid);
		btnBack.setPadding(5, 0, 10, 0);
		btnBack.setOnClickListener(listener);
	}

	public void setBackBtnBg(int resid, OnClickListener listener) {
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setImageResource(resid);
		btnBack.setPadding(5, 0, 10, 0);
		btnBack.setOnClickListener(listener);
	}

	/**
	 * This can only hide the back button. Passing true leaves it as it is.
	 */
	public void setBackBtnBg(boolean Show) {
		if (!Show)
			btnBack.setVisibility(View.GONE);
	}

	/**
	 * This can only show the arrow. Passing false leaves it as it is.
	 */
	public void setImgView(boolean Show) {
		if (Show) {
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public void setTitlteImageVeiw(int id, OnClickListener listener) {
		imageView.setImageResource(id);
		imageView.setVisibility(View.VISIBLE);
		// A null listener keeps whatever click handler the arrow already had.
		if (listener != null)
			imageView.setOnClickListener(listener);
	}

	/**
	 * Unlike the other overloads, this one sets the background, not the image. Its click finishes
	 * the hosting Activity.
	 */
	public void setBackBtnBg(int resid, int text) {
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setBackgroundResource(resid);
		btnBack.setPadding(8, 0, 0, 0);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity activity = (Activity) context;
				activity.finish();
			}
		});
	}

	public void setBackBtnBg(int resId, int text, int arrowId) {
		// In the layout editor preview, the back button's visibility is left as the layout
		// declares it.
		if (!isInEditMode())
			btnBack.setVisibility(View.VISIBLE);
		btnBack.setPadding(8, 15, 30, 15);
		btnBack.setImageResource(arrowId);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Activity activity = (Activity) context;
				activity.finish();
			}
		});
	}

	public void setTitleTvBg(int resid) {
		tvTitle.setBackgroundResource(resid);
	}

	public void setTitleTvString(String text) {
		tvTitle.setText(text);
	}

	public String getTitleTvString() {
		return tvTitle.getText().toString();
	}

	public void setTitleTvString(int text) {
		tvTitle.setText(text);
	}

	public void setTitleTvString(String text, OnClickListener listener) {
		tvTitle.setText(text);
		if (listener != null)
			tvTitle.setOnClickListener(listener);
	}

	public void setTitleTvString(String text, float size) {
		tvTitle.setText(text);
		tvTitle.setTextSize(size);
	}

	/**
	 * Every left and right label setter makes the label visible first, because the labels start in
	 * whatever state the layout gives them.
	 */
	public void setTitleLeftString(String text) {
		title_left.setVisibility(View.VISIBLE);
		title_left.setText(text);
	}

	public void setTitleLeftString(String text, float size) {
		title_left.setVisibility(View.VISIBLE);
		title_left.setText(text);
		title_left.setTextSize(size);
	}

	public void setTitleLeftString(String text, float size, int color) {
		title_left.setVisibility(View.VISIBLE);
		title_left.setText(text);
		title_left.setTextSize(size);
		title_left.setTextColor(color);
	}

	public void setTitleLeftString(String text, int color, OnClickListener listener) {
		title_left.setVisibility(View.VISIBLE);
		title_left.setText(text);
		title_left.setTextColor(color);
		// A null listener keeps any existing click handler on the label.
		if (listener != null) {
			title_left.setOnClickListener(listener);
		}
	}

	public void setTitleRightString(String text) {
		title_right.setVisibility(View.VISIBLE);
		title_right.setText(text);
	}

	public void setTitleRightString(String text, float size) {
		title_right.setVisibility(View.VISIBLE);
		title_right.setText(text);
		title_right.setTextSize(size);
	}

	public void setTitleRightString(String text, float size, int color) {
		title_right.setVisibility(View.VISIBLE);
		title_right.setText(text);
		title_right.setTextSize(size);
		title_right.setTextColor(color);
	}

	public void setTitleRightString(String text, int color, OnClickListener listener) {
		title_right.setVisibility(View.VISIBLE);
		title_right.setText(text);
		title_right.setTextColor(color);
		if (listener != null) {
			title_right.setOnClickListener(listener);
		}
	}

	/**
	 * btnOther2 and the labels keep their visibility.
	 */
	public void cleanBtn() {
		btnBack.setVisibility(View.GONE);
		btnOther.setVisibility(View.GONE);
	};

	public void setOtherBtnBg(int resId, OnClickListener listener) {
		btnOther.setVisibility(View.VISIBLE);
		btnOther.setBackgroundResource(resId);
		if (listener != null)
			btnOther.setOnClickListener(listener);
	}

	public void setBtnOther(int id) {
		btnOther.setVisibility(View.VISIBLE);
		btnOther.setBackgroundResource(id);
	}

	public void setOtherBtnBg(int resid, String text, OnClickListener listener) {
		btnOther.setVisibility(View.VISIBLE);
		btnOther.setBackgroundResource(resid);
		if (listener != null)
			btnOther.setOnClickListener(listener);
	}

	public void setOtherBtn2Bg(int resid, OnClickListener listener) {
		btnOther2.setVisibility(View.VISIBLE);
		btnOther2.setBackgroundResource(resid);
		if (listener != null)
			btnOther2.setOnClickListener(listener);
	}

	public void setOtherBtnBg2(int resid, String names) {
		// A non-empty name removes btnOther2's padding. names must not be null.
		if (!names.equals("")) {
			btnOther2.setPadding(0, 0, 0, 0);
		}
		btnOther2.setBackgroundResource(resid);
	}

	public void setOtherBtnAction(OnClickListener listener) {
		btnOther.setOnClickListener(listener);
	}

	public void setOther2BtnAction(OnClickListener listener) {
		btnOther2.setOnClickListener(listener);
	}

	public ImageView getBtnBack() {
		return btnBack;
	}

	/**
	 * This swaps only the reference this class uses, so the view already in the layout stays where
	 * it is.
	 */
	public void setBtnBack(ImageView btnBack) {
		this.btnBack = btnBack;
	}

	public ImageView getBtnOther() {
		return btnOther;
	}

	public void setBtnOther(ImageView btnOther) {
		this.btnOther = btnOther;
	}

	public void setOtherBtnVisibility(boolean Show) {
		if (Show)
			btnOther.setVisibility(View.VISIBLE);
		else
			btnOther.setVisibility(View.GONE);
	}

	RotateAnimation rotateAnimation;
	RotateAnimation rotateAnimationReverse;

	/**
	 * Both animations pivot on the arrow's centre and keep their end angle, so the arrow stays
	 * turned after 150 ms.
	 */
	private void initAnimation() {
		rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(150L);
		rotateAnimationReverse = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimationReverse.setFillAfter(true);
		rotateAnimationReverse.setDuration(150L);
	}

	/**
	 * This must not run before initAnimation, which the constructor calls last.
	 */
	public void toggle() {
		if (open) {
			imageView.startAnimation(rotateAnimationReverse);
			open = false;
		} else {
			imageView.startAnimation(rotateAnimation);
			open = true;
		}
	}
}
