/*
 * Shows the modules of one configured home section as cards, each with an image, a title, an
 * optional subtitle and a video marker. Mode 1 sizes the cards for a two-column grid, and any
 * other mode sizes them for a horizontal list. Card margins come from init, which reads a
 * dimension resource and converts dp to pixels. Image height is always two thirds of the card
 * width.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.HomeAppConfigModule;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

public class HomeConfiguredInfoAdapter extends CommonRecyclerviewAdapter {

    private int columnCount = 1;
    private boolean flag = false;

    /**
     * Filled by init: left and right both come from the same home margin dimen, and gap is half of
     * 15dp with integer division, so 45px becomes 22.
     */
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int gap = 0;

    // 1: 两列网格，其它: 横向列表
    private int layoutMode = 2;

    public HomeConfiguredInfoAdapter(Context context, int layOutMode) {
        super(context, R.layout.item_home_configured_info);
        this.layoutMode = layOutMode;
        // Runs after super because it reads resources through mContext.
        init();
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object data, int position) {
        // Items must be HomeAppConfigModule; any other type fails the cast.
        bindItem(holder, (HomeAppConfigModule) data, position);
    }

    protected void bindItem(ViewRecycleHolder holder, final HomeAppConfigModule data, int position) {

        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        ImageView img = holder.getView(R.id.img);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();

        // Image height is width * sHeight / (sHeight + sWidth), which is two thirds of the width;
        // a width of 488 gives a height of 325.
        int sWidth = 1;
        int sHeight = 2;


        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img.getLayoutParams();


        if (layoutMode == 1) {


            // Even positions are left-column cards that take the left screen margin, and odd
            // positions are right-column cards that take the right margin.
            int columnIndex = position % 2;

            if (columnIndex == 0) {
                params.setMargins(leftMargin, 0, gap, 0);
            } else if (columnIndex == 1) {
                params.setMargins(gap, 0, rightMargin, 0);
            } else {
                params.setMargins(gap, 0, gap, 0);
            }

            // Two cards share the screen width minus both margins and two gaps; with 1080px, 30px
            // margins and a 22px gap, the width is (1080 − 60 − 44) / 2 = 488.
            params.width = (AbScreenUtil.getScreenWidth() - leftMargin - rightMargin - 2 * gap) / 2;
            imgParams.width = params.width;
            imgParams.height = params.width * sHeight / (sHeight + sWidth);

        } else {

            // The first card takes the left margin, the last card takes the right margin, and
            // cards in between get a gap on both sides.
            if (position == 0) {
                params.setMargins(leftMargin, 0, gap, 0);
            } else if (position == getItemCount() - 1) {
                params.setMargins(gap, 0, rightMargin, 0);
            } else {
                params.setMargins(gap, 0, gap, 0);
            }

            // Sizes cards so about two fit across; with 1080px, a 30px left margin, a 22px gap and
            // 15dp = 45px, the width is (1080 − 30 − 88 − 45) / 2 = 458.
            params.width = (AbScreenUtil.getScreenWidth() - leftMargin - 4 *gap - AbScreenUtil.dp2px(15.0F)) /2;
            imgParams.width = params.width;
            imgParams.height = params.width * sHeight / (sHeight + sWidth);



        }

        rlContent.setLayoutParams(params);

        holder.setText(R.id.title, data.getTitle());
        holder.setText(R.id.sub_title, data.getSubTitle());
        // The subtitle is hidden when empty, and the video marker follows isVideo.
        holder.setVisible(R.id.sub_title, !TextUtils.isEmpty(data.getSubTitle()));
        holder.setVisible(R.id.img_video, data.isVideo());

        AbImageDisplay.displayImage(data.getCoverUrl(), holder.getView(R.id.img));
    }

    private void init() {
        leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.home_margin_configured_left_right);
        rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.home_margin_configured_left_right);
        gap = AbScreenUtil.dp2px(15.0F) / 2;
    }
}
