/*
 * Shows followed items as cards with a name, a scaled picture and an optional deal hint, using a
 * single delegate that accepts every row.
 */
package com.kakao.topbroker.control.main.adapter;

import com.kakao.topbroker.bean.get.AttentionListBean;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.common.support.utils.AbImageDisplay;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.kakao.topbroker.R;

import java.util.List;

public class AttentionAdapter extends MultiItemTypeRecyclerAdapter<AttentionListBean.AttentionVOSBean> {

    protected AttentionAdapter() {
        super(null);
    }

    static class AttentionDelegate implements ItemViewDelegate<AttentionListBean.AttentionVOSBean> {
        AttentionDelegate() {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_nearby_and_recommend_recycler;
        }

        @Override
        public boolean isForViewType(AttentionListBean.AttentionVOSBean item, int position) {
            // Accepts every item, so all rows use this one layout.
            return true;
        }


        @Override
        public void convert(ViewRecycleHolder holder, AttentionListBean.AttentionVOSBean dto, int position) {
            holder.setText(R.id.tv_building_name, dto.getAttentionName());
            ImageView imageView = (ImageView) holder.getView(R.id.icon);
            // The picture is requested at a 600 by 400 source size and shown at half of the screen
            // width minus 30dp; on a 1080px screen where 30dp is 90px, that is (1080 - 90) / 2 =
            // 495px.
            AbImageDisplay.displayScaled(imageView, 600, 400, (AbScreenUtil.getScreenWidth() - AbScreenUtil.dip2px(30)) / 2, dto.getAttentionPicUrl());
            List<AttentionListBean.AttentionVOSBean.AttentionTagVOSBean> tagVOS = dto.getAttentionTagVOS();
            TextView tvDealLabel = (TextView) holder.getView(R.id.tv_deal_label);
            tvDealLabel.setVisibility(View.VISIBLE);
            // The deal label is shown and tc_label is hidden on every bind, whatever the tags
            // hold.
            holder.setVisible(R.id.tc_label, false);
            // When tags are present, the first tag's remark is wrapped in an orange font tag,
            // placed into the hint template and parsed as HTML, so only the remark appears in
            // orange.
            if (AbPreconditions.isNotEmpty(tagVOS)) {
                tvDealLabel.setText(Html.fromHtml(String.format(BaseLibConfig.getString(R.string.well_choose_attention_hint),
                        "<font color='#ff801a'>" + tagVOS.get(0).getRemark() + "</font>")));
            }
        }
    }
}
