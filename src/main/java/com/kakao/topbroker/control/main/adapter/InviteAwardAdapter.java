/*
 * Lists invite rewards with one delegate that accepts every item. Each row shows the reward's name
 * on a rounded colored label, its description, its picture, and a corner tag image that appears
 * only when a tag URL is present.
 */
package com.kakao.topbroker.control.main.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.InviteAwardInfo;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;

public class InviteAwardAdapter extends MultiItemTypeRecyclerAdapter<InviteAwardInfo.RewardDetailsBean> {

    public InviteAwardAdapter(Context context) {
        super(context);
        // Because isForViewType always returns true, every row uses the item_invite_award layout.
        addItemViewDelegate(new ItemViewDelegate<InviteAwardInfo.RewardDetailsBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_invite_award;
            }

            @Override
            public boolean isForViewType(InviteAwardInfo.RewardDetailsBean item, int position) {
                // No filtering by item or position is done.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, InviteAwardInfo.RewardDetailsBean item, int position) {
                holder.setText(R.id.tv_award_name,item.getName());
                holder.setText(R.id.tv_award_info,item.getDesc());
                //标签
                GradientDrawable drawable = new AbDrawableUtil(mContext).setColorRes(R.color.colorPrimaryBackground).setCornerRadius(13).getDrawable();
                // A new rounded background is built on each bind, with a corner radius of 13
                // passed to AbDrawableUtil.
                holder.getView(R.id.tv_award_name).setBackgroundDrawable(drawable);

                //根布局
                GradientDrawable drawable1 = new AbDrawableUtil(mContext).setStroke(1, R.color.dividing_line_color).getDrawable();
                // The root layout gets a stroke of width 1 in the divider color, also rebuilt on
                // each bind.
                holder.getView(R.id.rl_main).setBackgroundDrawable(drawable1);

                // The main picture is loaded whatever the URL holds.
                ImageLoaderUtils.loadImage(item.getPicUrl(), (ImageView) holder.getView(R.id.iv_right));

                // Visibility is set both ways because rows are recycled, and the tag image is
                // loaded only when its URL is non-empty.
                if (TextUtils.isEmpty(item.getTagUrl())) {
                    holder.setVisible(R.id.iv_right_top,false);
                }else {
                    holder.setVisible(R.id.iv_right_top,true);
                    ImageLoaderUtils.loadImage(item.getTagUrl(), (ImageView) holder.getView(R.id.iv_right_top));
                }
            }
        });

    }
}
