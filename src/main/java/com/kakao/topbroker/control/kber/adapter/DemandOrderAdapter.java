package com.kakao.topbroker.control.kber.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.KberOrderItem;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders of the kber home list. Orders waiting to be taken (status 1) show the seconds left, the
 * others their status label. The host counts the seconds down and calls refreshReceiveOrderTexts
 * every tick; clearReceiveOrders forgets the rows bound so far, before the list is replaced.
 */
public class DemandOrderAdapter extends MultiItemTypeRecyclerAdapter<KberOrderItem> {

    /**
     * Holders that show an order of status 1, refreshed on every tick.
     */
    private final List<ViewRecycleHolder> receiveHolders = new ArrayList<>();

    public DemandOrderAdapter(Context context) {
        super(context);

        //待处理的单子，显示倒计时
        addItemViewDelegate(new ItemViewDelegate<KberOrderItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_demand_order_receive;
            }

            @Override
            public boolean isForViewType(KberOrderItem item, int position) {
                return item.getOrderStatus() == KberOrderItem.ORDER_STATUS_FOR_RECEIVE;
            }

            @Override
            public void convert(ViewRecycleHolder holder, KberOrderItem item, int position) {
                bindCommon(holder, item);
                holder.getConvertView().setTag(R.id.tv_remain_time, item);
                if (!receiveHolders.contains(holder)) {
                    receiveHolders.add(holder);
                }
                bindRemainTime(holder, item);
            }
        });

        //已接的单子，显示状态
        addItemViewDelegate(new ItemViewDelegate<KberOrderItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_demand_order;
            }

            @Override
            public boolean isForViewType(KberOrderItem item, int position) {
                return item.getOrderStatus() != KberOrderItem.ORDER_STATUS_FOR_RECEIVE;
            }

            @Override
            public void convert(ViewRecycleHolder holder, KberOrderItem item, int position) {
                receiveHolders.remove(holder);
                bindCommon(holder, item);
                holder.setText(R.id.tv_order_status, item.getOrderStatusLabel());
            }
        });
    }

    private void bindCommon(ViewRecycleHolder holder, KberOrderItem item) {
        AbImageDisplay.displayWithPlaceholder((ImageView) holder.getView(R.id.img_head), item.getConsumerImage(), R.drawable.default_male);
        holder.setText(R.id.tv_name, item.getConsumerNickName());
        holder.setText(R.id.tv_type_name, item.getPrefTypeLabel());
        holder.setText(R.id.tv_time, item.getCreatedTime());
        holder.setText(R.id.tv_block_title_1, item.getFirstBlockName());
        holder.setText(R.id.tv_block_unit_1, item.getFirstBlockUnit());
        holder.setText(R.id.tv_block_title_2, item.getSecondBlockName());
        holder.setText(R.id.tv_block_unit_2, item.getSecondBlokcUnit());
        holder.setText(R.id.tv_block_title_3, item.getThirdBlockName());
        holder.setText(R.id.tv_block_unit_3, item.getThirdBlockUnit());
        holder.setVisible(R.id.tv_unread, !item.isRead());
    }

    private void bindRemainTime(ViewRecycleHolder holder, KberOrderItem item) {
        holder.setText(R.id.tv_remain_time, AbStdDateUtils.formatCountdown(Math.max(item.getInvalidTime(), 0)));
        holder.setText(R.id.tv_order_status, TextUtils.isEmpty(item.getOrderStatusLabel()) ? "待接单" : item.getOrderStatusLabel());
    }

    /**
     * Redraws the seconds left of every bound order of status 1, without rebinding the list.
     */
    public void refreshReceiveOrderTexts() {
        for (ViewRecycleHolder holder : receiveHolders) {
            Object tag = holder.getConvertView().getTag(R.id.tv_remain_time);
            if (tag instanceof KberOrderItem && ((KberOrderItem) tag).getOrderStatus() == KberOrderItem.ORDER_STATUS_FOR_RECEIVE) {
                bindRemainTime(holder, (KberOrderItem) tag);
            }
        }
    }

    /**
     * Forgets the rows of status 1 bound so far; they are registered again when the list is bound.
     */
    public void clearReceiveOrders() {
        receiveHolders.clear();
    }
}
