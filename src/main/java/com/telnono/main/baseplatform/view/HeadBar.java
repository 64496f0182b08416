/*
 * Custom title bar built from the head_view layout. It holds a back button, a centre title with an
 * arrow, a right text button, a left text and up to three image buttons. Construction reads the
 * title, colour, size and line attributes, inflates the layout into this view, then applies them.
 * It also installs a back button that finishes the hosting Activity. Public setters afterwards
 * change single children, and toggle rotates the arrow between two prepared animations while
 * tracking the open flag.
 */
package com.telnono.main.baseplatform.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;

public class HeadBar extends RelativeLayout {
    //头条自定义属性
    private int backgroudColor;
    private String title;
    private int titleColor;
    private boolean tvLineShow;
    private int titleSize;

    /**
     * Arrow state flipped by toggle; setting it directly changes which animation the next toggle
     * plays but does not rotate the arrow.
     */
    public boolean open = false;
    /**
     * Kept for the back-button listeners, which cast it to Activity, so those setters need a
     * HeadBar created with an Activity context.
     */
    private Context context;
    private ImageView btnBack;
    private ImageView imageView;

    private TextView tvTitle, tv_line,tvRightBtn,tvLeftText;
    private ImageView btnOther;
    private ImageView btnOther2;
    private ImageView btnHeightAll;
    /**
     * Both are built once in initAnimation and reused by toggle.
     */
    RotateAnimation rotateAnimation, rotateAnimationReverse;

    public HeadBar(Context context) {
        this(context, null);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All three constructors end here, the shorter ones passing null attrs and a zero style.
        intiSelf(context, attrs);
    }

    //初始化
    private void intiSelf(final Context context, AttributeSet attrs) {
        this.context = context;

        // Must run before the setters below, which apply the title, colours, size and line flag
        // from the fields it fills.
        loadAttrs(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.head_view, this);

        btnBack = (ImageView) findViewById(R.id.tbBackBtn);
        tvTitle = (TextView) findViewById(R.id.tbTitleTv);
        tvRightBtn=(TextView)findViewById(R.id.tvRightBtn);
        tvLeftText=(TextView)findViewById(R.id.tbLeftTitle);
        tv_line = (TextView) findViewById(R.id.tv_line);
        btnOther = (ImageView) findViewById(R.id.tbOtherBtn);
        btnOther2 = (ImageView) findViewById(R.id.tbOtherBtn2);
        btnHeightAll = (ImageView) findViewById(R.id.tbOtherBtnHeightAll);

        this.setPadding(0, 0, 0, 0);
        // The default back button comes from the arrowId overload: it shows ico_back and finishes
        // the Activity on click.
        setBackBtnBg(R.drawable.headbar_item_bg, R.string.common_return, R.drawable.ico_back);

        btnOther2.setVisibility(View.VISIBLE);
        btnOther.setVisibility(View.VISIBLE);
        btnOther.setBackgroundDrawable(null);
        imageView = (ImageView) findViewById(R.id.arrow);
        setTitleTvString(title + "");
        setBackgroundColor(backgroudColor);
        tvTitle.setTextColor(titleColor);
        // setTextSize(float) reads the value as scaled pixels, so the default of 20 means 20sp.
        tvTitle.setTextSize(titleSize);

        if (tvLineShow) {
            tv_line.setVisibility(View.VISIBLE);
        } else {
            tv_line.setVisibility(View.GONE);
        }

        initAnimation();
    }

    //属性
    public void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HeadBar);
        // Defaults when an attribute is absent: white background, black title, line shown, size
        // 20; hTitle has no default and may be null.
        backgroudColor = typedArray.getColor(R.styleable.HeadBar_hBackgroudColor, context.getResources().getColor(R.color.white));
        titleColor = typedArray.getColor(R.styleable.HeadBar_hTitleColor, context.getResources().getColor(R.color.black));
        title = typedArray.getString(R.styleable.HeadBar_hTitle);
        tvLineShow = typedArray.getBoolean(R.styleable.HeadBar_hShowLine, true);
        titleSize = typedArray.getInteger(R.styleable.HeadBar_hTitleSize, 20);
        typedArray.recycle();
    }

    private void initAnimation() {
        // Rotation from 0 to 180 degrees about the arrow's centre over 150 ms; fillAfter keeps the
        // final angle, so the arrow stays flipped until the reverse animation runs.
        rotateAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(150);

        rotateAnimationReverse = new RotateAnimation(180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationReverse.setFillAfter(true);
        rotateAnimationReverse.setDuration(150);
    }

    public void toggle() {
        // Example: with open false, a call plays 0 to 180 and sets open true; the next call plays
        // 180 to 0 and sets it false.
        if (open) {
            imageView.startAnimation(rotateAnimationReverse);
            open = false;
        } else {
            imageView.startAnimation(rotateAnimation);
            open = true;
        }
    }

    //设置事件
    public void setMiddleClickListener(OnClickListener o) {
        tvTitle.setOnClickListener(o);
    }

    //设置返回按钮
    public void setBackBtnBg(int resid, String text, OnClickListener listener) {
        // Uses the caller's listener instead of finishing the Activity, and sets the image rather
        // than the background; padding is in pixels.
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setImageResource(resid);
        btnBack.setPadding(5, 0, 10, 0);
        btnBack.setOnClickListener(listener);
    }

    public void setBackBtnBg(boolean Show) {
        // Only hides; passing true leaves the current visibility unchanged.
        if (!Show) {
            btnBack.setVisibility(View.GONE);
        }
    }

    public void setImgView(boolean Show) {
        if (Show) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setImgView(int resId) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(resId);
    }

    public void setBackBtnBg(int resid, int text) {
        btnBack.setVisibility(View.VISIBLE);
        // Sets the background resource rather than the image; a click finishes the Activity held
        // in context.
        btnBack.setBackgroundResource(resid);
        btnBack.setPadding(8, 0, 0, 0);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        });

    }

    public void setBackBtnBg(int resId, int text, int arrowId) {

        // Visibility is left alone in the layout editor preview; padding, image and listener are
        // still applied.
        if (!isInEditMode()) {
            btnBack.setVisibility(View.VISIBLE);
        }
        btnBack.setPadding(8, 15, 30, 15);
        btnBack.setImageResource(arrowId);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

    public void setTitleTvString(int text) {
        tvTitle.setText(text);
    }

    public void setTitleTvString(String text, float size) {
        tvTitle.setText(text);
        tvTitle.setTextSize(size);
    }

    public void cleanBtn() {
        // Hides the back button and the first other button only; btnOther2, btnHeightAll and the
        // text buttons keep their state.
        btnBack.setVisibility(View.GONE);
        btnOther.setVisibility(View.GONE);
    }

    public void setOtherBtnBg(int resid, OnClickListener listener) {
        btnOther.setVisibility(View.VISIBLE);
        btnOther.setBackgroundResource(resid);
        // A null listener keeps whatever listener was set before.
        if (listener != null) {
            btnOther.setOnClickListener(listener);
        }

    }

    public void setOtherBtnBg(int resid, String text, OnClickListener listener) {
        btnOther.setVisibility(View.VISIBLE);
        btnOther.setBackgroundResource(resid);
        if (listener != null) {
            btnOther.setOnClickListener(listener);
        }

    }

    public void setBtnHeightAllSrc(int resid, OnClickListener listener) {
        btnHeightAll.setVisibility(View.VISIBLE);
        // Sets the image source, not the background as the other button setters do.
        btnHeightAll.setImageResource(resid);
        if (listener != null) {
            btnHeightAll.setOnClickListener(listener);
        }

    }

    public void setOtherBtn2Bg(int resid, OnClickListener listener) {
        btnOther2.setVisibility(View.VISIBLE);
        btnOther2.setBackgroundResource(resid);
        if (listener != null) {
            btnOther2.setOnClickListener(listener);
        }

    }

    public void setOtherBtnBg2(int resid, String names) {
        // names must not be null, since equals is called on it; a non-empty value removes
        // btnOther2's padding, an empty one keeps it.
        if (!names.equals("")) {
            btnOther2.setPadding(0, 0, 0, 0);
        }
        btnOther2.setBackgroundResource(resid);
    }

    public void setOtherBtnAction(OnClickListener listener) {
        // Unlike setOtherBtnBg, null is passed straight to the view.
        btnOther.setOnClickListener(listener);
    }

    public void setOther2BtnAction(OnClickListener listener) {
        btnOther2.setOnClickListener(listener);
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    public void setBtnBack(ImageView btnBack) {
        // Replaces only the field; the inflated back button stays in the layout, and later setters
        // act on the new view.
        this.btnBack = btnBack;
    }

    public ImageView getBtnOther() {
        return btnOther;
    }

    public void setTvRight(String text,OnClickListener onClickListener){
        tvRightBtn.setText(text);
        tvRightBtn.setVisibility(VISIBLE);
        tvRightBtn.setOnClickListener(onClickListener);
    }
    public void setTvRight(String text,int color,OnClickListener onClickListener){
        tvRightBtn.setText(text);
        tvRightBtn.setTextColor(color);
        tvRightBtn.setVisibility(VISIBLE);
        tvRightBtn.setOnClickListener(onClickListener);
    }
    public void setTvLeftText(String text,int color,OnClickListener onClickListener){
        tvLeftText.setText(text);
        tvLeftText.setTextColor(color);
        tvLeftText.setVisibility(VISIBLE);
        tvLeftText.setOnClickListener(onClickListener);
    }
}
