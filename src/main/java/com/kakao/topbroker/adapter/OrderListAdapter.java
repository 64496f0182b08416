/*
 * Binds earnest-money order rows from EarnestMoneyInfo, which carries an order part and a detail
 * part. The order part drives the customer name, the state text and its color, and which timestamp
 * is shown. The detail part builds the house address and the price. getStateText folds several
 * state ids into one label, so rows show four labels plus a fallback.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.enumtype.EarnestMoneyOrderState;
import com.kakao.topbroker.utils.MoneyFormatter;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyOrderDetails;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyOrderItemInfo;
import com.kakao.topbroker.utils.earnestmoney.EarnestMoneyOrderList.EarnestMoneyInfo;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.util.StringFormatter;

/**
 * 诚意金订单列表：每行客户名、订单状态、房号和诚意金金额。
 */
public class OrderListAdapter extends AbstractAdapter<EarnestMoneyInfo> {

    public OrderListAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_earnest_money_order, null);
            holder = new ViewHolder();
            holder.customerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            holder.state = (TextView) convertView.findViewById(R.id.tv_order_state);
            holder.house = (TextView) convertView.findViewById(R.id.tv_house);
            holder.money = (TextView) convertView.findViewById(R.id.tv_earnest_money);
            holder.time = (TextView) convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EarnestMoneyInfo info = getItem(position);
        // Each part is checked for null on its own, so an order without detail still shows its
        // name, state and time.
        EarnestMoneyOrderItemInfo order = info.getSincerityGoldOrder();
        EarnestMoneyOrderDetails detail = info.getSincerityGoldOrderDetail();
        if (order != null) {
            holder.customerName.setText(StringFormatter.format(order.getCreatorName()));
            holder.state.setText(getStateText(order.getState()));
            // 已关闭的订单灰色，其余橙色
            if (order.getState() == EarnestMoneyOrderState.CLOSED.getId()) {
                // The color is set in both branches, so a recycled row that was gray turns orange
                // again for an open order.
                holder.state.setTextColor(context.getResources().getColor(R.color.cl_999999));
            } else {
                holder.state.setTextColor(context.getResources().getColor(R.color.cl_ff801a));
            }
            // 未确认的订单显示申请时间，其余显示下单时间
            if (order.getState() == EarnestMoneyOrderState.NOT_CONFIRM.getId()) {
                // Only NOT_CONFIRM rows show applyTime; a PAYED order, for example, shows
                // createTime.
                holder.time.setText(StringFormatter.format(order.getApplyTime()));
            } else {
                holder.time.setText(StringFormatter.format(order.getCreateTime()));
            }
        }
        if (detail != null) {
            // The address joins community, building, unit and room with the 幢, 单元 and 室 suffixes,
            // each part passed through StringFormatter.format first. Example: building 3, unit 2,
            // room 501 gives "3幢2单元501室" after the community name.
            holder.house.setText(StringFormatter.format(detail.getCommunityName()) + StringFormatter.format(detail.getBuilding()) + "幢" + StringFormatter.format(detail.getUnit()) + "单元" + StringFormatter.format(detail.getRoom()) + "室");
            // The price is formatted by MoneyFormatter and prefixed with a yuan sign and a space.
            holder.money.setText("¥ " + MoneyFormatter.format(detail.getSincerityGoldPrice()));
        }
        return convertView;
    }

    /**
     * 与订单详情页的状态文字一致
     */
    private String getStateText(int stateId) {
        // NOT_CONFIRM maps alone. NOT_PAY, PAYING and PAY_FAILED all map to the same
        // awaiting-payment label. PAYED and CLOSED each have their own label.
        if (stateId == EarnestMoneyOrderState.NOT_CONFIRM.getId()) {
            return "待客户确认";
        } else if (stateId == EarnestMoneyOrderState.NOT_PAY.getId() || stateId == EarnestMoneyOrderState.PAYING.getId() || EarnestMoneyOrderState.PAY_FAILED.getId() == stateId) {
            return "待客户支付";
        } else if (stateId == EarnestMoneyOrderState.PAYED.getId()) {
            return "已完成";
        } else if (stateId == EarnestMoneyOrderState.CLOSED.getId()) {
            return "已关闭";
        }
        // Fallback for any id that matches none of the six states compared above.
        return "暂无流转状态";
    }

    static class ViewHolder {
        TextView customerName;
        TextView state;
        TextView house;
        TextView money;
        TextView time;
    }
}
