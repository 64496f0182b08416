/*
 * Draws a timeline of HelperProcessRecord entries. Each row shows the clock part of its
 * createTime, the status name and, when present, the remark. A date header (day plus year/month)
 * opens the first row and any row whose date part differs from the row above, so records of one
 * day sit under one header. The header logic looks only at the previous position, so records are
 * expected in date order. Row 0 uses its own layout, and ViewHolder.first records which layout a
 * view was inflated with.
 */
package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.broplatform.util.TimeUtils;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.HelperProcessRecord;
import com.telnono.main.baseplatform.adapter.AdapterListeners;

public class ProcessRecordAdapter extends AdapterListeners<HelperProcessRecord> {
    private Context context;
    /**
     * Pattern that TimeUtils uses to parse createTime into day, year and month. createTime must
     * follow it.
     */
    private final String fmt = "yyyy-MM-dd HH:mm:ss";

    public ProcessRecordAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The layout is chosen at inflation. A recycled view whose layout does not suit this
        // position is inflated again.
        if (convertView == null || ((ViewHolder) convertView.getTag()).first != (position == 0)) {
            if (position == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_process_record_first_timeline, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_order_process_record_timeline, null);
            }
            viewHolder = new ViewHolder(convertView);
            // Stored so a later recycle can tell whether this view has the first-row layout.
            viewHolder.first = position == 0;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HelperProcessRecord data = getItem(position);
        String date = data.getCreateTime();
        // The text before the first space is the date part. It is compared with the previous row's
        // date part to decide on the header.
        String day = date.split(" ")[0];
        if (position == 0) {
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.tv_time_day.setText(TimeUtils.getDay(date, fmt));
            viewHolder.tv_time_year_month.setText(TimeUtils.getYear(date, fmt) + "/" + TimeUtils.getMonth(date, fmt));
        } else {
            // Example: for rows whose date parts are A, A, B, headers show on rows 0 and 2 and are
            // hidden on row 1.
            HelperProcessRecord tmp = getItem(position - 1);
            String tmpdate = tmp.getCreateTime();
            String tmpdate1 = tmpdate.split(" ")[0];
            if (tmpdate1.equals(day)) {
                // Visibility is set in every branch, because a recycled view keeps whatever the
                // last bind left.
                viewHolder.time.setVisibility(View.GONE);
            } else {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.tv_time_day.setText(TimeUtils.getDay(date, fmt));
                viewHolder.tv_time_year_month.setText(TimeUtils.getYear(date, fmt) + "/" + TimeUtils.getMonth(date, fmt));
            }
        }
        // The text after the first space is the clock part. createTime must therefore contain a
        // space, or indexing [1] throws.
        viewHolder.tv_time.setText(date.split(" ")[1]);
        viewHolder.tv_title.setText(data.getStatusName());
        // getProcessRemark must not be null. Content is shown for a remark. For an empty
        // remark it is hidden.
        if (data.getProcessRemark().length()>0){
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            viewHolder.tv_content.setText(data.getProcessRemark());
        } else {
            viewHolder.tv_content.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's views. first tells which of the two layouts the view came from.
     */
    private static class ViewHolder {
        RelativeLayout rl_item;
        TextView tv_title, tv_content, tv_time,tv_time_day,tv_time_year_month;
        ImageView iv_circle;
        LinearLayout time;
        boolean first;
        public ViewHolder(View v) {
            rl_item = (RelativeLayout) v.findViewById(R.id.rl_item);
            tv_time_day=(TextView)v.findViewById(R.id.tv_time_day);
            tv_time_year_month=(TextView)v.findViewById(R.id.tv_time_year_month);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_content=(TextView)v.findViewById(R.id.tv_content);
            tv_time = (TextView) v.findViewById(R.id.tv_time);
            iv_circle=(ImageView)v.findViewById(R.id.iv_circle);
            time = (LinearLayout) v.findViewById(R.id.time);
        }
    }

    class LvButtonListener implements View.OnClickListener {

        private AddHouseInfo data;
        private int position;

        LvButtonListener(AddHouseInfo data, int position) {
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lvMain) {
            }
        }

    }
}
