/*
 * Lists the orders of one customer and opens the matching screen when a row is tapped. onCreate
 * reads the customer from the arguments, and initView builds the adapter and list. initData then
 * starts the first request. The result comes back through handler to handleMessage under the id
 * tb_get_customer_order, which fills the adapter or shows an empty or network-weak state. Events
 * 202, 221 and 301 and the retry button reload the list without a progress indicator, and the
 * retry also notifies an optional host listener.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.activity.ActivityHelperCooperation;
import com.kakao.topbroker.Activity.ActivityRecommendDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CustomerOrderAdapter;
import com.kakao.topbroker.view.RecommendFooterHelper;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.vo.RecommendedProductBean;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.DisplayUtil;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerOrderFragment extends BaseFragment {
    private ListView listView;
    private LoadingLayout loadingLayout;
    private CustomerOrderAdapter adapter;
    /**
     * Starts as an empty object and is replaced by the argument value in onCreate when arguments
     * exist.
     */
    private CustomerInfo customerInfo = new CustomerInfo();
    private String customerKid;
    private List<RecommendedProductBean> orderList = new ArrayList<>();

    /**
     * Lets the host learn that the user tapped retry after a network failure, on top of the
     * fragment's own reload.
     */
    public interface CustomerOrderRetryListener {
        void onRetry();
    }

    private CustomerOrderRetryListener retryListener;
    public void setRetryListener(CustomerOrderRetryListener retryListener){
        this.retryListener = retryListener;
    }

    /**
     * The customer is stored as a Serializable argument, so onCreate can read it back from
     * getArguments.
     */
    public static CustomerOrderFragment newInstance(CustomerInfo customerInfo) {
        Bundle args = new Bundle();
        CustomerOrderFragment fragment = new CustomerOrderFragment();
        args.putSerializable("customerInfo", customerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerInfo = (CustomerInfo) getArguments().getSerializable("customerInfo");
            customerKid = customerInfo.getKid();
        }
        // The order request is keyed by this kid, so a missing or empty kid finishes the host
        // activity.
        if(StringUtil.isEmpty(customerKid)) {
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_push_products;
    }

    @Override
    public void initView(View rootView) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        // The adapter is created here, so initView must run before initData, whose result handling
        // calls adapter.setItems and adapter.getCount.
        adapter = new CustomerOrderAdapter(context, handler,customerKid,customerInfo.getF_Title(),customerInfo.getF_Phone());
        RecommendFooterHelper footerHelper = new RecommendFooterHelper();
        listView = (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        View view = footerHelper.createFooterView(context);
        // Adds 120dp of transparent space below the last row.
        footerHelper.setFooterStyle(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120.0F, context), R.color.transparent);
        listView.addFooterView(view);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The footer also takes a list position. With 3 orders, tapping the footer gives
                // position 3, which fails 3 < 3 and is ignored.
                if (adapter.getItems() != null && adapter.getItems().size() > 0 && position < adapter.getItems().size()) {
                    RecommendedProductBean bean = adapter.getItems().get(position);
                    // Type 1 opens the recommendation detail with the customer and order fields.
                    // Type 2 opens the cooperation screen. Any other type does nothing.
                    if(bean.getProduceType() == 1) {
                        ActivityRecommendDetail.startWithDetails(getActivity(), customerInfo.getF_Title(),customerInfo.getKid(),customerInfo.getF_Phone(),customerInfo.getF_Phone2(),customerInfo.getF_Phone3(),
                                bean.getProduceName(),bean.getBuildingId(), bean.getProcessStatus() ,bean.getRecommendId(),bean.getStatus());
                    }else if(bean.getProduceType() == 2) {
                        Intent intent = new Intent(context, ActivityHelperCooperation.class);
                        // Concatenating with "" stores the id as a String extra, so the receiving
                        // screen has to read it as a String.
                        intent.putExtra("orderId",""+bean.getRecommendId());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Only this first load shows progress. Reloads from events and from retry run silently.
        loadCustomerOrders(true);
    }

    @Override
    public void onEventReceived(BaseResponse message) {
        // Each of these three event codes triggers the same silent reload, and any other event is
        // ignored.
        if (202 == message.getWhat()) {
            loadCustomerOrders(false);
        }
        if (221 == message.getWhat()) {
            loadCustomerOrders(false);
        }
        if (301 == message.getWhat()) {
            loadCustomerOrders(false);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // A null result shows the empty state and stops here.
        KResponseResult responseResult = (KResponseResult) message.obj;
        if (responseResult == null) {
            loadingLayout.setLoadStop(false, null, R.string.load_null);
            return false;
        }
        // Code 100 is handled before the request id is checked. The network-weak screen and retry
        // button appear only when the adapter is empty, so a failed refresh keeps rows that are
        // already shown.
        if (responseResult.getCode() == 100) {
            if (adapter.getCount() == 0) {
                loadingLayout.setDefault(R.drawable.ico_network, R.string.network_weak);
                loadingLayout.setBtnRetry(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Retry reloads without progress first and only then tells the host
                        // listener.
                        loadCustomerOrders(false);

                        if (retryListener != null){
                            retryListener.onRetry();
                        }
                    }
                });
            }

            return false;
        }
        switch (message.what) {
            case R.id.tb_get_customer_order:
                if (responseResult.getCode() == 0) {
                    loadingLayout.hide();
                    // The TypeToken in loadCustomerOrders makes the data a list of
                    // RecommendedProductBean, which is what this unchecked cast relies on.
                    orderList = (List<RecommendedProductBean>) responseResult.getData();
                    adapter.setItems(orderList);
                    // An empty result shows the empty placeholder; the adapter's earlier items are
                    // cleared above.
                    if (orderList == null || orderList.size() < 1) {
                        loadingLayout.setDefault(R.drawable.ico_null_message, R.string.load_null);
                        break;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The TypeToken tells the request how to parse the data field, and handler receives the result
     * with what set to tb_get_customer_order. showProgress is true only for the first load.
     */
    public void loadCustomerOrders(boolean showProgress){
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("customerId", customerKid);
        ApiRequest request = new ApiRequest(context, map,
                HttpRequest.HttpMethod.GET, UrlConfig.getInstance().customerOrderUrl,
                R.id.tb_get_customer_order, handler, new TypeToken<KResponseResult<List<RecommendedProductBean>>>() {
        }.getType());
        request.setShowProgress(showProgress);
        new RequestExecutor(request, map, context).execute();
    }
}
