/*
 * Shows the broker's buildings in a paged pull-to-refresh list and loads data only while the login
 * tag is set. When logged in, the add-building layout is hidden and a GET for the current page is
 * sent. When logged out, the refresh spinner is stopped instead. Replies come back to
 * handleMessage as kk_my_building and are merged into the adapter through the base class, and
 * getDefaultConfig supplies what an empty list shows.
 */
package com.kakao.topbroker.fragment;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyBuildingAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.MyBuildingInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的楼盘
 * 
 */
public class FragmentMyBuilding<T> extends FragmentAbsIPullToReView {

	private ListView listView;

	private LinearLayout layout;// 使用添加楼盘按钮布局

	@Override
	public void requestData() {
		getMyBuliding(false);
	}

	// 获取我的楼盘
	public void getMyBuliding(boolean isLoading) {
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			// The add-building layout is hidden only on this logged-in path; when logged out it
			// keeps its current visibility.
			layout.setVisibility(View.GONE);
			Map<String, String> params = new HashMap<String, String>();
			params.put("BrokerKid", UserCache.getInstance().getBrokerID());
			// page comes from FragmentAbsIPullToReView and is sent as text, for example "1" for
			// the first page.
			params.put("PageIndex", page + "");
			HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance()
					.getNewMyBuiliding, R.id.kk_my_building, handler,
					new TypeToken<KResponseResult<List<MyBuildingInfo>>>() {
					}.getType());
			httpPostUtils.setLoading(isLoading);
			HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
			httpProxy.httpRequest();

		} else {
			// No request is sent when logged out, so no reply will end the pull gesture; it is
			// ended here instead.
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public int loadView() {
		return R.layout.fragment_my_building;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View view) {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.my_building_list);
		loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new MyBuildingAdapter(getActivity(), handler);
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {
		getMyBuliding(true);
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		// Commands 2 and 203 reload with a loading indicator, using the current page value.
		case 2:
		case 203:
			getMyBuliding(true);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.kk_my_building:
			KResponseResult result = (KResponseResult) msg.obj;
			if (handleResult(result)) {
				if (result.getCode() == 0) {
					List<MyBuildingInfo> itemRes = (List<MyBuildingInfo>) result.getData();
					// An empty or null first page clears the adapter so earlier rows do not
					// remain; an empty later page keeps the loaded rows. In both cases the result
					// still goes to the base class.
					if (itemRes == null || itemRes.size() < 1) {
						if (page == 1) {
							adapter.clear();
						}
					}
					listViewNotifyDataSetChanged(itemRes);
				}
			}
			break;
		}
		return false;
		
	}

	@Override
	public void getDefaultConfig() {
		// Image and message the base class shows when the list has no buildings.
		defaultImg = R.drawable.ico_building_default;
		defaultMsg = R.string.no_building_tips;
	}
}
