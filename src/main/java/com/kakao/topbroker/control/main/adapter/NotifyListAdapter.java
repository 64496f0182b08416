package com.kakao.topbroker.control.main.adapter;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.NotifyBean;
import com.dorvono.dorvono.utils.LocaleUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

/**
 * 通知列表. Each row shows title, content, time and a red dot while unread. Notices of biz type 3
 * are laid out as cards with the time above them, in the wider gap the list leaves for that
 * type; the others carry the time inside the row.
 */
public class NotifyListAdapter extends CommonRecyclerviewAdapter<NotifyBean> {

    private int bizType;

    public NotifyListAdapter(Context context, int bizType) {
        super(context, R.layout.item_notify_list);
        this.bizType = bizType;
    }

    @Override
    protected void convert(ViewRecycleHolder holder, NotifyBean item, int position) {
        String time = LocaleUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm");
        boolean timeAbove = bizType == 3;
        holder.setVisible(R.id.tv_time_top, timeAbove);
        holder.setVisible(R.id.tv_time, !timeAbove);
        holder.setText(timeAbove ? R.id.tv_time_top : R.id.tv_time, time);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setVisible(R.id.iv_redPoint, !item.isRead());
    }
}
