/*
 * Shows the user's pending to-do items in a pull-to-refresh list and opens a screen chosen by each
 * item's type when a row is tapped. initData makes the first request with the loading flag set,
 * while pull-to-refresh (requestData) and broadcasts with command 202 or 301 request again with it
 * cleared. Each request is tagged R.id.tb_wait_done and answered through the shared handler, where
 * handleMessage stores the returned list in itemRes and pushes it into the adapter. The inherited
 * page value decides which page is asked for.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.activity.ActivityHelperCooperation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.WaitDoneAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.DecorationBean;
import com.kakao.topbroker.vo.WaitDoneItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import com.kakao.topbroker.activity.ActivityWebView;

public class ActivityWaitDone extends ActivityAbsIPullToReView implements
		AdapterView.OnItemClickListener {

	private HeadTitle headTitle;
	private ListView listView;
	/** 待办数据集合 */
	private List<WaitDoneItem> itemRes;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_wait_done);
	}

	@Override
	protected void initView() {
		MobclickAgent.onEvent(context, "A_XG_DBSX");
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		headTitle.setTitleTvString(getResources().getString(
				R.string.tb_wait_done));
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
		loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
		listView = pullToRefreshListView.getRefreshableView();

		// The adapter gets the same handler that receives the HTTP results.
		adapter = new WaitDoneAdapter(context, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		getWaitDone(true);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public void onReceive(BaseResponse message) {
		// Commands 202 and 301 reload the list without the loading flag; any other command is
		// ignored.
		switch (message.getCmd()) {
		case 202:
		case 301:
			getWaitDone(false);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The unchecked cast relies on this handler only receiving results parsed with the
		// matching TypeToken in getWaitDone.
		@SuppressWarnings("unchecked")
		KResponseResult<List<WaitDoneItem>> result = (KResponseResult<List<WaitDoneItem>>) msg.obj;
		if (this.handleResult(result)) {
			// The list is replaced only when handleResult accepts the result, its code is 0 and
			// the message carries the to-do request id; otherwise the shown rows stay as they
			// were.
			if (result.getCode() == 0) {
				switch (msg.what) {
				case R.id.tb_wait_done:
					itemRes = result.getData();
					listViewNotifyDataSetChanged(itemRes);
					break;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void requestData() {
		getWaitDone(false);
	}


	public void getWaitDone(boolean isLoading) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The page number is sent as a decimal string, so page 2 becomes PageIndex=2.
		params.put("PageIndex", "" + page);
		// The TypeToken makes the parser build a KResponseResult holding a List of WaitDoneItem,
		// which is the type handleMessage casts msg.obj to.
		HttpNewUtils httpUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getWaitDone,
				R.id.tb_wait_done, handler,
				new TypeToken<KResponseResult<List<WaitDoneItem>>>() {
				}.getType());
		httpUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The row id, cast to int, is used as the index into the adapter's list, not the position
		// argument.
		WaitDoneItem info = (WaitDoneItem) adapter.getList().get((int) id);
		// Route to the matching screen by the to-do item type
		switch (info.getF_Type()) {
		// These types open the recommendation detail, keyed by the item's wait id.
		case 101:
		case 102:
		case 112:
		case 113:
		case 114:
		case 115:
			intent.setClass(context, ActivityMyRecommendDetail.class);
			intent.putExtra("waitKid", info.getWaitId());
			startActivity(intent);
			break;
		// These types open the apply list, with a marker extra and no item id.
		case 100:
		case 103:
		case 105:
		case 107:
		case 109:
			intent.setClass(context, ActivityMyApply.class);
			intent.putExtra("waitdone", "waitdone");
			startActivity(intent);
			break;
		// These types open the cooperation screen for the item's order id.
		case 300:
		case 301:
		case 302:
			intent.setClass(context, ActivityHelperCooperation.class);
			intent.putExtra("orderId", info.getOrderId());
			startActivity(intent);
			break;
		// These types open the apply detail for the item's apply id.
		case 104:
		case 106:
		case 108:
		case 110:
		case 111:
			intent.setClass(context, ActivityMyApplyDetail.class);
			intent.putExtra("applyKid", info.getApplyId());
			startActivity(intent);
			break;
		case 200:
		case 201:
			// Only 200 or 201 reach here, so one of the two branches below always sets pageUrl.
			String pageUrl = "";
			String title = "销冠金融";
			if (info.getF_Type() == 200) {
				pageUrl = ConfigMe.getInstance().sfdwebTreatrecord; 
			} else if (info.getF_Type() == 201) {
				pageUrl = ConfigMe.getInstance().sfdRecordlook;
			}
			intent.setClass(context, ActivityWebView.class);
			// The query is appended straight to the configured base: seriesnumber, then the stored
			// OAuth access key as ak.
			intent.putExtra("url", pageUrl + "seriesnumber=" + info.getSeriesnumber()+"&ak="+PreferencesUtil.getInstance().getOAuthAK());
			intent.putExtra("title", title);
			startActivity(intent);
			break;
		case 202:
			// An item with an empty reserved field opens nothing.
			if (!StringUtil.isNull(info.getF_Reserved())) {
				DecorationBean bean = (DecorationBean) JsonParseUtils.jsonToBean(info.getF_Reserved(),
						new TypeToken<DecorationBean>() {
						}.getType());
				// If the configured address already contains "?", the ID joins with "&"; for a
				// base without one, an ID of 5 gives base + "/detail.html?ID=5".
				String child = "?";
				if (AppProfile.getHttpAddress().getDecorationDetail().contains("?")) {
					child = "&";
				}
				intent.setClass(context, ActivityWebView.class);
				String url = AppProfile.getHttpAddress().getDecorationDetail() + "/detail.html" + child + "ID="
						+ bean.getID();
				intent.putExtra("url", url);
				intent.putExtra("title", getResources().getString(R.string.tb_renovate));
				startActivity(intent);
			}
			break;
		// Any unlisted type is ignored, so the tap does nothing.
		default:
			break;
		}
	}

}
