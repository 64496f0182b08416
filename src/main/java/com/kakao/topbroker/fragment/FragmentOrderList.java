/*
 * Lists the user's orders for one status as expandable groups that stay open. getOrderList posts
 * the status, the page size and a zero-based page index. handleMessage takes the OrderItem reply,
 * moves each group's business rows into a parallel childList and expands every group. Pulling down
 * restarts at page 0 and pulling up asks for the next page; a failed reply for a later page steps
 * the index back. The adapter's itemClick callback picks a detail screen from each row's status
 * code.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.topbroker.Activity.ActivityMyApplyDetail;
import com.kakao.topbroker.Activity.ActivityMyRecommendDetail;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.OrderListGroupAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.DecorationItem;
import com.kakao.topbroker.vo.OrderItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单首页列表
 */
public class FragmentOrderList extends BaseFragment implements View.OnClickListener, OrderListGroupAdapter.onItemClickCallBack {

    private PullToRefreshExpandableListView pullToRefreshExpandableListView;
    private ExpandableListView mExpandableListView;
    private LinearLayout ll_empty;
    private TextView tv_empty;

    /**
     * groupList and childList are parallel: index i of childList holds the rows of group i.
     */
    private ArrayList<OrderItem.ItemsBean> groupList = new ArrayList<OrderItem.ItemsBean>();
    private ArrayList<List<OrderItem.ItemsBean.BusinessListBean>> childList = new ArrayList<List<OrderItem.ItemsBean.BusinessListBean>>();

    /**
     * Stores the status under "orderStatus". onCreate reads it back, and the field keeps 1 when
     * there are no arguments.
     */
    public static FragmentOrderList newInstance(int orderStatus) {
        Bundle args = new Bundle();
        FragmentOrderList fragment = new FragmentOrderList();
        args.putInt("orderStatus", orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    private int orderStatus = 1;//列表状态 1--进行中，2--已完成，3--已失效
    /**
     * Zero-based page index sent as pageIndex. It is moved only by the refresh listener, the
     * rollback in handleMessage and updateOrderList.
     */
    private int pageNum = 0;
    private int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
            orderStatus = args.getInt("orderStatus");
    }

    @Override
    public int loadView() {
        return R.layout.fragment_order_home_main;
    }

    @Override
    public void initView(View view) {
        pullToRefreshExpandableListView = (PullToRefreshExpandableListView) view.findViewById(R.id.mExpandableListView);
        mExpandableListView = pullToRefreshExpandableListView.getRefreshableView();
        mExpandableListView.setGroupIndicator(null);
        pullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        // A status outside 1 to 3 keeps the layout's own empty text.
        if (orderStatus == 1) tv_empty.setText(getString(R.string.order_tab_doing_empty_hint));
        else if (orderStatus == 2) tv_empty.setText(getString(R.string.order_tab_done_empty_hint));
        else if (orderStatus == 3) tv_empty.setText(getString(R.string.order_tab_invalid_empty_hint));
        // Both pull directions pass false as isLoading. Only the initial load and updateOrderList
        // pass true.
        pullToRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageNum = 0;
                getOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                pageNum++;
                getOrderList(false);
            }
        });

    }

    @Override
    public void initData() {
        groupList = new ArrayList<OrderItem.ItemsBean>();
        childList = new ArrayList<List<OrderItem.ItemsBean.BusinessListBean>>();
        // The adapter receives the same list objects that handleMessage later fills.
        mAdapter = new OrderListGroupAdapter(getActivity(), handler, groupList, childList);
        mAdapter.setCallBack(this);
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setEmptyView(ll_empty);
        // Returning true consumes the group click, so tapping a header never collapses the groups
        // that handleMessage expands.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        getOrderList(true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onReceive(BaseResponse result) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast for every message, but only R.id.get_order_list is handled.
        KResponseResult respData = (KResponseResult) msg.obj;
        if (msg.what == R.id.get_order_list) {
            // Completion is signalled before the result check, so the pull indicator stops on
            // failure too.
            pullToRefreshExpandableListView.onRefreshComplete();
            if (respData != null && respData.getCode() == 0) {
                OrderItem out = (OrderItem) respData.getData();
                // Page 0 replaces both lists; later pages append to them.
                if (pageNum == 0) {
                    groupList.clear();
                    childList.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (out.getItems() != null) {
                    for (OrderItem.ItemsBean bean : out.getItems()) {
                        // Groups with no rows are dropped. A kept bean's rows move to childList,
                        // and its count goes to setCnt. Its own list is then replaced with an
                        // empty one, so a bean with 3 rows adds one group with cnt 3 and one child
                        // list of 3.
                        if (bean.getBusinessList().size() > 0) {
                            childList.add(bean.getBusinessList());
                            bean.setCnt(bean.getBusinessList().size());
                            bean.setBusinessList(new ArrayList<OrderItem.ItemsBean.BusinessListBean>());
                            groupList.add(bean);
                        }
                    }
                    mAdapter.setGroupList(groupList);
                    mAdapter.setChildList(childList);
                    mAdapter.notifyDataSetChanged();
                    // Every group is expanded after each load, including those from earlier pages.
                    for (int i = 0; i < groupList.size(); i++) {
                        mExpandableListView.expandGroup(i);
                    }
                }
            } else if (pageNum > 0) {
                // A failed or null reply for a later page steps the index back, so the next
                // pull-up asks for the same page again.
                pageNum--;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private OrderListGroupAdapter mAdapter;

    /**
     * Parses the reserved JSON string in itemClick.
     */
    Gson gson = new Gson();

    /**
     * Reloads from page 0 with isLoading true.
     */
    public void updateOrderList() {
        pageNum = 0;
        getOrderList(true);
    }

    public void getOrderList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderStatus", "" + orderStatus + "");
        params.put("pageSize", "" + pageSize + "");
        params.put("pageIndex", "" + pageNum + "");
        // The reply is parsed as KResponseResult<OrderItem> and posted to handler under
        // R.id.get_order_list.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                ConfigMe.getInstance().getOrderList,
                R.id.get_order_list, handler,
                new TypeToken<KResponseResult<OrderItem>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void itemClick(OrderItem.ItemsBean.BusinessListBean bean) {
        // Ranges are tested in order and exclude both ends, and each match starts its screen with
        // request code 220. Code 203 also lies in 150 to 508, but the earlier recommend branch
        // catches it. Codes such as 100, 149, 509 to 529, 599, 699 and 899 or above match nothing
        // and do nothing.
        if (bean != null) {
            //签约代办
            if (bean.getStatusCode() > 699 && bean.getStatusCode() < 899) {
                Intent it = new Intent();
                it.setClass(getActivity(), ActivityHelperCooperation.class);
                it.putExtra("orderId", bean.getOrderId());
                startActivityForResult(it, 220);
            }
            //客户报备状态流程
            else if ((bean.getStatusCode() > 100 && bean.getStatusCode() < 149)
                    || bean.getStatusCode() == 203) {
                Intent it = new Intent();
                it.setClass(getActivity(), ActivityMyRecommendDetail.class);
                it.putExtra("waitKid", bean.getOrderId());
                startActivityForResult(it, 220);
            } else if (bean.getStatusCode() > 149 && bean.getStatusCode() < 509) {//带看流程
                Intent it = new Intent();
                it.setClass(getActivity(), ActivityMyApplyDetail.class);
                it.putExtra("applyKid", bean.getOrderId());
                startActivityForResult(it, 220);
            } else if (bean.getStatusCode() > 529 && bean.getStatusCode() < 599) {//精品流程
                Intent it = new Intent();
                it.setClass(getActivity(), ActivityWebView.class);
                it.putExtra("title", getString(R.string.sfd_home_title));
                // Reserved holds JSON that Gson maps to DecorationItem, and its ID goes into the
                // URL's ID parameter.
                DecorationItem item = gson.fromJson(bean.getReserved(), DecorationItem.class);
                it.putExtra("url", ConfigMe.getInstance().decorationDetail + "?ID=" + item.getID());
                startActivityForResult(it, 220);
            } else if (bean.getStatusCode() > 599 && bean.getStatusCode() < 699) {//顺房代流程
                Intent it = new Intent();
                it.setClass(getActivity(), ActivityWebView.class);
                it.putExtra("title", getString(R.string.sfd_home_title));
                it.putExtra("url", ConfigMe.getInstance().sfdOrderUrl + "?businessNumber=" + bean.getBusinessNumber());
                startActivityForResult(it, 220);
            }
        }
    }

    @Override
    public void footClick(int pos) {
        // Collapsing and then re-expanding makes the list rebuild that group's child rows.
        mExpandableListView.collapseGroup(pos);
        mExpandableListView.expandGroup(pos);
    }
}
