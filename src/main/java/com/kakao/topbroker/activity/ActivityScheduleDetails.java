/*
 * Shows the progress steps of one customer for one building. The customer and building ids and the
 * building name arrive as intent extras. initData issues a single GET, and handleMessage passes
 * the returned list to MyApplyDetailAdapter, replacing whatever the list showed before.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyApplyDetailAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CustomerProcessList;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进度详情
 */
public class ActivityScheduleDetails extends BaseNewActivity {

	private HeadTitle headTitle;
	private ListView listView;
	private TextView tvName;
	private MyApplyDetailAdapter adapter;
	private String customerKid, buildKid, buildName;
	/**
	 * Holds the last list received from the server; handleMessage replaces it wholesale.
	 */
	private List<CustomerProcessList> listItem = new ArrayList<CustomerProcessList>();

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		listView = (ListView) findViewById(R.id.lv);
		tvName = (TextView) findViewById(R.id.tv_building_name);
		// The adapter receives the activity's handler as well as the application context.
		adapter = new MyApplyDetailAdapter(getApplicationContext(), handler);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		headTitle.setTitleTvString("进度详情");
		if (getIntent() != null) {
			customerKid = getIntent().getStringExtra("customerKid");
			buildKid = getIntent().getStringExtra("buildKid");
			buildName = getIntent().getStringExtra("buildName");
		}
		// Both ids are needed for the request, so the screen closes if either is missing.
		if (StringUtil.isNull(customerKid) || StringUtil.isNull(buildKid)) {
			finish();
		}
		// nullOrString keeps a missing building name from reaching the TextView.
		tvName.setText(StringUtil.nullOrString(buildName));
		getProcessList();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult result = (KResponseResult) msg.obj;
		if (result != null) {
			// Only successful replies to the process-list request are used; failures leave the
			// current list unchanged.
			if (msg.what == R.id.tb_get_process_list) {
				if (result.getCode() == 0) {
					listItem = (List<CustomerProcessList>) result.getData();
					// clearTo swaps the adapter's contents for the new list instead of appending
					// to it.
					adapter.clearTo(listItem);
				}
			}
		}
		return false;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_schedule_details);
	}

	@Override
	public void onClick(View v) {

	}

	private void getProcessList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BrokerCustomerKid", customerKid);
		params.put("BuildingKid", buildKid);
		// The reply is parsed as KResponseResult<List<CustomerProcessList>>, which lets
		// handleMessage cast getData() to a list.
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getBrokerCustomerProcess, R.id.tb_get_process_list, handler, new TypeToken<KResponseResult<List<CustomerProcessList>>>() {
		}.getType());
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

}
