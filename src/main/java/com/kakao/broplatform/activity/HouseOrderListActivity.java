/*
 * Shows a paged, pull-to-refresh list of orders from the trade-list endpoint. Two radio buttons
 * split it into ongoing and finished orders, and a status grid in a sliding panel narrows it
 * further. The fields isOver and orderStatus, plus the page counter from the base class, make up
 * the request state. Each click that changes one of them sets page back to 1 and calls getList,
 * which posts those values. The reply comes back through the shared handler tagged get_trade_list,
 * and handleMessage hands its items to the base class to refresh the list; tapping a row opens the
 * order detail screen with that order's id.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.widget.Toast;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HouseOrderListAdapter;
import com.kakao.broplatform.adapter.HouseOrderListStatusAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.MyGridSlideClubLayout;
import com.kakao.broplatform.vo.HouseOrderItem;
import com.kakao.broplatform.vo.HouseOrderListOut;
import com.kakao.broplatform.vo.HouseOrderStatus;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseOrderListActivity extends ActivityAbsIPullToReView {
	private HeadBar headBar;
	private MyGridSlideClubLayout gridViewSlideLayout;
	private GridView houseOrderStatusGridView;
	private List<HouseOrderItem> list = new ArrayList<>();
	private HouseOrderListStatusAdapter houseOrderListStatusAdapter;
	private List<HouseOrderStatus> orderStatusList = new ArrayList<HouseOrderStatus>();
	private HttpHandler<String> httpHandler;
	/**
	 * 0 selects ongoing orders and 1 finished ones; it is sent as the isOver parameter and also
	 * decides which status-code array a grid tap reads.
	 */
	private int isOver;
	ListView lVi;
	int pos;

	/**
	 * Grid labels for ongoing mode; index i pairs with index i of doingOrderStatuss, so both
	 * arrays must keep the same length and order.
	 */
	int[] doingStrs = {R.string.house_order_doing_cooperate_applying, R.string.house_order_doing_cooperating, R.string.house_order_doing_cooperate_refuse, R.string.house_order_doing_looking, R.string.house_order_doing_look_agree, R.string.house_order_doing_look_confirming, R.string.house_order_doing_look_confirm, R.string.house_order_doing_business_confirming, R.string.house_order_doing_all};
	/**
	 * Status codes sent for each ongoing-mode grid cell; the last cell's 0 is the "all" entry, the
	 * same value orderStatus starts with.
	 */
	int[] doingOrderStatuss = {1, 2, 3, 4, 5, 6, 7, 8, 0};
	/**
	 * Status codes for the finished-mode grid, paired by index with doneStrs; for example, tapping
	 * the third cell sends 11 and the last cell sends 0.
	 */
	int[] doneOrderStatuss = {9, 10, 11, 12, 0};
	int[] doneStrs = {R.string.house_order_done_finish, R.string.house_order_done_business, R.string.house_order_done_cancel, R.string.house_order_done_refuse, R.string.house_order_done_all};
	/**
	 * Current status filter sent as orderStatus; it stays 0 until a grid cell is tapped and
	 * returns to 0 whenever the ongoing/finished mode switches.
	 */
	int orderStatus = 0;

	@Override
	public void requestData() {
		getList(false);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_house_order_list);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		gridViewSlideLayout = (MyGridSlideClubLayout) findViewById(R.id.mySlideLayout);
		houseOrderStatusGridView = gridViewSlideLayout.getGridView();
		loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		lVi = pullToRefreshListView.getRefreshableView();
	}

	@Override
	protected void initData() {
		headBar.setTitleTvString("我的订单");
		headBar.setRightBtn(true);
		headBar.setRightBtnBg(R.drawable.ico_search);
		adapter = new HouseOrderListAdapter(context, handler);
		lVi.setAdapter(adapter);
		// Keeps the base class's page size equal to the pageSize that getList sends, so both sides
		// count the same rows per page.
		pageNum = ConfigMe.pageSize;
		adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
			@Override
			public void onClickCallBack(int position, int viewId) {
				if (viewId == R.id.lvMain) {

					// Reads the adapter's own list rather than the list field, so position indexes
					// the rows actually shown.
					List<HouseOrderItem> list = adapter.getList();
					if (list != null) {
						HouseOrderItem item = list.get(position);
						Intent intent = new Intent();
						intent.setClass(context, OrderDetailActivity.class);
						intent.putExtra("OrderId", item.getId());
						startActivity(intent);
					}
				}

			}
		});
		houseOrderListStatusAdapter = new HouseOrderListStatusAdapter(context, handler);
		houseOrderStatusGridView.setAdapter(houseOrderListStatusAdapter);
		// The grid starts with the ongoing-mode labels because isOver starts at 0; no cell is
		// checked yet.
		for(int i=0;i<doingStrs.length;i++) {
			orderStatusList.add(new HouseOrderStatus(getString(doingStrs[i])));
		}
		houseOrderListStatusAdapter.clearTo(orderStatusList);
		houseOrderListStatusAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
			@Override
			public void onClickCallBack(int position, int viewId) {
				if (viewId == R.id.tv_status) {
					// Leaves exactly one status checked, the tapped one, before the grid is
					// redrawn.
					for (int i=0; i < orderStatusList.size(); i++) {
						if (i == position) {
							orderStatusList.get(i).setIsChecked(true);
						} else {
							orderStatusList.get(i).setIsChecked(false);
						}
					}
					houseOrderListStatusAdapter.notifyDataSetChanged();
					// position indexes the array for the current mode: in ongoing mode position 1
					// gives code 2, while in finished mode position 1 gives 10.
					if(isOver == 0) {
						orderStatus = doingOrderStatuss[position];
					} else {
						orderStatus = doneOrderStatuss[position];
					}
					// The new filter starts from the first page.
					page = 1;
					getList(false);
					// Toggles the sliding panel, the same call the search button uses.
					gridViewSlideLayout.toggle();
				}
			}
		});
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
		findViewById(R.id.radioBtn_doing).setOnClickListener(this);
		findViewById(R.id.radioBtn_done).setOnClickListener(this);
		headBar.setBtnAction(this);
	}

	@Override
	protected void processLogic() {
		// First load after setup, with the loading indicator requested.
		getList(true);
	}

	@Override
	public void onReceive(BaseResponse message) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean handleMessage(Message message) {
		// message.obj is cast before message.what is checked, so every message this handler
		// receives must carry a KResponseResult or be null.
		KResponseResult result = (KResponseResult) message.obj;
		// Only trade-list replies that handleResult accepts are used; anything else falls through
		// to return false.
		if (handleResult(result) && message.what == R.id.get_trade_list) {
			HouseOrderListOut itemOut = (HouseOrderListOut) result.getData();
			if (itemOut == null) {
				ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
			} else {
				List<HouseOrderItem> templist = itemOut.getItems();
				// The base class applies the new page of items, and list is then re-read from the
				// adapter so it mirrors what is shown.
				listViewNotifyDataSetChanged(templist);
				list = adapter.getList();
			}
		}

		return false;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tbRightBtn) {
			gridViewSlideLayout.toggle();
		} else if (viewId == R.id.rvBack) {
			finish();
		} else if (viewId == R.id.radioBtn_doing) {
			isOver = 0;
			// Switching mode resets the filter to "all" and rebuilds the grid from the matching
			// label array, so grid positions line up with doneOrderStatuss or doingOrderStatuss;
			// the reload starts at page 1 with the loading indicator.
			orderStatus = 0;
			orderStatusList.clear();
			for(int i=0;i<doingStrs.length;i++) {
				orderStatusList.add(new HouseOrderStatus(getString(doingStrs[i])));
			}
			houseOrderListStatusAdapter.clearTo(orderStatusList);
			page = 1;
			getList(true);
		} else if (viewId == R.id.radioBtn_done) {
			isOver = 1;
			orderStatus = 0;
			orderStatusList.clear();
			for(int i=0;i<doneStrs.length;i++) {
				orderStatusList.add(new HouseOrderStatus(getString(doneStrs[i])));
			}
			houseOrderListStatusAdapter.clearTo(orderStatusList);
			page = 1;
			getList(true);
		}
	}

	private void getList(boolean isLoading) {
		// Every value is sent as a string; the reply is routed to handler under get_trade_list and
		// parsed through the TypeToken as KResponseResult<HouseOrderListOut>, the type
		// handleMessage casts to.
		Map<String, String> params = new HashMap<>();
		params.put("isOver", "" + isOver);
		params.put("pageIndex", "" + page);
		params.put("pageSize", "" + ConfigMe.pageSize);
		params.put("orderStatus", "" + orderStatus);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath
				.getInstance().HTTP_TRADE_LIST, R.id.get_trade_list, handler,
				new TypeToken<KResponseResult<HouseOrderListOut>>() {}.getType());
		// True for the first load and mode switches, false for pull-to-refresh and filter taps.
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}
}
