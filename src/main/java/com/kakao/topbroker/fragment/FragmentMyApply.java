/*
 * Lists the broker's applications page by page in a pull-to-refresh list and opens the detail
 * screen for a tapped row. initData reads the apply type from the fragment arguments and loads
 * with a loading indicator, while pull actions call requestData, which loads without one. Each
 * request sends the base class's page counter. Replies arrive in handleMessage as tb_get_my_apply,
 * where handleResult and listViewNotifyDataSetChanged from FragmentAbsIPullToReView process them.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.Activity.ActivityMyApplyDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyApplyAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.ApplyedList;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的申请
 * 
 */
public class FragmentMyApply extends FragmentAbsIPullToReView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView listView;

	private TopsUsers topsUsers;

	/**
	 * Sent as applyType. initData replaces it with the strType argument, which is null if the
	 * arguments lack that key.
	 */
	private String strType = "0";

	@Override
	public void requestData() {
		getMyApply(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the base class's pageNum to 20 before any view is created.
		pageNum = 20;
	}

	@Override
	public int loadView() {
		return R.layout.fragment_myapply;
	}

	@Override
	public void initView(View view) {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.all_building_list);
		loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);
		listView = pullToRefreshListView.getRefreshableView();
		adapter = new MyApplyAdapter(getActivity(), handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The header row added here shifts list positions by one, which is why onItemClick works
		// from the item id rather than the position.
		listView.addHeaderView(View.inflate(context, R.layout.apply_head_view, null));
	}

	@Override
	public void setListener() {

	}

	@Override
	public void initData() {
		// Nothing is loaded while UserCache has no user, so the list stays empty until a later
		// refresh or broadcast.
		if (UserCache.getInstance().getUser() != null) {
			topsUsers = UserCache.getInstance().getUser();
			strType = getArguments().getString("strType");
			getMyApply(true);
		}
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		case 202:
			// Command 202 restarts from page 1 and reloads with a loading indicator.
			page = 1;
			getMyApply(true);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == R.id.tb_get_my_apply) {
			KResponseResult result = (KResponseResult) msg.obj;
			// Results that handleResult rejects, or that carry a non-zero code, leave the list
			// unchanged.
			if (handleResult(result)) {
				if (result.getCode() == 0) {
					List<ApplyedList> itemRes = (List<ApplyedList>) result.getData();
					listViewNotifyDataSetChanged(itemRes);
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	// 获取我的申请
	public void getMyApply(boolean isLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("applyType", strType);
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		// page is kept by FragmentAbsIPullToReView and sent as text, for example "1" for the
		// reload after command 202.
		params.put("PageIndex", page + "");
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getBrokerApplyListV1, R.id.tb_get_my_apply, handler,
				new TypeToken<KResponseResult<List<ApplyedList>>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A ListView with header views reports id -1 for a header row, so taps on the header are
		// ignored; for other rows the id is used as the index into the adapter's list.
		if (id < 0) {
			return;
		}
		ApplyedList applyedList = (ApplyedList) adapter.getList().get((int) id);
		Intent intent = new Intent(context, ActivityMyApplyDetail.class);
		intent.putExtra("applyKid", applyedList.getKid());
		String type = applyedList.getF_ApplyType();
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
