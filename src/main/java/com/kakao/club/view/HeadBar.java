package com.kakao.club.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 俱乐部页面的标题栏，由 club_head_bar 填充。默认显示返回键，点它关闭所在的 Activity。
 * 左侧另有一块头像区（头像和明星/经纪标识，默认隐藏），标题可换成标题图，右侧有两个按钮和一个搜索图标。
 */
public class HeadBar extends RelativeLayout {

    private Context context;
    private RelativeLayout rvBack;
    private RelativeLayout rvLeft;
    private RoundStrokeImageView ivLeftHead;
    private ImageView ivLeftSub;
    private RelativeLayout rvTitle;
    private Button tbRightBtn;
    private Button tbRightBtnTwo;
    private TextView tvTitle;
    private ImageView ivTitle;
    private ImageView imageView;
    private ImageView img_search;

    public HeadBar(Context context) {
        this(context, null);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSelf();
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSelf();
    }

    private void initSelf() {
        LayoutInflater.from(context).inflate(R.layout.club_head_bar, this);
        rvBack = (RelativeLayout) findViewById(R.id.rvBack);
        rvLeft = (RelativeLayout) findViewById(R.id.rvLeft);
        ivLeftHead = (RoundStrokeImageView) findViewById(R.id.ivLeftHead);
        ivLeftSub = (ImageView) findViewById(R.id.ivLeftSub);
        rvTitle = (RelativeLayout) findViewById(R.id.rvTitle);
        tbRightBtn = (Button) findViewById(R.id.tbRightBtn);
        tbRightBtnTwo = (Button) findViewById(R.id.tbRightBtnTwo);
        img_search = (ImageView) findViewById(R.id.img_search);
        tvTitle = (TextView) findViewById(R.id.tbTitleTv);
        ivTitle = (ImageView) findViewById(R.id.ivTitle);
        imageView = (ImageView) findViewById(R.id.arrow_club);
        setBackgroundColor(0xffffffff);
        // 第二个右键只显示文字
        tbRightBtnTwo.setBackgroundResource(0);
        rvBack.setVisibility(View.VISIBLE);
        rvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    public void setTitleTvString(String text) {
        tvTitle.setText(text);
    }

    public void setTitleTvString(int textResId) {
        tvTitle.setText(textResId);
    }

    /**
     * true：显示标题图，隐藏标题文字
     */
    public void setTitleImage(boolean show) {
        ivTitle.setVisibility(show ? VISIBLE : GONE);
        tvTitle.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * 标题区左右两边留出的距离，单位 dp
     */
    public void setTitleMargin(int marginDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                getResources().getDisplayMetrics());
        LayoutParams params = (LayoutParams) rvTitle.getLayoutParams();
        params.leftMargin = px;
        params.rightMargin = px;
        rvTitle.setLayoutParams(params);
    }

    /**
     * 标题旁的下拉箭头
     */
    public void setImgView(boolean show) {
        imageView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setArrowBg(int resid) {
        imageView.setBackgroundResource(resid);
    }

    public void setRightBtn(boolean show) {
        tbRightBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightBtnBg(int resid) {
        tbRightBtn.setBackgroundResource(resid);
    }

    public void setBtnAction(OnClickListener listener) {
        tbRightBtn.setOnClickListener(listener);
    }

    public void setRightBtnTwo(boolean show) {
        tbRightBtnTwo.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightBtnTwoString(String text) {
        tbRightBtnTwo.setText(text);
    }

    public void setRightBtnTwoString(int textResId) {
        tbRightBtnTwo.setText(textResId);
    }

    /**
     * 半透明的按钮不能点，透明度回到 1 才能点
     */
    public void setRightBtnTwoAlpha(float alpha) {
        tbRightBtnTwo.setAlpha(alpha);
        tbRightBtnTwo.setClickable(tbRightBtnTwo.getAlpha() == 1);
    }

    public void setBtnTwoAction(OnClickListener listener) {
        tbRightBtnTwo.setOnClickListener(listener);
    }

    public void setSearchImg(boolean show) {
        img_search.setVisibility(show ? VISIBLE : GONE);
    }

    public void setSearchImgBg(int resid) {
        img_search.setBackgroundResource(resid);
    }

    public void setSearchImgAction(OnClickListener listener) {
        img_search.setOnClickListener(listener);
    }

    /**
     * 左侧头像区（默认隐藏）
     */
    public RelativeLayout getLeftLayout() {
        return rvLeft;
    }

    public RoundStrokeImageView getLeftImageView() {
        return ivLeftHead;
    }

    /**
     * 头像右下角的明星/经纪标识
     */
    public ImageView getLeftSubImageView() {
        return ivLeftSub;
    }
}
