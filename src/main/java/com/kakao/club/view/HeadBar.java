package com.kakao.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.view.RoundStrokeImageView;

/**
 * 俱乐部页面的标题栏。与 broplatform、second 的标题栏同为 head_view_club：这里继承 second 的 HeadBar（它又是
 * broplatform 的 HeadBar），布局里写这个类，三处的页面都能按各自的类型取用。默认显示返回键，点它关闭所在的 Activity。
 * 另有左侧头像区（头像和明星/经纪标识，默认隐藏）和可换成标题图的标题。
 */
public class HeadBar extends com.kakao.second.view.HeadBar {

    private RelativeLayout rvLeft;
    private RoundStrokeImageView ivLeftHead;
    private ImageView ivLeftSub;
    private RelativeLayout rvTitle;
    private TextView tvTitle;
    private ImageView ivTitle;

    public HeadBar(Context context) {
        this(context, null);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rvLeft = (RelativeLayout) findViewById(R.id.rvLeft);
        ivLeftHead = (RoundStrokeImageView) findViewById(R.id.ivLeftHead);
        ivLeftSub = (ImageView) findViewById(R.id.ivLeftSub);
        rvTitle = (RelativeLayout) findViewById(R.id.rvTitle);
        tvTitle = (TextView) findViewById(R.id.tbTitleTv);
        ivTitle = (ImageView) findViewById(R.id.ivTitle);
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
     * 隐藏返回键、两个右键和搜索图标（标题不动）
     */
    @Override
    public void cleanBtn() {
        getBtnBack().setVisibility(GONE);
        setRightBtn(false);
        setRightBtnTwo(false);
        setSearchImg(false);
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
