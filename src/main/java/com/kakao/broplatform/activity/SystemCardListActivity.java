/*
 * Shows a header with a picture, name, company and description above a paged list of cards fetched
 * for one user role. initView builds the pull-to-refresh list and attaches the header. initData
 * reads the role from the launching intent and installs the adapter. processLogic then asks for
 * the first page with a loading indicator, and requestData asks again without one. Each server
 * reply comes back through the shared handler to handleMessage, which fills both the header and
 * the list from the same response.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.SystemCardAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.SystemCardOut;
import com.kakao.broplatform.vo.SystemDetailInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemCardListActivity extends
		ActivityAbsIPullToReView<Card> {

	HeadBar headBar;
	ListView lVi;
	private List<Card> list = new ArrayList<Card>();
	/**
	 * Role read from the "userRole" intent extra in initData; getList sends it as a string, so it
	 * must be set before the first request.
	 */
	private Integer userRole;
	// head
	ImageView ivHead;
	TextView tvName;
	TextView tvCommpany;
	TextView tvContent;
	TextView tvNoData;

	@Override
	public void requestData() {
		getList(false);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_system_card_list);
	}

	@Override
	protected void initView() {
		loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
		// BOTH enables pulling from the top and from the bottom of the list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lVi = pullToRefreshListView.getRefreshableView();
		headBar = (HeadBar) findViewById(R.id.title_head);
		initHeadView();
	}

	/**
	 * 初始化HeadView
	 */
	public void initHeadView() {
		View viewHead = LayoutInflater.from(context).inflate(R.layout.head_system_card, null);
		ivHead = (ImageView) viewHead.findViewById(R.id.ivHead);
		tvNoData = (TextView) viewHead.findViewById(R.id.tvNoData);
		tvName = (TextView) viewHead.findViewById(R.id.tvName);
		tvContent = (TextView) viewHead.findViewById(R.id.tvContent);
		tvCommpany = (TextView) viewHead.findViewById(R.id.tvCommpany);
		// The header is added here, before initData calls setAdapter; on older Android versions a
		// ListView accepts header views only before its adapter is set.
		lVi.addHeaderView(viewHead);
	}

	@Override
	protected void initData() {

		// -1 is the default when the extra is absent and is treated as a missing role.
		userRole = getIntent().getIntExtra("userRole", -1);
		if (userRole == -1) {
			finish();
		}
		adapter = new SystemCardAdapter(context, handler);
		lVi.setAdapter(adapter);
		// The shared page size from ConfigMe is sent as pageSize on every page request.
		pageNum = ConfigMe.pageSize;
		setHaveHead(true);
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		getList(true);
	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult responseResult = (KResponseResult) msg.obj;
		// handleResult decides whether the reply is usable; nothing below runs when it returns
		// false.
		if (handleResult(responseResult)) {
			if (msg.what == R.id.get_topic_systemtopiclist) {
				SystemCardOut systemCardOut = (SystemCardOut) responseResult.getData();
				if (systemCardOut == null) {
					ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
				} else {
					if (systemCardOut.getCompanyInfo() != null) {
						SystemDetailInfo systemDetailInfo = systemCardOut
								.getCompanyInfo();
						ImageLoaderUtil.loadImage(
								systemDetailInfo.getPicUrl(), ivHead);
						headBar.setTitleTvString(systemDetailInfo.getName());
						tvName.setText(systemDetailInfo.getName());
						tvCommpany.setText(systemDetailInfo.getCompany());
						tvContent.setText(systemDetailInfo.getDescribe());
					}

					// The received items go through the base class's listViewNotifyDataSetChanged,
					// and list is then re-read from the adapter so both refer to what the adapter
					// now holds.
					if(systemCardOut.getSystemTopic() != null){
						// 列表
						List<Card> cardlist = systemCardOut.getSystemTopic().getItems();

						listViewNotifyDataSetChanged(cardlist);
						list = adapter.getList();
						// The empty notice appears only when page 1 itself is empty; an empty page
						// 3, for example, keeps the earlier rows and hides the notice.
						if (page == 1 && (cardlist == null || cardlist.size() == 0)) {
							tvNoData.setVisibility(View.VISIBLE);
						} else {
							tvNoData.setVisibility(View.GONE);
						}
					}
				}
			} else if (msg.what == R.id.get_broker_getcompanyinfo) {
				// Fills the header the same way as the company part of the list response, but from
				// a bare SystemDetailInfo.
				SystemDetailInfo systemDetailInfo = (SystemDetailInfo) responseResult.getData();
				if (systemDetailInfo == null) {
					ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
				} else {
					ImageLoaderUtil
							.loadImage(systemDetailInfo.getPicUrl(), ivHead);
					headBar.setTitleTvString(systemDetailInfo.getName());
					tvName.setText(systemDetailInfo.getName());
					tvCommpany.setText(systemDetailInfo.getCompany());
					tvContent.setText(systemDetailInfo.getDescribe());
				}
			}
		}

		// Returning false reports the message as not consumed, under the Handler.Callback
		// contract.
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rvBack) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取系统话题列表
	 * 
	 * @param isLoading
	 *            是否显示进度框
	 */
	private void getList(boolean isLoading) {
		// Sends page, pageNum and userRole as strings; the reply is parsed as
		// KResponseResult<SystemCardOut> and tagged with get_topic_systemtopiclist, the id
		// handleMessage checks.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", "" + page);
		params.put("pageSize", "" + pageNum);
		params.put("userRole", userRole.toString());

		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_TOPIC_SYSTEMTOPICLIST,
				R.id.get_topic_systemtopiclist, handler,
				new TypeToken<KResponseResult<SystemCardOut>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}
}
