/*
 * Shows a customer's business entries as compact rows, collapsed to the first two unless expanded.
 * setExpend changes the isExpend flag and calls notifyDataSetChanged, which makes the list re-read
 * getCount and rebind its rows. getExView maps each entry's status code to a type label with a
 * colour and an outlined background built by getBackDrawble. It also fills the title, date, broker
 * phone and status name, hiding the last two when they are empty.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.broplatform.util.TimeUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.OrderItem;
import com.kakao.topbroker.vo.OrderStatusColorUtil;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

public class SubOrderListAdapter extends AbstractAdapter<OrderItem.ItemsBean.BusinessListBean>  {

    private LayoutInflater inflater;
    /**
     * Starts false, so a new adapter shows at most two rows until setExpend(true) is called.
     */
    private boolean isExpend = false;

    public SubOrderListAdapter(Context context, Handler handler) {
        super(context, handler);
        inflater = LayoutInflater.from(context);
    }
    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // When collapsed the count is capped at two: five entries show two rows and one entry
        // shows one. When expanded, all five show.
        return isExpend ? getList().size() : Math.min(getList().size(), 2);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewChildHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_list_child_item_layout, null);
            viewHolder = new ViewChildHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewChildHolder) convertView.getTag();
        }
        OrderItem.ItemsBean.BusinessListBean data = getItem(position);

        // The bounds are exclusive: 101–598 gives the first type, 600–698 the loan type and
        // 700–804 the second type. Codes 599, 699, 100 or below, and 805 or above match no branch,
        // so the label keeps whatever was last set on this view.
        if (data.getStatusCode() > 100 && data.getStatusCode() < 599) {
            viewHolder.tv_order_type.setText(context.getString(R.string.order_first_type_name));
            viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.blue_cl);
            viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.global_theme_color));
        } else if (data.getStatusCode() > 599 && data.getStatusCode() < 699) {
            viewHolder.tv_order_type.setText(context.getString(R.string.order_loan_type_name));
            viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.purple_cl);
            viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.cl_ff4e00));
        } else if (data.getStatusCode() > 699 && data.getStatusCode() < 805) {
            viewHolder.tv_order_type.setText(context.getString(R.string.order_second_type_name));
            viewHolder.tv_order_type.setTextColor(OrderStatusColorUtil.orange_cl);
            viewHolder.tv_order_type.setBackgroundDrawable(getBackDrawble(R.color.cl_ff801a));
        }
        viewHolder.tv_title.setText(data.getName());
        // Month and day are taken from the update time with the pattern yyyy-MM-dd and slotted
        // into the order_time_mouth_day format string.
        viewHolder.tv_order_date.setText(String.format(context.getString(R.string.order_time_mouth_day)
                , TimeUtils.getMonth(data.getUpdateTime(), "yyyy-MM-dd"),
                TimeUtils.getDay(data.getUpdateTime(), "yyyy-MM-dd")));
        // Both the phone view and the status view are made visible again in their non-empty
        // branches, because a recycled view may have been hidden by an earlier row.
        if (StringUtil.isNull(data.getBrokerPhone())) {
            viewHolder.tv_sub_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_sub_title.setText(data.getBrokerPhone());
            viewHolder.tv_sub_title.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNull(data.getStatusName())) {
            viewHolder.tv_order_state.setVisibility(View.GONE);
        } else {
            viewHolder.tv_order_state.setText(data.getStatusName());
            int color;
            // The status text colour comes from statusColorMap, keyed by the status code; codes
            // missing from the map use grey.
            if (OrderStatusColorUtil.statusColorMap.containsKey(data.getStatusCode())) {
                color = OrderStatusColorUtil.statusColorMap.get(data.getStatusCode());
            } else {
                color = OrderStatusColorUtil.grey_cl;
            }
            viewHolder.tv_order_state.setTextColor(color);
            viewHolder.tv_order_state.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Builds a rectangle with a 4-pixel corner radius and a 2-pixel stroke in the given colour
     * resource, with no fill colour set. Both values are raw pixels, so they do not scale with
     * screen density.
     */
    public Drawable getBackDrawble(int colorId) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(4);
        gradientDrawable.setStroke(2, context.getResources().getColor(colorId));
        return gradientDrawable;
    }
    /**
     * Holds the five text views, looked up once per inflated row so that rebinding needs no
     * findViewById calls.
     */
    private static class ViewChildHolder {
        TextView tv_order_type;
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_order_date;
        TextView tv_order_state;

        public ViewChildHolder(View v) {
            tv_order_type = (TextView) v.findViewById(R.id.tv_order_type);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_sub_title = (TextView) v.findViewById(R.id.tv_sub_title);
            tv_order_date = (TextView) v.findViewById(R.id.tv_order_date);
            tv_order_state = (TextView) v.findViewById(R.id.tv_order_state);
        }
    }
}
