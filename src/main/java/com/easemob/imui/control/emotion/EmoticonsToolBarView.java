/*
 * Builds the horizontal strip of set icons under the emoticon panel. A scrolling inner row holds
 * one button per emoticon set, and optional fixed views sit outside the scroll area at either end.
 * setBuilder rebuilds the row from the builder's set list, and addData appends a button from a
 * drawable resource. Both go through newToolBtn, which fixes each button's index when it is
 * created. A click reports that index to the listener, and setToolBtnSelect recolors every button
 * and scrolls the chosen one into view.
 */
package com.easemob.imui.control.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.imui.control.emotion.I.IEmoticonsKeyboard;
import com.easemob.imui.control.emotion.bean.EmoticonSetBean;
import com.easemob.imui.control.emotion.inputbottom.Utils;
import com.easemob.imui.control.emotion.utils.EmotionConfigueUtils;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板底部的工具栏：每个表情组一个图标，点击切到该组；两端可放固定的按钮
 */
public class EmoticonsToolBarView extends LinearLayout implements IEmoticonsKeyboard {
    /**
     * Width of each set button in dp, converted to px per button: 60 dp at density 2.0 gives 120
     * px.
     */
    private static final int ITEM_WIDTH_DP = 60;

    private final HorizontalScrollView mScrollView;
    private final LinearLayout mItemsLayout;
    /**
     * Set buttons in creation order. A button's index here is the position it reports on click, so
     * this list must stay in step with the children of mItemsLayout.
     */
    private final List<View> mToolBtnList = new ArrayList<View>();
    private OnToolBarItemClickListener mItemClickListener;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(HORIZONTAL);
        mScrollView.addView(mItemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 lets the scroll area take whatever width the views from
        // addFixedView leave free.
        addView(mScrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        // Clearing both the row and the list restarts the indices at 0, so the first set's button
        // reports position 0 again.
        mItemsLayout.removeAllViews();
        mToolBtnList.clear();
        if (builder != null && builder.getBuilder() != null) {
            for (EmoticonSetBean set : builder.getBuilder().getEmoticonSetBeanList()) {
                ImageView icon = newToolBtn();
                EmotionConfigueUtils.displayImageFromDrawable(set.getIconUri(), icon);
            }
        }
        // With no sets the list is empty, so the loop and the scroll below are both skipped.
        setToolBtnSelect(0);
    }

    /**
     * 加一个以drawable资源为图标的按钮
     */
    public void addData(int rec) {
        ImageView icon = newToolBtn();
        icon.setImageResource(rec);
    }

    private ImageView newToolBtn() {
        ImageView icon = new ImageView(getContext());
        int padding = Utils.dip2px(getContext(), 8);
        icon.setPadding(padding, padding, padding, padding);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Read before the button is added below, so it equals the button's index in mToolBtnList:
        // the third button created reports 2.
        final int position = mToolBtnList.size();
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onToolBarItemClick(position);
                }
            }
        });
        mItemsLayout.addView(icon, new LayoutParams(Utils.dip2px(getContext(), ITEM_WIDTH_DP), LayoutParams.MATCH_PARENT));
        mToolBtnList.add(icon);
        return icon;
    }

    /**
     * 固定的按钮：放在滚动区左边或右边
     */
    public void addFixedView(View view, boolean isLeft) {
        if (isLeft) {
            addView(view, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setToolBtnSelect(int select) {
        for (int i = 0; i < mToolBtnList.size(); i++) {
            mToolBtnList.get(i).setBackgroundResource(i == select ? R.color.im_toolbar_btn_select : R.color.im_toolbar_btn_normal);
        }
        // An out-of-range value such as -1 still resets every button to the normal color, but
        // nothing is scrolled.
        if (select >= 0 && select < mToolBtnList.size()) {
            final View selected = mToolBtnList.get(select);
            // Posted rather than run at once, so a button added in the same pass (as setBuilder
            // does) can be laid out before its getLeft is read.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(selected.getLeft(), 0);
                }
            });
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(int position);
    }
}
