/*
 * Binds one row per visit in a timeline: the visit moment, how long the visitor stayed, a
 * connecting line and a dot. The first row gets a blue dot and the others grey, and the last row
 * hides its line so the timeline ends there.
 */
package com.kakao.topbroker.control.microstore.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.kakao.topbroker.control.microstore.utils.TimeUtils;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 类描述：时间
 */
public class VisitTimeAdapter extends CommonRecyclerviewAdapter {

    public VisitTimeAdapter(Context context) {
        super(context, R.layout.item_visit_record_time);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, Object item, int position) {
        bindDetail(holder, (CustomerHouseShare.HouseShareVisitDetail) item, position);
    }

    protected void bindDetail(ViewRecycleHolder holder, CustomerHouseShare.HouseShareVisitDetail item, int i) {
        holder.setText(R.id.tv_moment, AbDateUtil.formatDate(item.getCreateTime(), "MM/dd HH:mm:ss"));
        // The stay time goes through TimeUtils.formatHms into the visitor_interval_time pattern,
        // the same pattern VisitorAdapter uses.
        holder.setText(R.id.tv_standing_time,
                String.format(mContext.getResources().getString(R.string.visitor_interval_time), TimeUtils.formatHms(item.getVisitTime())));
        // Both branches set visibility because rows are recycled; with a single item, row 0 is
        // also the last, so it gets a blue dot and no line.
        if (i == getItemCount() - 1) {
            holder.setVisible(R.id.line,false);
        } else {
            holder.setVisible(R.id.line,true);
        }
        if (i == 0) {
            holder.setBackgroundRes(R.id.iv_point,R.drawable.bg_visit_point_blue);
        } else {
            holder.setBackgroundRes(R.id.iv_point,R.drawable.bg_visit_point_gray);
        }
    }
}
