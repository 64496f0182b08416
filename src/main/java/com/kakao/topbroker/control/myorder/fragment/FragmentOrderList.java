/*
 * Shows one tab of orders, chosen by the orderStatus argument, as an expandable list whose groups
 * are orders and whose children are each order's detail rows. Pull-down, pull-up, initData,
 * resetAndReload and two bus events all lead into loadOrders, and all share the pageIndex field.
 * Callers set or bump pageIndex first, then loadOrders requests that page of 20. It either
 * replaces or appends to the two parallel lists the adapter reads. Group taps open the customer,
 * child taps are routed by business code, and every loaded group is kept expanded.
 */
package com.kakao.topbroker.control.myorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.OrderBean;
import com.kakao.topbroker.bean.get.OrderListOut;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.myorder.adapter.OrderListGroupAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.utils.ConfigMe;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单主界面三个列表Fragment
 */
public class FragmentOrderList extends CBaseFragment implements View.OnClickListener,
        OrderListGroupAdapter.onItemClickCallBack {

    private PullToRefreshExpandableListView pullRefreshList;
    private ExpandableListView expandableListView;
    private OrderListGroupAdapter adapter;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    Gson gson = new Gson();
    /**
     * Drives both the request filter and the empty-state hint. The default 1 holds when no
     * arguments were set, and a value other than 1, 2 or 3 leaves the hint text unchanged.
     */
    private int orderStatus = 1;//1进行中 2已完成 3已失效
    /**
     * 1-based page of the next request. Callers change it before loadOrders, and the error path of
     * loadOrders steps it back.
     */
    private int pageIndex = 1;

    private ArrayList<OrderBean> orders = new ArrayList<OrderBean>();//一级列表数据，单个订单
    /**
     * Kept index-aligned with orders: entry i holds the detail rows of group i, because the rows
     * are moved out of each OrderBean when loaded.
     */
    private ArrayList<List<OrderBean.OrderDTOListBean>> orderDetailLists = new ArrayList<List<OrderBean.OrderDTOListBean>>();//二级列表数据，orderDetailList

    /**
     * Passes the tab's status through the arguments bundle so it survives fragment recreation;
     * onCreate reads it back.
     */
    public static FragmentOrderList newInstance(int orderStatus) {
        Bundle args = new Bundle();
        FragmentOrderList fragment = new FragmentOrderList();
        args.putInt("orderStatus", orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderStatus = getArguments().getInt("orderStatus");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_home_main;
    }

    @Override
    public void bindViews(View view) {
        pullRefreshList = (PullToRefreshExpandableListView) view.findViewById(R.id.mExpandableListView);
        expandableListView = pullRefreshList.getRefreshableView();
        expandableListView.setGroupIndicator(null);
        // BOTH enables pull-down and pull-up. The listener below maps them to reloading page 1 and
        // to fetching the next page.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        if (orderStatus == 1) {
            emptyText.setText(getString(R.string.order_tab_doing_empty_hint));
        } else if (orderStatus == 2) {
            emptyText.setText(getString(R.string.order_tab_done_empty_hint));
        } else if (orderStatus == 3) {
            emptyText.setText(getString(R.string.order_tab_invalid_empty_hint));
        }
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageIndex = 1;
                loadOrders(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Incremented before the request. If that page fails, onError steps it back, so
                // the next pull-up asks for the same page again.
                pageIndex++;
                loadOrders(false);
            }
        });

    }

    @Override
    public void setListener() {


    }

    @Override
    public void initData() {
        // Fresh lists and a fresh adapter each time initData runs, so no earlier rows carry over.
        // The first load shows the loading dialog.
        orders = new ArrayList<OrderBean>();
        orderDetailLists = new ArrayList<List<OrderBean.OrderDTOListBean>>();
        adapter = new OrderListGroupAdapter(getActivity(), orders, orderDetailLists);
        adapter.setItemClickCallBack(this);
        expandableListView.setAdapter(adapter);
        expandableListView.setEmptyView(emptyLayout);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                // Bounds check skips taps whose position has no matching order.
                if (null != orders && groupPosition > -1 && groupPosition < orders.size()) {
                    ActivityCustomerDetail.launch(getActivity(), orders.get(groupPosition).getCustomerId());
                }

                VdsAgent.handleClickResult(new Boolean(true));
                // Returning true consumes the click, so tapping a group never collapses it and it
                // stays expanded as loadOrders left it.
                return true;
            }
        });
        loadOrders(true);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Both events reload from the first page silently, without a loading dialog.
        if (202 == response.getWhat()) {
            pageIndex = 1;
            loadOrders(false);
        }
        if (221 == response.getWhat()) {
            pageIndex = 1;
            loadOrders(false);
        }
    }

    public void resetAndReload() {
        pageIndex = 1;
        loadOrders(true);
    }

    public void loadOrders(boolean isShowLoading) {
        // Snapshot of the page this call asks for. onError compares it with pageIndex, which
        // another pull may have changed by then.
        final int requestedPage = pageIndex;
        // Asks for 20 orders per page. The loading dialog is used only when isShowLoading is true;
        // otherwise the subscriber gets null.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getOrderList(orderStatus, pageIndex, 20), bindUntilDestroy(), new NetSubscriber<OrderListOut>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<OrderListOut> result) {
                if (null != result.getData()) {
                    OrderListOut orderListOut = result.getData();
                    // Page 1 replaces everything; later pages append to what is already listed.
                    if (pageIndex == 1) {
                        orders.clear();
                        orderDetailLists.clear();
                    }
                    if (orderListOut.getItems() != null) {
                        for (OrderBean orderBean : orderListOut.getItems()) {
                            // Orders without detail rows are dropped. For the rest, the rows move
                            // into orderDetailLists and the bean gets an empty list, keeping group
                            // i and child list i at the same index.
                            if (orderBean.getOrderDTOList().size() > 0) {
                                orderDetailLists.add(orderBean.getOrderDTOList());
                                orderBean.setOrderDTOList(new ArrayList<OrderBean.OrderDTOListBean>());
                                orders.add(orderBean);
                            }
                        }

                        adapter.setOrders(orders);
                        adapter.setOrderDetailLists(orderDetailLists);
                        adapter.notifyDataSetChanged();

                        // Expands every group, those from earlier pages included, after the
                        // adapter has the new data.
                        for (int i = 0; i < orders.size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Example: a pull-up moves pageIndex from 2 to 3 and page 3 fails, so it returns
                // to 2. A failed page 1 is left alone, and so is the case where a pull-down reset
                // pageIndex in the meantime.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                // onError and onCompleted are alternative endings of the stream, so both must stop
                // the refresh indicator.
                pullRefreshList.onRefreshComplete();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                pullRefreshList.onRefreshComplete();
            }
        });

    }

    @Override
    public void onChildClick(OrderBean.OrderDTOListBean data) {
        // Without the order-detail page right, nothing opens, whatever the business code.
        if (!SAXOperateXmlRight.checkPageRight(getActivity(), PageName.ORDER_DETAIL.getValue())) {
            return;
        }

        if (null != data) {
            Intent intent = new Intent();
            // Codes 1 and 5 open the native order detail, 2 a cooperation detail, and 3 and 4 a
            // web view on different configured URLs built from the order number. Only code 4's URL
            // goes through getSafeAkUrl, and any other code does nothing.
            switch (data.getBusinessCode()) {
                case 1:
                    ActOrderDetail.launch(getActivity(), String.valueOf(data.getOrderNo()));
                    break;
                case 2://调起合作逻辑跳转
                    CooperationDetailActivity.startByDemandId(context, data.getOrderNo());
                    break;
                case 3:
                    intent.setClass(getActivity(), ActivityWebView.class);
                    intent.putExtra("title", getString(R.string.sfd_home_title));
                    intent.putExtra("url", ConfigMe.getInstance().decorationDetail + "?ID=" + data.getOrderNo());
                    startActivity(intent);
                    break;
                case 4://调起首房贷跳转
                    intent.setClass(getActivity(), ActivityWebView.class);
                    intent.putExtra("title", getString(R.string.sfd_home_title));
                    intent.putExtra("url", UrlSecurityUtil.getSafeAkUrl(ConfigMe.getInstance().webBusinessDetailUrl + "?businessNumber=" + data.getOrderNo()));
                    startActivity(intent);
                    break;
                case 5:
                    ActOrderDetail.launch(getActivity(), String.valueOf(data.getOrderNo()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGroupExpandToggle(int groupPosition) {
        expandableListView.collapseGroup(groupPosition);//关闭并展开可刷新监听器
        expandableListView.expandGroup(groupPosition);
    }
}
