/*
 * Shows a pull-to-refresh, paged list of buy-demand customers for one demandId. newInstance puts
 * the id into the arguments and onCreate reads it back. initData sets the adapter and loads with a
 * loading indicator, requestData reloads without one, and command 10086 resets the page to 1 and
 * reloads. Each request posts its result to the handler under R.id.get_sent_customer_list, and
 * handleMessage passes a code-0 list to listViewNotifyDataSetChanged or otherwise calls
 * onListViewLoad.
 */
package com.kakao.topbroker.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.FragmentBuyDemandAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.DemandBuyItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.LinkedHashMap;
import java.util.List;

public class FragmentBuyDemand extends FragmentAbsIPullToReView<DemandBuyItem> {
	private ListView mListView;
	private int demandId;
	private List<DemandBuyItem> lists;

	public static FragmentBuyDemand newInstance(int demandId) {
		final Bundle bundle = new Bundle();
		final FragmentBuyDemand fragment = new FragmentBuyDemand();
		// The "demandId" key must match the one read in onCreate.
		bundle.putInt("demandId", demandId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void requestData() {
		getSentCustomerList(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments demandId keeps its default 0, and the request then sends "0" as
			// the id.
			demandId = bundle.getInt("demandId");
		}
	}

	@Override
	public int loadView() {
		return R.layout.fragment_demand_list;
	}

	@Override
	public void initView(View view) {
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
		// BOTH allows pulling from the top and from the bottom of the list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = pullToRefreshListView.getRefreshableView();
		// Sets the inherited default image and message resource ids for this list.
		defaultImg = R.drawable.kber_order_default;
		defaultMsg = R.string.activity_demand_buy_empty_hint;
	}

	@Override
	public void initData() {
		adapter = new FragmentBuyDemandAdapter(getActivity(), handler);
		mListView.setAdapter(adapter);
		getSentCustomerList(true);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		case 10086:
			// Resetting page to 1 before the call makes the reload start again from the first
			// page.
			page = 1;
			getSentCustomerList(true);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.get_sent_customer_list:
			KResponseResult result = (KResponseResult) msg.obj;
			// onListViewLoad is called both when handleResult rejects the result and when the code
			// is non-zero, so the list is updated the same way on either failure.
			if (!handleResult(result)) {
				onListViewLoad();
				break;
			}
			if (result.getCode() == 0) {
				// The cast relies on the TypeToken given in getSentCustomerList, which parses the
				// data as a List of DemandBuyItem.
				listViewNotifyDataSetChanged((List<DemandBuyItem>) result.getData());
			} else {
				onListViewLoad();
			}
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 求购客户列表
	 */
	public void getSentCustomerList(boolean loading) {
		LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// demandId goes into the URL parameters and paging into the request parameters;
		// LinkedHashMap keeps each map in insertion order.
		urlParams.put("demandId", demandId + "");
		params.put("pageIndex", page + "");
		params.put("pageSize", pageNum + "");
		// The response comes back to this.handler with what set to R.id.get_sent_customer_list,
		// which is the case handleMessage matches.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, urlParams, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getSentCustomerList, R.id.get_sent_customer_list, this.handler,
				new TypeToken<KResponseResult<List<DemandBuyItem>>>() {
				}.getType());
		// true from initData and onReceive, false from requestData, so only pull-to-refresh loads
		// without the indicator.
		httpPostUtils.setLoading(loading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpGatewayRequest();
	}
}
