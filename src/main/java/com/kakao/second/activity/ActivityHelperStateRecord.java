/*
 * Lists the process records of one cooperation order and lets the user cancel the cooperation.
 * initData reads orderId, tag and the partner name from the intent, uses tag to decide whether the
 * cancel button is enabled, and loads the record list. Cancelling runs as a chain of steps. The
 * button opens CancelCooperationActivity, and its returned reason becomes processRemark. The order
 * detail is then fetched to learn the current status, and that status is posted as preCode with
 * postCode "600". Every request sends its reply to handleMessage through the shared handler, told
 * apart by the R.id each request carries.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.ProcessRecordAdapter;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.HelperProcessRecord;
import com.kakao.second.vo.OrderDetailInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合作记录
 * 
 *
 */
public class ActivityHelperStateRecord extends BaseNewActivity
{
	private ListView listView;
	private TextView nameView;

	private ProcessRecordAdapter adapter;
	private OrderDetailInfo orderDetail;

	private Button rightButton;
	private String orderId = "";// 订单Id
	/**
	 * This is the cancellation reason returned by CancelCooperationActivity, sent as processRemark
	 * in the status update.
	 */
	private String processRemark = "";

	/**
	 * This is the current order status as text. It is set from the order detail just before the
	 * update is posted and is sent as preCode.
	 */
	private String orderStatus = "";
	private List<HelperProcessRecord> mRecordInfos = new ArrayList<HelperProcessRecord>();

	HeadBar headBar;

	private String tag = "";

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_helper_state_record);
		headBar = (HeadBar) findViewById(R.id.title_head);
		listView = (ListView) findViewById(R.id.mListView);
		nameView = (TextView) findViewById(R.id.tv_name);
		rightButton = (Button) findViewById(R.id.tbRightBtnTwo);
	}

	@Override
	protected void initView()
	{
		headBar.setTitleTvString("合作记录");
		headBar.setRightBtnTwo(true);
		headBar.getBtnBack().setOnClickListener(this);
		headBar.setRightBtnTwoString("取消合作");
		rightButton.setOnClickListener(this);

	}

	@Override
	protected void initData()
	{
		orderId = getIntent().getStringExtra("orderId");
		tag = getIntent().getStringExtra("tag");
		// A missing tag extra is handled like a non-cancellable state: the button is dimmed to
		// half alpha and disabled. Any tag not listed below leaves it enabled.
		if (tag == null)
		{
			headBar.setRightBtnTwoAlpha(0.5f);
			rightButton.setEnabled(false);
		}
		else
		{
			// these states cannot be cancelled
			switch (tag)
			{
				case "":
				case "100":
				case "120":
				case "130":
				case "410":
				case "500":
				case "501":
				case "502":
				case "600":
					headBar.setRightBtnTwoAlpha(0.5f);
					rightButton.setEnabled(false);
					break;

				default:
					break;
			}

		}
		nameView.setText("合作伙伴：" + getIntent().getStringExtra("name"));
		adapter = new ProcessRecordAdapter(context, handler);
		listView.setAdapter(adapter);
		loadProcessList(true);
	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		KResponseResult kResponseResult = (KResponseResult) msg.obj;
		// A reply is acted on only when the base class's handleResult accepts it; otherwise this
		// method does nothing with the message.
		if (handleResult(kResponseResult))
		{
			if (msg.what == R.id.get_order_detail_v2)
			{// load order detail
				if (kResponseResult != null && kResponseResult.getCode() == 0)
				{
					orderDetail = (OrderDetailInfo) kResponseResult.getData();
					if (orderDetail != null)
					{
						// The update is sent only after this detail arrives, so preCode carries
						// the status the server just reported.
						orderStatus = orderDetail.getOrderStatus() + "";
						updateOrderStatus(true, "600");
					}
				}
			}
			else if (msg.what == R.id.get_process_list_v2)
			{
				// The list reply replaces all of the adapter's items at once.
				mRecordInfos = (List<HelperProcessRecord>) kResponseResult.getData();
				adapter.setItems(mRecordInfos);
			}
			else if (msg.what == R.id.set_update_order_status_v2)
			{
				// On a successful update the caller receives RESULT_OK with ifUpdate set to true,
				// and then this screen closes.
				if (kResponseResult != null && kResponseResult.getCode() == 0)
				{
					Intent intent = new Intent();
					intent.putExtra("ifUpdate", true);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		int i = v.getId();
		if (i == com.kakao.finance.R.id.rvBack)
		{
			finish();

		}
		else if (i == R.id.tbRightBtnTwo)
		{
			Intent intent = new Intent();
			intent.setClass(context, CancelCooperationActivity.class);
			// Request code 9001 is matched again in onActivityResult.
			startActivityForResult(intent, 9001);

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a RESULT_OK reply continues the cancel chain; any other result leaves the order
		// unchanged.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 9001:
					// The reason is saved before the detail is loaded, because the detail reply
					// triggers updateOrderStatus, which reads processRemark.
					processRemark = data.getStringExtra("reasonStr");
					loadOrderDetail(true);
					break;

			}
		}
	}

	/**
	 * 获取合作列表
	 * 
	 */
	private void loadProcessList(boolean isShowProgressBar)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderId", orderId + "");
		ApiRequest request = new ApiRequest(context, param, HttpRequest.HttpMethod.POST,
				ApiConfig.getInstance().processListUrl, R.id.get_process_list_v2, handler,
				new TypeToken<KResponseResult<List<HelperProcessRecord>>>()
				{
				}.getType());
		request.setShowProgressBar(isShowProgressBar);
		new HouseRequestTask(request, param, context).execute();
	}

	/**
	 * 更新订单状态
	 * 
	 */
	private void updateOrderStatus(boolean isShowProgressBar, String postCode)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderId", orderId + "");
		param.put("preCode", orderStatus + "");
		param.put("postCode", postCode + "");
		param.put("processRemark", processRemark + "");
		ApiRequest request = new ApiRequest(context, param, HttpRequest.HttpMethod.POST,
				ApiConfig.getInstance().updateOrderStatusUrl, R.id.set_update_order_status_v2, handler,
				new TypeToken<KResponseResult<Integer>>()
				{
				}.getType());
		request.setShowProgressBar(isShowProgressBar);
		new HouseRequestTask(request, param, context).execute();
	}

	/**
	 * 获取详情
	 * 
	 */
	private void loadOrderDetail(boolean isShowProgressBar)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderId", orderId + "");
		ApiRequest request = new ApiRequest(context, param, HttpRequest.HttpMethod.POST,
				ApiConfig.getInstance().orderDetailUrl, R.id.get_order_detail_v2, handler,
				new TypeToken<KResponseResult<OrderDetailInfo>>()
				{
				}.getType());
		request.setShowProgressBar(isShowProgressBar);
		new HouseRequestTask(request, param, context).execute();
	}

}
