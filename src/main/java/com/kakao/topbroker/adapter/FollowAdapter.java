/*
 * Renders one row per follow-record day: the date is split into year, month, day and weekday, and
 * that day's entries appear in a nested list driven by a FollowContentAdapter. Rows are recycled
 * through a ViewHolder stored as the view's tag, so the binding in getItemView runs on every call
 * and has to set every field.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.DateUtil;
import com.kakao.topbroker.vo.FollowRecordBean;
import com.kakao.topbroker.widget.MyListView;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

import java.util.List;

public class FollowAdapter extends AdapterListeners<FollowRecordBean> {
    public FollowAdapter(Context mContext, Handler mHandler) {
        super(mContext, mHandler);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        FollowRecordBean mFollowRecordBean = getItem(i);
        ViewHolder mViewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_follow, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        // The time is split on dashes, e.g. "24-03-15" gives year "24", month "03" and day "15";
        // fewer than three parts makes timeArr[2] throw. The same string is also parsed with
        // pattern yy-MM-dd to get the weekday.
        String[] timeArr = mFollowRecordBean.getTime().split("-");
        String week = DateUtil.getWeekday(DateUtil.parse("yy-MM-dd", mFollowRecordBean.getTime()));
        mViewHolder.tvWeek.setText(mContext.getString(R.string.tb_week, week));
        mViewHolder.tvDay.setText(timeArr[2]);
        mViewHolder.tvYearMonth.setText(mContext.getString(R.string.tb_year_mouth, timeArr[0], timeArr[1]));
        List<FollowRecordBean.ListBean> followRecords = mFollowRecordBean.getList();
        // A new child adapter is built on each call, so the nested list shows this day's records
        // even when the row view is reused.
        FollowContentAdapter followContentAdapter = new FollowContentAdapter(mContext, mHandler);
        followContentAdapter.setItems(followRecords);
        mViewHolder.lvFollowContent.setAdapter(followContentAdapter);
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.tv_day)
        TextView tvDay;
        @Bind(R.id.tv_line)
        TextView tvLine;
        @Bind(R.id.tv_week)
        TextView tvWeek;
        @Bind(R.id.tv_year_month)
        TextView tvYearMonth;
        @Bind(R.id.lv_follow_content)
        MyListView lvFollowContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
