/*
 * Shows the broker's accepted orders in a pull-to-refresh list and opens a demand screen for a
 * tapped row. initData sends a paged GET for the list with the loading indicator shown and
 * attaches the adapter. The reply comes back through the shared handler under
 * get_kber_accept_list, where handleMessage hands the order list to listViewNotifyDataSetChanged.
 * Broadcast commands 10088 and 10087 and requestData repeat the request without the indicator,
 * using the page and pageNum fields the base class keeps.
 */
package com.kakao.topbroker.fragment.kber;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.activity.ActivityDemand;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.KberOrderReceivedAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.KberOrderReceived;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客帮互联-已接的订单
 */
public class FragmentOrderReceive extends FragmentAbsIPullToReView<KberOrderReceived.OrderListBean> implements AdapterView.OnItemClickListener {

    /**
     * Inner list of pullToRefreshListView; initData gives it the adapter and the row click
     * listener.
     */
    private ListView mListview;

    @Override public int loadView() {
        return R.layout.fragment_kber_order_received;
    }

    @Override public void initView(View view) {
        this.loadingLayout = (LoadingLayout) view.findViewById(R.id.loadingLayout);
        this.pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.rlv_content);
        this.mListview = pullToRefreshListView.getRefreshableView();
        this.loadingLayout.setTextSize(13);
    }

    @Override public void setListener() {
    }

    @Override public void initData() {
        getAcceptOrderList(true);
        this.adapter = new KberOrderReceivedAdapter(context,handler);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(this);
    }

    @Override public void onReceive(BaseResponse message) {
        int cmd = message.getCmd();
        int what = message.getWhat();
        // Either command reloads the list without the loading indicator; any other command is
        // ignored.
        switch (cmd) {
            case 10088:
            case 10087:
                getAcceptOrderList(false);
                break;
        }

    }

    @Override public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.get_kber_accept_list:
                KResponseResult result = (KResponseResult) msg.obj;
                // Rows are replaced only when handleResult accepts the reply and its code is 0;
                // any other reply leaves the list as it was.
                if (handleResult(result)) {
                    if (result.getCode() == 0) {
                        KberOrderReceived data = (KberOrderReceived) result.getData();
                        List<KberOrderReceived.OrderListBean> orderList = data.getOrderList();
                        listViewNotifyDataSetChanged(orderList);
                    }
                }

                break;
            default:
                break;
        }
        return false;
    }

    @Override public void requestData() {
        getAcceptOrderList(false);
    }

    /**
     * 已接单的货单
     *
     * @param isloading
     */
    private void getAcceptOrderList(boolean isloading) {
        Map<String, String> params = new HashMap<>();
        // page and pageNum go out as decimal strings, e.g. page 1 with pageNum 10 gives pageIndex
        // "1" and pageSize "10".
        params.put("pageIndex", page + "");
        params.put("pageSize", pageNum + "");
        // The TypeToken keeps the full generic type KResponseResult<KberOrderReceived>, so the
        // reply is parsed into it before it reaches handleMessage as msg.obj.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().kberAcceptedOrderList, R.id.get_kber_accept_list, this.handler, new TypeToken<KResponseResult<KberOrderReceived>>() {
        }.getType());
        // The first load passes true to show the loading indicator; the reloads pass false.
        httpPostUtils.setLoading(isloading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpGatewayRequest();
    }

    @Override protected void getDefaultConfig() {
        defaultMsg = R.string.kber_order_null;
        defaultImg = R.drawable.kber_order_default;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<KberOrderReceived.OrderListBean> list = adapter.getList();
        // Row positions count one leading row before the data, so position 1 maps to list index 0;
        // a null entry opens nothing.
        KberOrderReceived.OrderListBean bean = list.get(position - 1);
        if (bean != null) {
            Intent intent = new Intent();
            intent.setClass(context, ActivityDemand.class);
            // ActivityDemand receives the order's type and demand id under the keys demandType and
            // demandId.
            intent.putExtra("demandType", bean.getType());
            intent.putExtra("demandId", bean.getDemandId());
            context.startActivity(intent);
        }
    }
}
