/*
 * Builds a filter-bar item in code: a single-line title that ellipsizes after about 5 ems,
 * followed by an 8 dp arrow. Two flags drive its look, and every change goes through updateState.
 * selected comes from setTitle, while expanded comes from expand and collapse. Either flag
 * switches the text and arrow to the highlighted resources, but only expanded turns the arrow by
 * 180 degrees.
 */
package com.common.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;

/**
 * 列表筛选条上的一项：标题文字和箭头。选中了条件时文字为高亮色，展开筛选弹窗时箭头朝上。
 */
public class DataSelectTitle extends LinearLayout {

    private TextView titleText;
    private ImageView arrowImage;

    private boolean selected;
    private boolean expanded;

    public DataSelectTitle(Context context) {
        super(context);
        init(context);
    }

    public DataSelectTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataSelectTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setSingleLine(true);
        titleText.setMaxEms(5);
        titleText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowImage = new ImageView(context);
        arrowImage.setImageResource(R.drawable.common_select_arrow_down);
        // 8 dp in pixels, e.g. 16 on a density-2 screen; it is used for the arrow's sides and,
        // halved, for the gap before it.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        LayoutParams arrowParams = new LayoutParams(size, size);
        arrowParams.leftMargin = size / 2;
        addView(arrowImage, arrowParams);

        // Applies the initial look, unselected and collapsed.
        updateState();
    }

    /**
     * 设置标题
     *
     * @param selected 是否选了条件（高亮）
     */
    public void setTitle(String title, boolean selected) {
        // The title and the selected flag are always set together, so a caller changing only the
        // text must pass the current flag again.
        titleText.setText(title);
        this.selected = selected;
        updateState();
    }

    /**
     * 展开（弹窗显示时）
     */
    public void expand() {
        expanded = true;
        updateState();
    }

    /**
     * 收起（弹窗关闭时）
     */
    public void collapse() {
        expanded = false;
        updateState();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void updateState() {
        // Selected but collapsed is highlighted with the arrow down; expanded is highlighted with
        // the arrow up, whatever the selected flag is.
        boolean highlight = selected || expanded;
        titleText.setTextColor(getResources().getColor(highlight ? R.color.sys_blue : R.color.sys_grey_1));
        arrowImage.setImageResource(highlight ? R.drawable.common_select_arrow_down_selected : R.drawable.common_select_arrow_down);
        arrowImage.setRotation(expanded ? 180 : 0);
    }
}
