/*
 * Lists the follow-up records of one customer. onCreate reads the customer kid from the arguments
 * and finishes the host activity if it is empty. initData builds the adapter and footer and then
 * requests the records. handleMessage receives the result through handler under
 * tb_get_follow_record and shows the records, an empty state, or a network-weak state with retry.
 * No event reloads the list, and the retry button also notifies an optional host listener.
 */
package com.kakao.topbroker.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.FollowAdapter;
import com.kakao.topbroker.view.RecommendFooterHelper;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.vo.FollowRecordBean;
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

public class FollowRecordFragment extends BaseFragment {
    private ListView listView;
    private LoadingLayout loadingLayout;
    private FollowAdapter adapter;
    private String customerKid;
    /**
     * Holds the list from the last non-empty result, which is also the list given to the adapter.
     */
    private List<FollowRecordBean> followRecords = new ArrayList<>();

    /**
     * Lets the host learn that the user tapped retry after a network failure.
     */
    public interface FollowRecordRetryListener {
        void onRetry();
    }

    private FollowRecordRetryListener retryListener;
    public void setRetryListener(FollowRecordRetryListener retryListener){
        this.retryListener = retryListener;
    }

    /**
     * The kid travels as a string argument that onCreate reads back.
     */
    public static FollowRecordFragment newInstance(String customerKid) {
        Bundle args = new Bundle();
        FollowRecordFragment fragment = new FollowRecordFragment();
        args.putString("customerKid", customerKid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerKid = getArguments().getString("customerKid");
        }
        // Every request needs this kid, so a missing or empty value finishes the host activity.
        if(StringUtil.isEmpty(customerKid)) {
            getActivity().finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_record;
    }

    @Override
    public void initView(View rootView) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        listView = (ListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The adapter is created before loadFollowRecords is called, because handleMessage reads
        // adapter.getCount and calls setItems when the result arrives.
        adapter = new FollowAdapter(context, handler);
        RecommendFooterHelper footerHelper = new RecommendFooterHelper();
        View view = footerHelper.createFooterView(context);
        // Adds 120dp of transparent space below the last row.
        footerHelper.setFooterStyle(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(120.0F, context), R.color.transparent);
        listView.addFooterView(view);
        listView.setAdapter(adapter);
        loadFollowRecords();
    }

    @Override
    public void onEventReceived(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {
        KResponseResult responseResult = (KResponseResult) message.obj;
        if (responseResult == null) {
            loadingLayout.setLoadStop(false, null, R.string.load_null);
            return false;
        }
        // Code 100 is checked before the request id. The retry screen appears only while the
        // adapter is empty, so records already shown stay on screen.
        if (responseResult.getCode() == 100) {
            if (adapter.getCount() == 0) {
                loadingLayout.setDefault(R.drawable.ico_network, R.string.network_weak);
                loadingLayout.setBtnRetry(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Retry reloads first and then notifies the host listener, if any.
                        loadFollowRecords();
                        if (retryListener != null){
                            retryListener.onRetry();
                        }
                    }
                });
            }

            return false;
        }
        switch (message.what) {
            case R.id.tb_get_follow_record:
                if (responseResult.getCode() == 0) {
                    loadingLayout.hide();
                    followRecords = (List<FollowRecordBean>) responseResult.getData();
                    // Unlike the customer order list, an empty result breaks before setItems, so
                    // rows from an earlier load are left in the adapter.
                    if (followRecords == null || followRecords.size() < 1) {
                        loadingLayout.setDefault(R.drawable.ico_null_message, R.string.load_null);
                        break;
                    }
                    adapter.setItems(followRecords);
                }
                break;
        }
        return false;
    }

    public void loadFollowRecords(){
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("customerId", customerKid);
        ApiRequest request = new ApiRequest(context, map,
                HttpRequest.HttpMethod.GET, UrlConfig.getInstance().followRecordUrl,
                R.id.tb_get_follow_record, handler, new TypeToken<KResponseResult<List<FollowRecordBean>>>() {
        }.getType());
        // Progress is off for both the first load and retry. The result reaches handleMessage with
        // what set to tb_get_follow_record.
        request.setShowProgress(false);
        new RequestExecutor(request, map, context).execute();
    }
}
