/*
 * Renders each order-process step as a timeline row. The step's creation time string is parsed
 * into a date and split into a day, a year/month label and a right-hand formatted time, and the
 * status name becomes the title. An extra content line appears only for two status codes. The
 * first row gets the orange marker and title colour and every later row the blue ones, so the list
 * order decides which step is highlighted.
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

/**
 * 时间线详情
 */
public class RecordDetailTimelineAdapter extends AbstractAdapter<OrderDetailProcess> {


    /**
     * Hands context and handler to the base adapter; getExView relies on the inherited context
     * field for inflation, strings and colours.
     */
    public RecordDetailTimelineAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        RecordDetailTimelineAdapter.ViewHolder viewHolder;
        // A new row caches its child views in a ViewHolder stored as the view tag, so a recycled
        // row skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_detail_timeline, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_time_day = (TextView) convertView.findViewById(R.id.tv_time_day);
            viewHolder.tv_time_year_month = (TextView) convertView.findViewById(R.id.tv_time_year_month);
            viewHolder.tv_title =  (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time_right=  (TextView) convertView.findViewById(R.id.tv_time_right);
            viewHolder.tv_content=  (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.iv_circle=  (ImageView) convertView.findViewById(R.id.iv_circle);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordDetailTimelineAdapter.ViewHolder) convertView.getTag();
        }

        List<OrderDetailProcess> list = getList();
        // With a null or empty list the row is returned as inflated or recycled, with no data
        // bound.
        if (list != null && list.size() != 0) {
            OrderDetailProcess info = list.get(position);
            String timeStr=info.getCreateTime();
            try {
               // If the time string does not match TimeUtils.dateFormat, the exception is only
               // printed and the three date views keep whatever text they already had.
               Date date= TimeUtils.dateFormat.parse(timeStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                viewHolder.tv_time_day.setText(calendar.get(Calendar.DAY_OF_MONTH)+"");
                // Calendar.MONTH is zero-based, so 1 is added: a March date gives MONTH 2 and is
                // shown as 3 after the slash.
                viewHolder.tv_time_year_month.setText(calendar.get(Calendar.YEAR) + "/" +(calendar.get(Calendar.MONTH)+1));
                viewHolder.tv_time_right.setText(TimeUtils.dateFormat6.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            viewHolder.tv_title.setText(info.getStatusName());
            // Only codes 200 and 600 show the content line: 200 prefixes the process time with the
            // house_detail_look_time string, 600 shows the remark. Any other code hides the view,
            // so a recycled row never shows the previous step's content.
            if (info.getStatusCode()==200){
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText(context.getString(R.string.house_detail_look_time) + info.getProcessTime());
            }else if (info.getStatusCode()==600){
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText(info.getProcessRemark());
            }else {
                viewHolder.tv_content.setVisibility(View.GONE);
            }
            // Colours are set on every bind, in both branches, because a recycled row may come
            // from a different position.
            if (position == 0) {
                viewHolder.iv_circle.setBackgroundResource(R.drawable.customer_state_circle_orange);
                viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.cl_ff7802));
            } else {
                viewHolder.iv_circle.setBackgroundResource(R.drawable.customer_state_circle_blue);
                viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.cl_0091e8));
            }

        }
        return convertView;
    }

    private static class ViewHolder {

        TextView tv_time_day,tv_time_year_month,tv_title,tv_time_right,tv_content;
        ImageView iv_circle;

    }
}
