/*
 * Binds one visitor row from a HouseShareDetailDTO: avatar, nickname, view count, update time,
 * longest visit time and at most one tag. The phone and intention tags never show together, and
 * the phone tag takes precedence.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.HouseShareDetailDTO;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 类描述：访客
 */
public class VisitorAdapter extends CommonRecyclerviewAdapter {


    public VisitorAdapter(Context context) {
        super(context, R.layout.item_visitor);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindVisitor(holder, (HouseShareDetailDTO) item, position);
    }

    protected void bindVisitor(ViewRecycleHolder holder, HouseShareDetailDTO item, int position) {
        AbImageDisplay.displayImage(item.getHeadImgUrl(), (ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_name, item.getNickName());
        Resources res = mContext.getResources();
        // visit_num is a format pattern filled with the view count and rendered via Html.fromHtml,
        // so the resource may carry markup.
        String numStr = String.format(res.getString(R.string.visit_num), item.getViewNum());
        TextView tvNum = (TextView) holder.getView(R.id.tv_num);
        tvNum.setText(Html.fromHtml(numStr));

        // The update time is shown exactly as the DTO supplies it, with no formatting.
        holder.setText(R.id.tv_time, item.getUpdateTime());
        // isCall of exactly 1 shows only the phone tag, even when isFavor is positive; otherwise
        // any positive isFavor shows the intention tag, and neither shows if both tests fail.
        // Every branch sets both tags because rows are recycled.
        if (item.getIsCall() == 1) {
            holder.setVisible(R.id.tv_tag_phone, true);
            holder.setVisible(R.id.tv_tag_intention, false);
        } else {
            if (item.getIsFavor() > 0) {
                holder.setVisible(R.id.tv_tag_intention, true);
                holder.setVisible(R.id.tv_tag_phone, false);
            } else {
                holder.setVisible(R.id.tv_tag_intention, false);
                holder.setVisible(R.id.tv_tag_phone, false);
            }
        }
        // The longest visit time goes through TimeUtils.formatHms into the same
        // visitor_interval_time pattern that VisitTimeAdapter uses for each visit.
        holder.setText(R.id.tv_interval_time, String.format(mContext.getResources().getString(R.string.visitor_interval_time), TimeUtils.formatHms(item.getMaxVisitTime())));
    }
}
