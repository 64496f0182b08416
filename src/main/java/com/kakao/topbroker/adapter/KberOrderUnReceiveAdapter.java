/*
 * Shows unclaimed orders using two row layouts, chosen by each order's status, which also serves
 * as the list view type. Status 1 rows show a countdown ring with the remaining time as mm:ss and
 * a receive button. Statuses 2 to 5 share a second layout that splits the status message at its
 * first '-' into two lines. Every receive button uses the adapter itself as its click listener,
 * carries its position as a tag, and forwards the click to a Callback. That callback comes from
 * the constructor or setReceiveCallBack and must be set before any button is tapped.
 */
package com.kakao.topbroker.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.kakao.topbroker.R;
import com.kakao.topbroker.enumtype.KberType;
import com.kakao.topbroker.vo.KberOrderUnreceive;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.view.RoundProgressBar;

/**
 * The adapter is itself the one click listener shared by every receive button.
 */
public class KberOrderUnReceiveAdapter extends AbstractAdapter<KberOrderUnreceive.OrderListBean> implements View.OnClickListener {

    /**
     * These values are order statuses; getItemViewType returns the status directly, so they double
     * as view types.
     */
    private static final int TYPE_UNRECEIVE = 1;        // 未领取
    private static final int TYPE_TIMEOUT = 2;          // 已超时
    private static final int TYPE_RECEIVED = 3;         // 已领取
    private static final int TYPE_CANCEL = 4;           // 已作废
    private static final int TYPE_MISMATCH = 5;         // 环信信息不匹配

    /**
     * Largest status value, used only to size the view-type count.
     */
    private static final int MAX_SUM_TYPE = 5;

    /**
     * Receives every receive-button click; it stays null unless the three-argument constructor or
     * setReceiveCallBack supplies it.
     */
    private Callback mCallback;

    /**
     * The base constructor already gets context and handler; they are assigned again here and no
     * callback is set.
     */
    public KberOrderUnReceiveAdapter(Context con, Handler handler) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
    }

    /**
     * Same as the two-argument form but also stores the callback, so receive clicks work without a
     * later setReceiveCallBack.
     */
    public KberOrderUnReceiveAdapter(Context con, Handler handler, Callback callBack) {
        super(con, handler);
        this.context = con;
        this.handler = handler;
        this.mCallback = callBack;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        final KberOrderUnreceive.OrderListBean info = getItem(position);

        ViewHolderNormal vhNormal = null;
        ViewHolderUnormal vhUnormal = null;
        // The view type equals the order status and decides which layout and holder are used
        // below.
        int type = getItemViewType(position);

        // statusMsg must be non-null, or contains throws. Only the first '-' splits it, so "A-B-C"
        // gives up "A" and down "B-C"; with no '-', up is the whole message and down is "".
        String statusMsg = info.getOrderStatusMsg();
        String msgUp = statusMsg;
        String msgDown = "";
        if (statusMsg.contains("-")) {
            msgUp = statusMsg.substring(0, statusMsg.indexOf("-"));
            msgDown = statusMsg.substring(statusMsg.indexOf("-") + 1, statusMsg.length());
        }
        // Inflates the layout for the row's type and keeps its holder in the tag. On reuse, the
        // list only hands back rows of the same view type, so the tag cast matches the type.
        if (convertView == null) {
            switch (type) {
                case TYPE_UNRECEIVE:
                    convertView = inflater.inflate(R.layout.item_kber_unreceived_orders_unreceive, null);
                    vhNormal = new ViewHolderNormal(convertView);
                    convertView.setTag(vhNormal);
                    break;
                case TYPE_TIMEOUT:
                case TYPE_RECEIVED:
                case TYPE_CANCEL:
                case TYPE_MISMATCH:
                    convertView = inflater.inflate(R.layout.item_kber_unreceived_orders_other, null);
                    vhUnormal = new ViewHolderUnormal(convertView);
                    convertView.setTag(vhUnormal);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_UNRECEIVE:
                    vhNormal = (ViewHolderNormal) convertView.getTag();
                    break;
                case TYPE_TIMEOUT:
                case TYPE_RECEIVED:
                case TYPE_CANCEL:
                case TYPE_MISMATCH:
                    vhUnormal = (ViewHolderUnormal) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_UNRECEIVE:
                vhNormal.tvName.setText(info.getName());
                vhNormal.tvPhone.setText(info.getPhone());
                vhNormal.tvDistance.setText(String.format(context.getString(R.string.kber_distance), info.getDistance()));
                vhNormal.tvCustomerType.setText(info.getTypeDesc());
                // The tag holds the position as an Integer so the callback can tell from the
                // clicked button which order was chosen; both listener and tag are reset on every
                // bind.
                vhNormal.btReceive.setOnClickListener(this);
                vhNormal.btReceive.setTag(position);

                int allTime = info.getAllTime();
                int countDown = info.getCountdown();

                // countDown is split as minutes and seconds, e.g. 125 gives "02:05". The ring's
                // max is allTime and its progress is countDown, so allTime 300 with countDown 125
                // fills 125/300 of it.
                String timeStr = String.format("%02d:%02d", countDown / 60, countDown % 60);

                vhNormal.rpbTime.setMax(allTime);
                vhNormal.rpbTime.setProgress(countDown);
                vhNormal.tvRemainTime.setText(timeStr);
                break;
            case TYPE_TIMEOUT:
            case TYPE_RECEIVED:
            case TYPE_CANCEL:
            case TYPE_MISMATCH:
                // These statuses share one layout and differ only in the two message lines split
                // above.
                vhUnormal.tvName.setText(info.getName());
                vhUnormal.tvPhone.setText(info.getPhone());
                vhUnormal.tvDistance.setText(String.format(context.getString(R.string.kber_distance), info.getDistance()));
                vhUnormal.tvCustomerType.setText(info.getTypeDesc());
                vhUnormal.tvDescUp.setText(msgUp);
                vhUnormal.tvDescDown.setText(msgDown);
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // view types are the order statuses 1..MAX_SUM_TYPE, so the count must exceed the largest one
        return MAX_SUM_TYPE + 1;
    }

    /**
     * Returns the raw status, which must fall in 0..5 (getViewTypeCount() - 1) as the list
     * requires.
     */
    @Override
    public int getItemViewType(int position) {
        return getList().get(position).getOrderStatus();
    }

    /**
     * Every receive-button click passes straight to the callback, which must be non-null here or
     * the click throws.
     */
    @Override
    public void onClick(View v) {
        mCallback.receiveClick(v);
    }

    private String handleOrderType(int type) {
        return type == KberType.OrderType.Buy.getValue() ? context.getString(R.string.kber_order_type_buy)
                : type == KberType.OrderType.Sell.getValue() ? context.getString(R.string.kber_order_type_sell) : "";
    }

    /**
     * Holder for status 1 rows; its fields are assigned by
     * KberOrderUnReceiveAdapter$ViewHolderNormal$$ViewBinder through ButterKnife.bind.
     */
    class ViewHolderNormal {
        @Bind(R.id.tv_customer_type)
        TextView tvCustomerType;
        @Bind(R.id.iv_divider)
        ImageView ivDivider;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.rpb_time)
        RoundProgressBar rpbTime;
        @Bind(R.id.tv_remain_time)
        TextView tvRemainTime;
        @Bind(R.id.rl_progress)
        RelativeLayout rlProgress;
        @Bind(R.id.bt_receive)
        Button btReceive;

        ViewHolderNormal(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for statuses 2 to 5; ButterKnife.bind fills it through
     * KberOrderUnReceiveAdapter$ViewHolderUnormal$$ViewBinder.
     */
    class ViewHolderUnormal {
        @Bind(R.id.tv_customer_type)
        TextView tvCustomerType;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_divider)
        ImageView ivDivider;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_desc_up)
        TextView tvDescUp;
        @Bind(R.id.tv_desc_down)
        TextView tvDescDown;

        ViewHolderUnormal(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * receiveClick gets the clicked receive button, whose tag is the Integer position of its
     * order.
     */
    public interface Callback {
        void receiveClick(View view);
    }


    /**
     * 设置领取事件的回调
     *
     * @param clickCallBack
     */
    public void setReceiveCallBack(Callback clickCallBack) {

        // Replaces any callback given to the constructor; onClick reads the field at click time,
        // so the change applies to the next click.
        this.mCallback = clickCallBack;

    }
}
