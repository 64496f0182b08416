/*
 * Renders each CooperationBean as one card holding a nested RecyclerView of orders with a header
 * row. A single item delegate accepts every bean. Its convert turns the bean's aggregate entries
 * into OrderListBean rows, appends the bean's own orders, and folds the list to the inner
 * adapter's fold count plus a type 1 marker row when it is longer. Tapping a type 0 row opens the
 * order detail, and tapping the marker switches between the full and folded lists.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CooperationBean;
import com.kakao.topbroker.bean.get.customdetail.OrderListBean;
import com.kakao.topbroker.control.main.activity.EstateOrderDetail;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CustomerDetailCooperationAdapter extends MultiItemTypeRecyclerAdapter<CooperationBean> {

    public CustomerDetailCooperationAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<CooperationBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_list_cooperation_detail;
            }

            @Override
            public boolean isForViewType(CooperationBean cooperationBean, int position) {
                // Always true, so this delegate handles every item and the adapter has one layout.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, final CooperationBean cooperationBean, int position) {
                final RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.mRecyclerView);
                // A new inner adapter and new lists are made on every bind. orderList is final
                // because the click listener reads it later to rebuild the expanded or folded
                // list, while data holds only the first list shown.
                final CooperationAdapter cooperationAdapter=new CooperationAdapter(mContext);
                final List<OrderListBean> orderList=new ArrayList<>();//订单列表
                List<OrderListBean> data = new ArrayList<>();//最终显示数据
                if (AbPreconditions.isNotEmpty(cooperationBean.getCooperationAggregateList())) {
                    for (CooperationBean.CooperationAggregateListBean aggregateListBean : cooperationBean.getCooperationAggregateList()) {
                        OrderListBean orderListBean = new OrderListBean();
                        orderListBean.setOrderNo(String.valueOf(aggregateListBean.getId()));
                        orderListBean.setTitle(aggregateListBean.getTitle());
                        // Each aggregate entry takes its orderNo from its id and gets business
                        // code 89 when stageCode is 1, else 90; EstateOrderDetail receives both
                        // when the row is tapped.
                        orderListBean.setBusinessCode(aggregateListBean.getStageCode() == 1 ? 89 : 90);
                        orderListBean.setStatusName(aggregateListBean.getStatusName());
                        orderListBean.setStatusCode(aggregateListBean.getStatusCode());
                        orderListBean.setUpdateTime(aggregateListBean.getUpdateTime());
                        orderList.add(orderListBean);
                    }
                    // The fold count is set to 3 when there is exactly one aggregate entry;
                    // otherwise the inner adapter keeps its own fold count.
                    if(orderList.size() ==1) {
                        cooperationAdapter.setFoldCount(orderList.size() == 1 ? 3 : 4);
                    }
                }
                // Folding applies only when the bean has its own orders. With a fold count of 3
                // and 5 rows in total, data holds the first 3 plus a marker. Without bean orders
                // every aggregate row is shown and no marker is added.
                if (AbPreconditions.isNotEmpty(cooperationBean.getOrderList())) {
                    orderList.addAll(cooperationBean.getOrderList());
                    if (orderList.size() > cooperationAdapter.getFoldCount() ){
                        //超过显示的数量就显示更多实体
                        data.addAll(orderList.subList(0,cooperationAdapter.getFoldCount()));
                        data.add(new OrderListBean(1));
                    }else{
                        //小于等于默认显示的数量就全部显示即可
                        data.addAll(orderList);
                    }
                } else {
                    //没有订单
                    data.addAll(orderList);
                }
                // The header is inflated without a parent and added as the inner list's head view.
                final View header = LayoutInflater.from(mContext).inflate(R.layout.item_list_cooperation, null);
                new RecyclerBuild(mRecyclerView).setup()
                        .setAdapter(cooperationAdapter,true)
                        .addHeadView(header)
                        .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                            @Override
                            public void onItemClick(RecyclerAdapterWithHF adapterWithHF, RecyclerView.ViewHolder vh, int position) {
                                // position is used directly as an index into the inner adapter's
                                // data; type 0 is a real order and type 1 is the marker.
                                if (cooperationAdapter.getDatas().get(position).getType() == 0) {
                                    EstateOrderDetail.start(mContext, cooperationAdapter.getDatas().get(position).getOrderNo(), cooperationAdapter.getDatas().get(position).getBusinessCode());
                                } else if (cooperationAdapter.getDatas().get(position).getType() == 1) {
                                    List<OrderListBean> listData = new LinkedList<>();
                                    // While folded, the marker sits at index equal to the fold
                                    // count, so a tap there expands the list. With a fold count of
                                    // 3 and 5 orders it rebuilds 5 rows plus a marker at index 5,
                                    // and a tap on that marker folds back to 3 rows plus a marker.
                                    listData.addAll(position == cooperationAdapter.getFoldCount()?orderList: orderList.subList(0,cooperationAdapter.getFoldCount()));
                                    listData.add(new OrderListBean(1));
                                    cooperationAdapter.replaceAll(listData);
                                }
                            }
                        })
                ;
                // The first list is shown only after the RecyclerView has its adapter, header and
                // click listener.
                cooperationAdapter.replaceAll(data);
            }
        });
    }
}
