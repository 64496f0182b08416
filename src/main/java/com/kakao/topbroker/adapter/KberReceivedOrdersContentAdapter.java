/*
 * Renders one demand line inside an order row of KberReceivedOrdersAdapter. The line has a type
 * label whose color depends on the demand type, an arrow shown for types 1 and 2, a state label
 * shown only for closed or completed orders, and a shortened order time. These are exactly the
 * types the outer adapter opens on a tap. Rows are reused through a ViewHolder stored in the
 * view's tag, so every branch sets the fields it controls.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.vo.KberReceivedOrdersBean;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringUtil;

/*************************
 * 经纪人--自经纪--list adapter
 *************************
 */

public class KberReceivedOrdersContentAdapter extends AbstractAdapter<KberReceivedOrdersBean.DemandListBean> {

    /**
     * Context and handler go to AbstractAdapter. The outer adapter creates one instance for each
     * row bind.
     */
    public KberReceivedOrdersContentAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        KberReceivedOrdersBean.DemandListBean item = getItem(i);
        ViewHolder holder = null;
        // Inflates and tags a holder only for a new row. A reused row gets back the holder created
        // for it.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_kber_receiverd_orders_content, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every case shows the same description text and differs only in color and arrow. Types 1
        // and 2 show the arrow. Any type outside 1 to 6 takes type 2's color with no arrow.
        switch (item.getType()) {
            case 1:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_f64c48));
                holder.gotoIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                holder.gotoIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_74c348));
                holder.gotoIcon.setVisibility(View.GONE);
                break;
            case 4:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_6795f3));
                holder.gotoIcon.setVisibility(View.GONE);
                break;
            case 5:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_23bebe));
                holder.gotoIcon.setVisibility(View.GONE);
                break;
            case 6:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_ff960d));
                holder.gotoIcon.setVisibility(View.GONE);
                break;
            default:
                holder.typeText.setText(StringUtil.nullToEmpty(item.getTypeDesc()));
                holder.typeText.setTextColor(context.getResources().getColor(R.color.color_0091e8));
                holder.gotoIcon.setVisibility(View.GONE);
                break;
        }

        //1 正常，2 联机，3 无效，4 跟进中，5 已成交，6 已关闭
        switch (item.getOrderStatus()) {
            // Statuses 1 to 4 hide the state label. Status 5 shows the dealt string and status 6
            // shows the closed string, so only finished orders carry a label.
            case 1:
                holder.stateText.setVisibility(View.GONE);
                break;
            case 2:
                holder.stateText.setVisibility(View.GONE);
                break;
            case 3:
                holder.stateText.setVisibility(View.GONE);
                break;
            case 4:
                holder.stateText.setVisibility(View.GONE);
                break;
            case 5:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(R.string.tb_dealt);
                break;
            case 6:
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(R.string.sys_closed);
                break;
        }

        // This expects the form "yyyy-MM-dd HH:mm..." and shows "MM/dd HH:mm", dropping the year
        // and seconds. A null or malformed value throws and the time text is cleared.
        try {
            // Splitting on a space gives the date and time parts. Splitting the date on "-" gives
            // year, month and day, so indexes 1 and 2 are month and day. Splitting the time on ":"
            // gives hour and minute at indexes 0 and 1.
            String time[] = item.getOrderTime().split(" ");
            String date[] = time[0].split("-");
            String hour[] = time[1].split(":");
            // A value with no space has no time[1] and throws an index error. The catch below
            // handles that case too.
            holder.timeText.setText(date[1] + "/" + date[2] + " " + hour[0] + ":" + hour[1]);
        } catch (Exception e) {
            holder.timeText.setText("");
        }
        return view;
    }

    /**
     * Holds the four child views of one demand line so a reused line needs no new lookups.
     */
    static class ViewHolder {
        /**
         * 具体内容
         */
        TextView typeText;
        /**
         * 时间
         */
        TextView timeText;
        /**
         * 状态
         */
        TextView stateText;

        /**
         * Arrow hint on the line, visible only for demand types 1 and 2.
         */
        ImageView gotoIcon;

        ViewHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.tv_type);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            stateText = (TextView) view.findViewById(R.id.tv_state);
            gotoIcon = (ImageView) view.findViewById(R.id.iv_goto);
        }
    }
}
