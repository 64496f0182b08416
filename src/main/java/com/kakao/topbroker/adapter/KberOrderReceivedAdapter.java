/*
 * Builds one row per received order for a list, reusing recycled rows through a ViewHolder kept in
 * the row's tag. Each call fills in name, phone, time and status text, colours the type and status
 * labels from hex strings on the bean, and styles the type label for buy or sell orders. The row
 * has two tap areas. Both check the order's chat user id and show a message when it is missing.
 * Otherwise both store the customer as a Chater through ChaterDao; one then opens a chat screen
 * and the other opens the demand screen.
 */
package com.kakao.topbroker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.kakao.topbroker.activity.ActivityDemand;
import com.kakao.topbroker.R;
import com.kakao.topbroker.enumtype.KberType;
import com.kakao.topbroker.vo.KberOrderReceived;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

/**
 * The list of OrderListBean items and the `context` used below are inherited from AbstractAdapter;
 * this class only supplies the row view through getExView.
 */
public class KberOrderReceivedAdapter extends AbstractAdapter<KberOrderReceived.OrderListBean> {

    /**
     * Context and handler go straight to the base class, which holds the `context` field this
     * adapter uses for strings and navigation.
     */
    public KberOrderReceivedAdapter(Context con, Handler handler) {
        super(con, handler);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // The bean is read from getList() by index, so position must lie within the current list.
        final KberOrderReceived.OrderListBean info = getList().get(position);

        ViewHolder viewHolder;
        // A new row is inflated only when none is recycled, and its holder is stored in the tag.
        // Any convertView handed back must therefore be a row built here, or the cast in the else
        // branch fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_kber_received_orders, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int type = info.getType();
        int status = info.getOrderStatus();
        String statusColor = info.getStatusColor();
        String typeColor = info.getTypeColor();

        if (status == KberType.ReceivedOrderStatus.UnEmploy.getValue()) {
            context.getString(R.string.kber_received_status_unemploy);
        } else if (status == KberType.ReceivedOrderStatus.Employ.getValue()) {
            context.getString(R.string.kber_received_status_employ);
        } else if (status == KberType.ReceivedOrderStatus.Terminate.getValue()) {
            context.getString(R.string.kber_received_status_terminate);
        } else if (status == KberType.ReceivedOrderStatus.Refuse.getValue()) {
            context.getString(R.string.kber_received_status_refuse);
        } else if (status == KberType.ReceivedOrderStatus.Deal.getValue()) {
            context.getString(R.string.kber_received_status_deal);
        } else if (status == KberType.ReceivedOrderStatus.Close.getValue()) {
            context.getString(R.string.kber_received_status_close);
        }

        // Text is written on every call because a recycled row still shows the previous item's
        // values.
        viewHolder.tvName.setText(info.getName());
        viewHolder.tvPhone.setText(info.getPhone());
        viewHolder.tvTime.setText(info.getOrderTime());
        viewHolder.tvStatus.setText(info.getOrderStatusDesc());

        // The bean's colours are hex strings without a leading '#', e.g. "FF6600" becomes
        // "#FF6600". Color.parseColor throws on an unrecognised format; the exception is printed
        // and the row keeps its earlier colour. Because both calls share one try block, a bad
        // typeColor also skips statusColor. An empty or null colour is not applied at all.
        try {
            if (!StringUtil.isNullOrEmpty(typeColor)) {
                viewHolder.tvType.setTextColor(Color.parseColor("#" + typeColor));
            }

            if (!StringUtil.isNullOrEmpty(statusColor)) {
                viewHolder.tvStatus.setTextColor(Color.parseColor("#" + statusColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Buy orders get a blue-stroked label and sell orders a red one. Any other type value
        // leaves tvType's text and background as they were.
        if (type == KberType.OrderType.Buy.getValue()) {
            viewHolder.tvType.setText(context.getString(R.string.kber_order_type_buy2));
            viewHolder.tvType.setBackgroundResource(R.drawable.shape_bg_stroke_blue);
        } else if (type == KberType.OrderType.Sell.getValue()) {
            viewHolder.tvType.setText(context.getString(R.string.kber_order_type_sell2));
            viewHolder.tvType.setBackgroundResource(R.drawable.shape_bg_stroke_red);
        }

        // The listener is set again on every call, so a recycled row's listener uses the position
        // it now shows. At click time the bean is read again from getList() at that position. The
        // (Activity) cast requires the adapter to have been built with an Activity context.
        viewHolder.rlIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KberOrderReceived.OrderListBean bean = getList().get(position);
                if (StringUtil.isNull(bean.getHxUserId())) {
                    ToastUtils.showMessage(context, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
                } else {
                    Chater chater = new Chater();
                    chater.setHxId(bean.getHxUserId());
                    chater.setPic(bean.getPicUrl());
                    chater.setName(bean.getName());
                    chater.setKid(UserCache.getInstance().getBrokerID());

                    // Records the contact's chat id, picture and name, together with the current
                    // broker id from UserCache, before the chat screen starts.
                    ChaterDao.updateAndSave(chater);

                    ChatActivity.startChatWithKberUserHaveOrderStatus((Activity) context, bean.getHxUserId(), bean.getCustomerId(),
                            bean.getPhone(), bean.getOrderStatus(), bean.getDemandId(), bean.getType());

                }
            }
        });

        // Performs the same chat-id check and Chater save as the IM area. It then opens
        // ActivityDemand, passing the order type under "demandType" and the demand id under
        // "demandId".
        viewHolder.rlDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KberOrderReceived.OrderListBean bean = getList().get(position);
                if (StringUtil.isNull(bean.getHxUserId())){
                    ToastUtils.showMessage(context,"环信信息不匹配，请联系客服",Toast.LENGTH_LONG);
                } else {
                    Chater chater = new Chater();
                    chater.setHxId(bean.getHxUserId());
                    chater.setPic(bean.getPicUrl());
                    chater.setName(bean.getName());
                    chater.setKid(UserCache.getInstance().getBrokerID());

                    ChaterDao.updateAndSave(chater);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityDemand.class);
                    intent.putExtra("demandType", bean.getType());
                    intent.putExtra("demandId", bean.getDemandId());
                    context.startActivity(intent);
                }

            }
        });

        return convertView;

    }


    class ViewHolder {
        @Bind(R.id.line_horizon_top)
        TextView lineHorizonTop;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.line_horizon)
        TextView lineHorizon;
        @Bind(R.id.line_vertical)
        TextView lineVertical;
        @Bind(R.id.ll_bottom)
        LinearLayout llBottom;
        @Bind(R.id.line_horizon_bottom)
        TextView lineHorizonBottom;
        @Bind(R.id.rl_im)
        RelativeLayout rlIm;
        @Bind(R.id.rl_demand)
        RelativeLayout rlDemand;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
