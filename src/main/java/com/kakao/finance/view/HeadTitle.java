/*
 * Builds a title bar by inflating a layout into this RelativeLayout and exposing setters for its
 * parts: a back button, a centered title, left and right texts, two extra image buttons and a
 * rotating arrow image. Every constructor reaches intiSelf. It reads styled attributes into
 * fields, inflates the layout, caches the child views, installs a default back button that
 * finishes the hosting Activity, and then applies the stored attributes. After that, callers
 * change the bar through setters that act directly on the cached child views, and through toggle,
 * which flips the arrow between two rotations and records the state in open.
 */
package com.kakao.finance.view;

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

import com.kakao.finance.R;

public class HeadTitle extends RelativeLayout {
    /**
     * Kept so the back-button click handlers can cast it to Activity and finish it, so the bar
     * must be built with an Activity context for those handlers to work.
     */
    private Context context;

    private ImageView btnBack;

    private TextView tvTitle;
    private ImageView btnOther;
    private ImageView btnOther2;
    private TextView tv_line;
    private TextView title_left;
    private TextView title_right;
    private ImageView imageView;
    private int backgroudColor;
    private int titleColor;
    private String title;

    private int titleSize;
    private boolean tvLineShow;
    /**
     * Tracks which rotation the arrow was last sent to, and toggle reads it to pick the next one;
     * writing it from outside makes the next toggle run the wrong animation.
     */
    public boolean open = false;//默认关闭
    /**
     * Built once in initAnimation; they are reused on every toggle.
     */
    RotateAnimation rotateAnimation;
    RotateAnimation rotateAnimationReverse;

    public HeadTitle(Context context) {
        this(context, null);
    }

    public HeadTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public HeadTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        intiSelf(context, attrs);
    }

    private void intiSelf(Context context, AttributeSet attrs){
        this.context = context;

        // Attributes are read before inflation so the fields are filled before the code further
        // down applies them to the inflated views.
        loadAttrs(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children to this view, which is why the
        // findViewById lookups below can find them.
        inflater.inflate(R.layout.head_title_view, this);

        btnBack = (ImageView) findViewById(R.id.title_tbBackBtn);
        tvTitle = (TextView) findViewById(R.id.title_tbTitleTv);
        tv_line = (TextView) findViewById(R.id.title_line);
        btnOther = (ImageView) findViewById(R.id.title_tbOtherBtn);
        btnOther2 = (ImageView) findViewById(R.id.title_tbOtherBtn2);
        title_left = (TextView) findViewById(R.id.title_tbLeftTitle);
        title_right = (TextView) findViewById(R.id.title_tbRightTitle);
        // The call that follows gives the back button the default arrow image and a click handler
        // that finishes the Activity, so a bare HeadTitle already closes its screen.
        setPadding(0, 0, 0, 0);
        // Initialize some properties
        setBackBtnBg(R.drawable.headbar_item_bg, R.string.common_return, R.drawable.btn_back_bg);
        btnOther2.setVisibility(View.VISIBLE);
        btnOther.setVisibility(View.VISIBLE);

        btnOther.setBackgroundDrawable(null);
        imageView=(ImageView)findViewById(R.id.title_arrow);

        // When the title attribute is absent, title is null and the concatenation produces the
        // text "null".
        setTitleTvString(title+"");
        setBackgroundColor(backgroudColor);
        tvTitle.setTextColor(titleColor);
        // The integer read from attributes is passed to TextView.setTextSize, which treats it as
        // sp, so the default 20 becomes 20sp.
        tvTitle.setTextSize(titleSize);
        if (tvLineShow) {
            tv_line.setVisibility(VISIBLE);
        }else
        {
            tv_line.setVisibility(GONE);
        }

        initAnimation();
    }

    /**
     * Falls back to resource colors for the background and title, 20 for the title size, and true
     * for the divider line; recycle must follow the reads because the TypedArray is pooled.
     */
    public void loadAttrs(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadTitleBar);
        backgroudColor=a.getColor(R.styleable.HeadTitleBar_Title_BackgroudColor, context.getResources().getColor(R.color.factionbar_bg));

        titleColor=a.getColor(R.styleable.HeadTitleBar_Title_TitleColor, context.getResources().getColor(R.color.color_consumer));
        title=a.getString(R.styleable.HeadTitleBar_Title_Title);
        tvLineShow=a.getBoolean(R.styleable.HeadTitleBar_Title_ShowLine, true);
        titleSize=a.getInteger(R.styleable.HeadTitleBar_Title_TitleSize, 20);
        a.recycle();
    }

    private void initAnimation(){
        // Pivots on the arrow's own center (0.5, 0.5 relative to self) and turns it 180 degrees in
        // 150 ms; fillAfter keeps the final angle after the animation ends, so the arrow stays
        // flipped.
        rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(150);

        rotateAnimationReverse = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimationReverse.setFillAfter(true);
        rotateAnimationReverse.setDuration(150);

    }

    /**
     * Each call alternates: closed plays 0 to 180 and sets open, open plays 180 to 0 and clears
     * it.
     */
    public void toggle(){
        if(open){
            imageView.startAnimation(rotateAnimationReverse);
            open=false;
        }else{
            imageView.startAnimation(rotateAnimation);
            open=true;
        }
    }

    public void setMiddleClickListener(View.OnClickListener clickListener){
        tvTitle.setOnClickListener(clickListener);
    }

    /**
     * Sets the image, pads it 5px on the left and 10px on the right, and replaces any earlier
     * click handler, including the default finish handler.
     */
    public void setBackBtnBg(int resid, String text, View.OnClickListener clickListener){
        btnBack.setVisibility(VISIBLE);
        btnBack.setImageResource(resid);
        btnBack.setPadding(5,0,10,0);
        btnBack.setOnClickListener(clickListener);
    }

    public void setBackBtnBg(int resid, View.OnClickListener clickListener){
        btnBack.setVisibility(VISIBLE);
        btnBack.setImageResource(resid);
        btnBack.setPadding(5, 0, 10, 0);
        btnBack.setOnClickListener(clickListener);
    }

    /**
     * Only hides the button; passing true leaves its visibility unchanged.
     */
    public void setBackBtnBg(boolean Show){
        if(Show==false){
            btnBack.setVisibility(GONE);
        }
    }
    //添加imageview
    public void setImgView(boolean show){
        // Only reveals the arrow; passing false leaves it as it is.
        if(show==true){
            imageView.setVisibility(View.VISIBLE);
        }
    }
    public void setTitlteImageVeiw(int resid,View.OnClickListener clickListener){
        imageView.setImageResource(resid);
        imageView.setVisibility(View.VISIBLE);
        // A null listener keeps whatever handler the arrow already had.
        if(clickListener!=null)
            imageView.setOnClickListener(clickListener);
    }

    /**
     * Unlike the other overloads, this sets the background rather than the image. The click
     * handler casts context to Activity, so clicking throws ClassCastException if the bar was
     * built with any other kind of Context.
     */
    public void setBackBtnBg(int resid, int text) {
        btnBack.setVisibility(VISIBLE);
        btnBack.setBackgroundResource(resid);

        btnBack.setPadding(8, 0, 0, 0);
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity act = (Activity) context;
                act.finish();
            }
        });
    }

    public void setBackBtnBg(int resId, int text, int arrowId) {
        // isInEditMode is true in the layout editor preview, where the visibility change is
        // skipped.
        if (!isInEditMode()) {
            btnBack.setVisibility(VISIBLE);
        }
        btnBack.setPadding(8, 15, 30, 15);
        btnBack.setImageResource(arrowId);
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity act = (Activity) context;
                act.finish();
            }
        });
    }

    public void setTitleTvBg(int resid) {
            tvTitle.setBackgroundResource(resid);
    }

    public void setTitleTvString(String text) {
            tvTitle.setText(text);
    }
    public String getTitleTvString(){
        return tvTitle.getText().toString();
    }

    public void setTitleTvString(int text) {
            tvTitle.setText(text);
    }

    /**
     * A null listener leaves the title's existing click handler in place.
     */
    public void setTitleTvString(String text, OnClickListener clickListener) {
        tvTitle.setText(text);
        if (clickListener != null) {
            tvTitle.setOnClickListener(clickListener);
        }
    }

    /**
     * size is in sp, as TextView.setTextSize interprets it.
     */
    public void setTitleTvString(String text, float size) {
        tvTitle.setText(text);
        tvTitle.setTextSize(size);
    }

    public void setTitleLeftString(String text) {
        title_left.setVisibility(VISIBLE);
        title_left.setText(text);
    }

    public void setTitleLeftString(String text, float size) {
        title_left.setVisibility(VISIBLE);
        title_left.setText(text);
        title_left.setTextSize(size);
    }

    public void setTitleLeftString(String text, float size, int color){
        title_left.setVisibility(VISIBLE);
        title_left.setText(text);
        title_left.setTextSize(size);
        title_left.setTextColor(color);
    }
    /**
     * Shows the left text first; a null listener keeps any earlier handler.
     */
    public void setTitleLeftString(String text, int color, OnClickListener clickListener){
        title_left.setVisibility(VISIBLE);
        title_left.setText(text);
        title_left.setTextColor(color);
        if(clickListener != null){
        	title_left.setOnClickListener(clickListener);
        }
    }

    public void setTitleRightString(String text) {
        title_right.setVisibility(VISIBLE);
        title_right.setText(text);
    }

    public void setTitleRightString(String text, float size) {
        title_right.setVisibility(VISIBLE);
        title_right.setText(text);
        title_right.setTextSize(size);
    }

    public void setTitleRightString(String text, float size, int color){
        title_right.setVisibility(VISIBLE);
        title_right.setText(text);
        title_right.setTextSize(size);
        title_right.setTextColor(color);
    }
    public void setTitleRightString(String text, int color, OnClickListener clickListener){
        title_right.setVisibility(VISIBLE);
        title_right.setText(text);
        title_right.setTextColor(color);
        if(clickListener != null){
        	title_right.setOnClickListener(clickListener);
        }
    }
    /**
     * Hides only the back button and the first extra button; btnOther2 and the texts keep their
     * visibility.
     */
    public void cleanBtn() {
        btnBack.setVisibility(GONE);
        btnOther.setVisibility(GONE);
    }

    /**
     * A null listener keeps the current handler, so this can change only the image.
     */
    public void setOtherBtnBg(int resid, OnClickListener clickListener) {
            btnOther.setVisibility(VISIBLE);
            btnOther.setBackgroundResource(resid);

        if (clickListener != null) {
            btnOther.setOnClickListener(clickListener);
        }
    }

    public void setBtnOther(int resid) {
        btnOther.setVisibility(VISIBLE);
        btnOther.setBackgroundResource(resid);
    }

    public void setOtherBtnBg(int resid, String text, OnClickListener clickListener) {
        btnOther.setVisibility(VISIBLE);
        btnOther.setBackgroundResource(resid);

        if (clickListener != null) {
            btnOther.setOnClickListener(clickListener);
        }
    }

    public void setOtherBtn2Bg(int resid, OnClickListener clickListener) {
        btnOther2.setVisibility(VISIBLE);
        btnOther2.setBackgroundResource(resid);

        if (clickListener != null) {
            btnOther2.setOnClickListener(clickListener);
        }
    }

    /**
     * names must be non-null because equals is called on it; any non-empty value removes the
     * button's padding. Visibility is not changed here.
     */
    public void setOtherBtnBg2(int resid, String names) {
        if (!names.equals("")) {
            btnOther2.setPadding(0, 0, 0, 0);
        }

        btnOther2.setBackgroundResource(resid);
    }

    /**
     * Unlike setOtherBtnBg, passes the listener through even when null, so null replaces the
     * current handler.
     */
    public void setOtherBtnAction(OnClickListener clickListenter) {
        btnOther.setOnClickListener(clickListenter);
    }

    public void setOther2BtnAction(OnClickListener clickListenter) {
        btnOther2.setOnClickListener(clickListenter);
    }

    public ImageView getBtnBack() {
        return btnBack;
    }

    /**
     * Only swaps the cached reference; the inflated view stays in the layout, and later
     * back-button setters act on the view passed here.
     */
    public void setBtnBack(ImageView btnBack) {
        this.btnBack = btnBack;
    }

    public ImageView getBtnOther() {
        return btnOther;
    }

    public void setBtnOther(ImageView btnOther) { this.btnOther = btnOther; }
}
