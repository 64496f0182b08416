package com.kakao.second.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.broplatform.util.TimeUtils;
import com.kakao.second.vo.HouseOrderDetailInfo;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.view.RoundImageView;

public class CooperationAdapter extends AdapterListeners<HouseOrderDetailInfo> {
    /**
     * "21" and "22" show the C fields with a quote and area range. "23" and "24" show the H fields
     * as a listing summary.
     */
    private String type;
    private Context context;

    public String getDetailType() {
        return type;
    }

    /**
     * Must be set before any row is bound: a switch on a null String throws NullPointerException.
     */
    public void setDetailType(String type) {
        this.type = type;
    }

    public CooperationAdapter(Context context, Handler handler) {
        super(context, handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected View getExView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_house_order_list, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        HouseOrderDetailInfo item = getItem(position);
        String createTime = item.getCreateTime();
        // createTime has to match this pattern for the day, year and month parts below.
        String format = "yyyy-MM-dd HH:mm:ss";
        holder.tv_date_day.setText(TimeUtils.getDay(createTime, format));
        holder.tv_date.setText(TimeUtils.getYear(createTime, format) + "/" + TimeUtils.getMonth(createTime, format));
        StringBuffer stringBuffer = new StringBuffer();
        String sex = "";
        // Only 1 maps to the male hint. Any other value, including 0, gives the female hint.
        if (item.getCOwnerSex() == 1) {
            sex = context.getString(R.string.club_action_sex_man_hint);
        } else {
            sex = context.getString(R.string.club_action_sex_woman_hint);
        }
        // Reset before the switch so a recycled row does not keep a dot. Each branch shows it
        // again from isUnRead().
        holder.iv_Redpoint.setVisibility(View.GONE);
        switch (type) {
            case "21":
            case "22":
                String str_unit_area = context.getString(R.string.club_cell_area);
                String str_unit = "";
                String str_title = "";
                // "21" uses the wan unit with the buy title. "22" uses the yuan unit with the
                // apply title.
                if ("21".equals(type)) {
                    str_unit = context.getString(R.string.club_cell_wan);
                    str_title = context.getString(R.string.club_home_helper_buy);
                } else {
                    str_unit = context.getString(R.string.club_cell_yuan);
                    str_title = context.getString(R.string.club_home_helper_apply);
                }
                ImageLoaderUtil.loadUserImage(item.getCPicUrl(), holder.iv_portrait);
                holder.tv_name.setText(item.getCBrokerName());

                // 上限为 -1 表示不限
                String start_price = "";
                String end_price = "";
                // With no upper limit, the unit goes on the start value. Otherwise only the end
                // carries it. E.g. 80 to 120 gives "80" and "120"+unit. 80 to -1 gives "80"+unit
                // and the unlimited text.
                if (item.getCEndQuote() == -1) {
                    start_price = item.getCStartQuote() + str_unit;
                    end_price = context.getString(R.string.club_cell_unlimit);
                } else {
                    start_price = item.getCStartQuote() + "";
                    end_price = item.getCEndQuote() + str_unit;
                }
                String start_area = "";
                String end_area = "";
                // Same rule for the area range.
                if (item.getCEndArea() == -1) {
                    start_area = item.getCStartArea() + str_unit_area;
                    end_area = context.getString(R.string.club_cell_unlimit);
                } else {
                    start_area = item.getCStartArea() + "";
                    end_area = item.getCEndArea() + str_unit_area;
                }
                holder.tv_detail.setText(
                        String.format(
                                context.getString(R.string.house_order_cooperation_detail),
                                item.getCOwnerName(), sex, str_title,
                                start_price, end_price, start_area, end_area));
                // 21 and 22 flag unread with 1. 23 and 24 flag it with 2.
                if (item.isUnRead() == 1) {
                    holder.iv_Redpoint.setVisibility(View.VISIBLE);
                }
                break;
            case "23":
                ImageLoaderUtil.loadUserImage(item.getHPicUrl(), holder.iv_portrait);
                holder.tv_name.setText(item.getHBrokerName());
                // 小区 价格 户型 面积
                stringBuffer.append(item.getHVillageName()).append(",");
                stringBuffer.append(item.getHAmount());
                stringBuffer.append(context.getString(R.string.club_cell_wan)).append(",");
                stringBuffer.append(item.getRoomFullName()).append(",");
                stringBuffer.append(item.getHArea()).append(context.getString(R.string.club_cell_area));
                // The summary always ends in "...", whatever its length.
                stringBuffer.append("...");

                if (item.isUnRead() == 2) {
                    holder.iv_Redpoint.setVisibility(View.VISIBLE);
                }
                holder.tv_detail.setText(stringBuffer);
                break;
            // Same summary as 23, but the amount is in yuan.
            case "24":
                ImageLoaderUtil.loadUserImage(item.getHPicUrl(), holder.iv_portrait);
                holder.tv_name.setText(item.getHBrokerName());
                // 小区 价格 户型 面积
                stringBuffer.append(item.getHVillageName()).append(",");
                stringBuffer.append(item.getHAmount());
                stringBuffer.append(context.getString(R.string.club_cell_yuan)).append(",");
                stringBuffer.append(item.getRoomFullName()).append(",");
                stringBuffer.append(item.getHArea()).append(context.getString(R.string.club_cell_area));
                stringBuffer.append("...");
                holder.tv_detail.setText(stringBuffer);

                if (item.isUnRead() == 2) {
                    holder.iv_Redpoint.setVisibility(View.VISIBLE);
                }
                break;
        }
        // 订单状态
        switch (item.getOrderStatus()) {
            // 蓝色
            case 100:
            case 101:
            case 200:
            case 300:
            case 400:
            case 700:
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue1));
                break;
            // 绿色
            case 110:
            case 111:
            case 210:
            case 310:
            case 701:
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.club_order_status_green_color));
                break;
            // Statuses drawn in the black10 color.
            case 120:
            case 121:
            case 130:
            case 131:
            case 220:
            case 230:
            case 320:
            case 330:
            case 420:
            case 430:
            case 600:
            case 702:
            case 703:
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.black10));
                break;
            // 橙色
            case 410:
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.orange_bg));
                break;
            // 500 to 502 use the commission text color.
            case 500:
            case 501:
            case 502:
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.club_order_commission_txt_color));
                break;
            // Other codes set no color, so the text keeps the color this view last had.
            default:
                break;
        }
        // Status text comes from the item, not the code. Below, both commission amounts are cast
        // to int, dropping any fractional part.
        holder.tv_status.setText(item.getStatusName());
        // 佣金
        holder.tv_commission.setText(String.format(
                context.getString(R.string.house_order_cooperation_commission),
                (int) item.getHCommission(),
                (int) item.getCCommission()));
        // Closed orders are dimmed. Open ones are reset to full opacity because views are
        // recycled.
        if (item.isClose()) {
            holder.rvMain.setAlpha(0.5f);
        } else {
            holder.rvMain.setAlpha(1);
        }
        // The listener keeps this row's red dot so a click can hide it at once.
        holder.rvMain.setOnClickListener(new LvButtonListener(holder.iv_Redpoint, position));
        return v;
    }

    /**
     * Only rv_main clicks are forwarded. The dot is hidden only when a callback is set, and only
     * on the view. isUnRead is unchanged, so the next bind shows the dot again unless the item is
     * updated.
     */
    class LvButtonListener implements View.OnClickListener {
        private ImageView iv_Redpoint;
        private int position;

        LvButtonListener(ImageView iv_Redpoint, int position) {
            this.iv_Redpoint = iv_Redpoint;
            this.position = position;
        }

        /**
         * callBack 内容的获取
         */
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rv_main) {
                if (itemActionListener != null) {
                    iv_Redpoint.setVisibility(View.GONE);
                    itemActionListener.onItemAction(position, R.id.rv_main);
                }
            }
        }
    }

    private static class ViewHolder {
        RelativeLayout rvMain;
        TextView tv_date_day;// 日
        TextView tv_date;// 年/月
        TextView tv_name;// 经纪人名字
        TextView tv_status;// 订单状态
        TextView tv_commission;// 佣金金额
        TextView tv_commissionShow;// 佣金提示
        TextView tv_detail;// 详细信息
        RoundImageView iv_portrait;// 头像
        ImageView iv_line;// 线
        ImageView iv_Redpoint; // 红点

        public ViewHolder(View v) {
            rvMain = (RelativeLayout) v.findViewById(R.id.rv_main);
            tv_date_day = (TextView) v.findViewById(R.id.tv_date_day);
            tv_date = (TextView) v.findViewById(R.id.tv_date);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_status = (TextView) v.findViewById(R.id.tv_status);
            tv_commission = (TextView) v.findViewById(R.id.tv_commission);
            tv_commissionShow = (TextView) v.findViewById(R.id.tv_commissionShow);
            tv_detail = (TextView) v.findViewById(R.id.tv_detail);
            iv_portrait = (RoundImageView) v.findViewById(R.id.iv_portrait);
            iv_line = (ImageView) v.findViewById(R.id.iv_line);
            iv_Redpoint = (ImageView) v.findViewById(R.id.ivRedpoint);
        }
    }
}
