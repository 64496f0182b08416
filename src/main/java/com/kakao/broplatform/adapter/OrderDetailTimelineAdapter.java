/*
 * Shows an order's status history as a vertical timeline. Each row parses the entry's createTime
 * with TimeUtils.dateFormat and splits it into a day number, a year/month line and a second
 * formatted time on the right. The row also shows the status name and adds an extra line of text
 * only for status codes 200 and 600. The first row is drawn in orange and all later rows in blue.
 */
package com.kakao.broplatform.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.OrderDetailProcess;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.TimeUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderDetailTimelineAdapter extends AbstractAdapter<OrderDetailProcess> {

    public OrderDetailTimelineAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_timeline, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_time_day = (TextView) convertView.findViewById(R.id.tv_time_day);
            viewHolder.tv_time_year_month = (TextView) convertView.findViewById(R.id.tv_time_year_month);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time_right = (TextView) convertView.findViewById(R.id.tv_time_right);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item is read through getList rather than getItem, and a null or empty list returns
        // the row unbound.
        List<OrderDetailProcess> list = getList();
        if (list == null || list.size() == 0) {
            return convertView;
        }
        OrderDetailProcess info = list.get(position);
        String timeStr = info.getCreateTime();

        try {
            // When parsing throws, the stack trace is printed and the three date views are left as
            // they were. The title, the content line and the colors below are still bound.
            Date date = TimeUtils.dateFormat.parse(timeStr);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            viewHolder.tv_time_day.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
            // Calendar.MONTH counts from 0, so March comes back as 2 and appears as 3 after the
            // year and slash.
            viewHolder.tv_time_year_month.setText(calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1));
            viewHolder.tv_time_right.setText(TimeUtils.dateFormat6.format(date));

        } catch (ParseException e) {
            e.printStackTrace();
        }


        viewHolder.tv_title.setText(info.getStatusName());

        // Code 200 appends processTime to a fixed label, and 600 shows processRemark. Every other
        // code hides the content line, which also clears it on a recycled row.
        if (info.getStatusCode() == 200) {
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            viewHolder.tv_content.setText(context.getString(R.string.house_detail_look_time) + info.getProcessTime());
        } else if (info.getStatusCode() == 600) {
            viewHolder.tv_content.setVisibility(View.VISIBLE);
            viewHolder.tv_content.setText(info.getProcessRemark());
        } else {
            viewHolder.tv_content.setVisibility(View.GONE);
        }
        // Only position 0 is drawn in orange, so whichever entry comes first in the list is the
        // highlighted one. Both branches set the circle and the text color, so recycled rows never
        // mix the two styles.
        if (position == 0) {
            viewHolder.iv_circle.setBackgroundResource(R.drawable.customer_state_circle_orange);
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.cl_ff7802));
        } else {
            viewHolder.iv_circle.setBackgroundResource(R.drawable.customer_state_circle_blue);
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
        }
        return convertView;
    }

    private static class ViewHolder {

        TextView tv_time_day;
        TextView tv_time_year_month;
        TextView tv_title;
        TextView tv_time_right;
        TextView tv_content;
        ImageView iv_circle;

    }
}
