/*
 * Base class for house-card chat messages that share the im_custom_common_house layout.
 * inflateContentView binds the six protected views. Subclasses call super.bindContentView to get
 * the side-dependent bubble and the long-click listener on rlBg, and then fill the views and click
 * target from their own parsed data. append joins the parts of the subtitle.
 */
package com.obratro.im.custom.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

public abstract class ViewCommonHouse extends MsgViewHolderBase {

    protected TextView tvTitle;
    protected ImageView ivHouseImage;
    protected TextView tvHousePrice;
    protected TextView tvHouseDescribe;
    protected TextView tvHouseTag;
    protected RelativeLayout rlBg;

    public ViewCommonHouse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int leftBackground() {
        // These return 0 rather than a drawable id, because the bubble is set on rlBg in
        // bindContentView instead.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_custom_common_house;
    }

    @Override
    protected void inflateContentView() {
        // Every id must exist in im_custom_common_house. Subclasses read these fields only after
        // this has run.
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivHouseImage = (ImageView) findViewById(R.id.iv_logo);
        tvHousePrice = (TextView) findViewById(R.id.tv_price);
        tvHouseDescribe = (TextView) findViewById(R.id.tv_dec);
        tvHouseTag = (TextView) findViewById(R.id.tv_house_tag);
    }

    @Override
    protected void bindContentView() {
        // The background is set on every bind, so a reused holder never keeps the other side's
        // bubble.
        if (isReceivedMessage()) {
            rlBg.setBackgroundResource(R.drawable.bg_msg_left);
        } else {
            rlBg.setBackgroundResource(R.drawable.bg_msg_right_white);
        }

        // longClickListener comes from the base class. Attaching it here makes a long press on the
        // card itself work.
        rlBg.setOnLongClickListener(longClickListener);
    }

    /**
     * Joins two parts with one space and drops an empty or null side. For example, ("", "A") gives
     * "A", ("A", null) gives "A", and ("A", "B") gives "A B". If both sides are empty, other is
     * returned as is.
     */
    protected String append(String source, String other){
        if(TextUtils.isEmpty(source)){
            return other;
        }
        if(TextUtils.isEmpty(other)){
            return source;
        }
        return source+" "+other;
    }
}
