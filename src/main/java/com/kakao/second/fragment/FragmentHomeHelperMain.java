/*
 * Shows a paged list of an agent's houses or buy and rent demands, and lets the agent change each
 * one's status. loadHouseList builds a query from the shared page, houseStatus, propertyType and
 * tradeType fields. It picks one of four endpoints by tradeType and sends the request through
 * HouseRequestTask. handleMessage receives the response by its message id, feeds the list adapter,
 * then copies the adapter's list into houseList so item taps index the same rows. Tapping a house
 * name opens createStatusDialog, whose choices go through createConfirmDialog or straight to
 * updateHouseStatus; a successful status change resets to page 1 and reloads.
 */
package com.kakao.second.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.config.AppConfig;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.HouseListAdapter;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.HousePatternResultsActivity;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.HouseItemOut;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经纪人页面所有关于房源的详细管理
 */
public class FragmentHomeHelperMain extends FragmentAbsIPullToReView<AddHouseInfo>
{
	
	private ListView listView;
	/**
	 * Mirror of the adapter's list, refreshed in handleMessage after each list response; item taps
	 * index into it by position, so it has to match what the adapter shows.
	 */
	private List<AddHouseInfo> houseList = new ArrayList<AddHouseInfo>();
	int propertyType;
	/**
	 * Values 1 to 4 select saleHouseListUrl, rentHouseListUrl, buyListUrl and rentListUrl in
	 * loadHouseList, and the matching status URLs in updateHouseStatus.
	 */
	int tradeType = 1;
	/**
	 * Sent as the houseStatus filter on every list request; it starts at 0 until
	 * filterByHouseStatus changes it.
	 */
	int houseStatus = 0;
	/**
	 * Used once: loadHouseList sends it as cId only when tradeType is 3 and the value is positive,
	 * then resets it to 0, so later pages and reloads carry no cId.
	 */
	private int communityId = 0;
	@Override
	public void requestData()
	{
		// Paging call from the pull-to-refresh base; false means the request is not marked to
		// clear the rows already loaded.
		loadHouseList(false);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_home_helper_main_club;
	}
	
	@Override
	public void initView(View view)
	{
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// Only pulling at the bottom is enabled, which reaches requestData for the next page.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView=pullToRefreshListView.getRefreshableView();
	}
	
	@Override
	public void initListener()
	{
		
	}
	
	/**
	 * Each filter change resets to page 1 and reloads with clear set to true, so the new query
	 * starts fresh instead of adding to rows from the old filter.
	 */
	public void filterByHouseStatus(int houseStatus)
	{
		page = 1;
		this.houseStatus = houseStatus;
		loadHouseList(true);
	}
	
	/**
	 * Unlike the other setters this does not load; it forces tradeType 3 and propertyType 0 so
	 * that the next loadHouseList call hits the buy list with the cId filter.
	 */
	public void setCommunityId(int communityId){
		this.communityId = communityId;
		page = 1;
		propertyType = 0;
		tradeType = 3;
	}
	
	/**
	 * Switching trade type also resets propertyType to 0 but keeps the current houseStatus filter.
	 */
	public void switchTradeType(int tradeType)
	{
		page = 1;
		propertyType = 0;
		this.tradeType = tradeType;
		loadHouseList(true);
	}
	
	public void filterByPropertyType(int propertyType)
	{
		page = 1;
		this.propertyType = propertyType;
		loadHouseList(true);
	}
	
	@Override
	public void initData()
	{
		// The adapter needs the handler and current tradeType; handleMessage sets tradeType on it
		// again with each response, since switchTradeType may have changed it since then.
		adapter = new HouseListAdapter(context, handler);
		((HouseListAdapter) adapter).setTradeType(tradeType);
		listView.setAdapter(adapter);
		pageNum=40;
		adapter.setItemActionListener(new AdapterListeners.ItemActionListener()
		{
			@Override
			public void onItemAction(int position, int viewId)
			{
				if (viewId == R.id.tv_villageName)
				{
					// Houses already in status 2 or 3 get no dialog from the name tap.
					if (houseList.get(position).getHouseStatus() != 2
							&& houseList.get(position).getHouseStatus() != 3)
						createStatusDialog(context, houseList.get(position));
				}
				else if (viewId == R.id.rv_house_status)
				{
					Intent intent = new Intent(getActivity(),HousePatternResultsActivity.class);
					// Matching results open only for houses in status 1; a tap on any other status
					// builds the intent but starts nothing.
					if (houseList.get(position).getHouseStatus() == 1)
					{
						intent.putExtra("houseDetailId", houseList.get(position).getId());
						intent.putExtra("tradeType", tradeType);
						getActivity().startActivity(intent);
					}
				}
				else if (viewId == R.id.lvMain)//lvMain是listViewItem
				{
					Intent intent = new Intent(getActivity(), HouseDetailActivity.class);//进入到房源详情页面
					intent.putExtra("houseDetailId", houseList.get(position).getId());
					intent.putExtra("tradeType", tradeType);
					getActivity().startActivity(intent);
				}
				
			}
		});
		// The first page loads as soon as the adapter and its listener are in place.
		loadHouseList(true);
	}
	

	
	@Override
	public void onResponseError(BaseResponse response)
	{
		// Only a 503 status triggers an automatic reload with clear set to true; other codes are
		// ignored here.
		switch (response.getStatusCode())
		{
		case 503:
			loadHouseList(true);
			break;
		}
	}
	
	/**
	 * 弹出操作成交还是无效的对话框
	 */
	public Dialog createStatusDialog(final Context context, final AddHouseInfo house)
	{
		// Status 1 offers deal as the first option and invalid as the second; status 4 offers only
		// valid, hiding the second option and the divider. Other statuses keep the layout's own
		// texts.
		RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_common_club, null);
		final Dialog dialog = new AlertDialog.Builder(context, com.kakao.finance.R.style.selectorDialog).create();
		VdsAgent.showDialog(dialog);
		dialog.getWindow().setContentView(dialogLayout);
		TextView tvFirst = (TextView) dialog.findViewById(R.id.tv_first);
		ImageView v = (ImageView) dialog.findViewById(R.id.iv_line1);
		TextView tvSecond = (TextView) dialog.findViewById(R.id.tv_second);
		switch (house.getHouseStatus())
		{
		case 1:
			tvFirst.setText("成交");
			tvSecond.setText("无效");
			v.setVisibility(View.VISIBLE);
			break;
		case 4:
			tvFirst.setText("有效");
			v.setVisibility(View.GONE);
			tvSecond.setVisibility(View.GONE);
			break;
		}
		
		// Each handler reads house.getHouseStatus() again at tap time: from status 1 the first
		// option asks for confirmation before setting 2, and from status 4 it sets 1 directly.
		dialogLayout.findViewById(R.id.tv_first).setOnClickListener(new OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				switch (house.getHouseStatus())
				{
				case 1:		//弹出确认已成交的弹框。
					createConfirmDialog(context, house.getId(), house);
					break;
				case 4:
					updateHouseStatus(house.getId(), 1, house);
					break;
				}
				dialog.dismiss();
			}
		});
		// This area acts only for status 1, setting status 3; for other statuses it just closes
		// the dialog.
		dialogLayout.findViewById(R.id.lv_other_business).setOnClickListener(new OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				switch (house.getHouseStatus())
				{
				case 1:
					updateHouseStatus(house.getId(), 3, house);
					break;
				}
				dialog.dismiss();
			}
		});
		dialogLayout.findViewById(R.id.tv_second).setOnClickListener(new OnClickListener()
		{
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				// Sets status 4 whatever the current status is; for status 4 houses this option is
				// hidden.
				updateHouseStatus(house.getId(), 4, house);
				dialog.dismiss();
			}
		});
		// Tapping the outer lv area closes the dialog without any status change.
		dialogLayout.findViewById(com.kakao.finance.R.id.lv).setOnClickListener(new OnClickListener()
				{
					@Override
					@Instrumented
					public void onClick(View arg0) {
						VdsAgent.onClick(this, arg0);
						dialog.dismiss();
					}
				});
		return dialog;
	}

	/**
	 * 弹出确认 为成交的对话框
	 */
	public Dialog createConfirmDialog(Context context, String id, AddHouseInfo info)
	{
		LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_title_content_club, null);
		final Dialog dialog = new AlertDialog.Builder(context, com.kakao.finance.R.style.selectorDialog).create();
		VdsAgent.showDialog(dialog);
		dialog.getWindow().setContentView(dialogLayout);
		TextView title = (TextView) dialog.findViewById(R.id.custom_dialog_title_text);
		TextView content = (TextView) dialog.findViewById(com.kakao.finance.R.id.custom_dialog_content_text);
		title.setText("确认已成交");
		content.setText("改为成交后，不再匹配新客户。并且六个月内不可更改为有效房源，不能录入此房源。");
		// Confirming sends status 2; the content text warns that the change stops new matches and
		// blocks re-entry for six months.
		dialogLayout.findViewById(com.kakao.finance.R.id.custom_dialog_confim_text).setOnClickListener(new OnClickListener()
		{
					
			@Override
			@Instrumented		
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				updateHouseStatus(id, 2, info);
				dialog.dismiss();
			}
		});
		dialogLayout.findViewById(com.kakao.finance.R.id.custom_dialog_cancle_text).setOnClickListener(new OnClickListener()
		{
					
			@Override
			@Instrumented
			public void onClick(View v)
			{
				VdsAgent.onClick(this, v);
				dialog.dismiss();
			}
		});
		dialogLayout.findViewById(com.kakao.finance.R.id.lv).setOnClickListener(new OnClickListener()
		{
					
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	public static FragmentHomeHelperMain newInstance(String params)
	{
		FragmentHomeHelperMain fragment = new FragmentHomeHelperMain();
		Bundle bundle = new Bundle();
		bundle.putString("house help main", params);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	
	@Override
	public boolean handleMessage(Message msg)
	{
		// msg.what is the request id passed to ApiRequest in loadHouseList or updateHouseStatus,
		// so the four list ids share one branch and the four status ids share another.
		KResponseResult result = (KResponseResult) msg.obj;
		switch (msg.what)
		{
		case R.id.get_salehouse_list:
		case R.id.get_renthouse_list:
		case R.id.get_buy_list:
		case R.id.get_rent_list:
			if (result != null && result.getCode() == 0)
			{
				HouseItemOut out = (HouseItemOut) result.getData();
				if (out == null)
				{
					// An empty data body shows a toast and returns before houseList is refreshed.
					ToastUtil.show(getActivity(), "无数据返回", Toast.LENGTH_LONG);
					return false;
				}
				List<AddHouseInfo> clist = out.getItems();
				((HouseListAdapter)adapter).setTradeType(tradeType);
				listViewNotifyDataSetChanged(clist);
			}
			// Also runs after a failed or null result, so houseList is copied from the adapter's
			// current list in that case as well.
			houseList = adapter.getList();
			break;
		case R.id.set_salehouse_sethousestatus:
		case R.id.set_renthouse_sethousestatus:
		case R.id.set_buy_sethousestatus:
		case R.id.set_rent_sethousestatus:
			if (result != null && result.getCode() == 0)
			{
				// A successful status change reloads from page 1, so the changed house shows its
				// new status or drops out of a filtered list.
				page = 1;
				loadHouseList(true);
			}
			break;
		}
		return false;
	}
	
	/**
	 * 按当前的交易类型加载房源列表
	 */
	public void loadHouseList(boolean clear)
	{
		Map<String, String> params = new HashMap<String, String>();
		// Numbers are sent as strings; for example, page 2 becomes "2".
		params.put("pageIndex", "" + page);
		// Page size comes from AppConfig.defaultPageSize, not the pageNum field.
		params.put("pageSize", "" + AppConfig.defaultPageSize);
		params.put("houseStatus", ""+houseStatus);
		params.put("propertyType", ""+propertyType);
		ApiRequest r = null;
		switch(tradeType){
		case 1:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().saleHouseListUrl, R.id.get_salehouse_list, handler,
					new TypeToken<KResponseResult<HouseItemOut>>(){}.getType());		//请求服务器已有买房租房房源
			break;
		case 2:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentHouseListUrl, R.id.get_renthouse_list, handler,
					new TypeToken<KResponseResult<HouseItemOut>>(){}.getType());		//请求服务器已有买房租房房源
			break;
		case 3:
			if(communityId>0){
				params.put("cId", ""+communityId);
				communityId=0;
			}
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buyListUrl, R.id.get_buy_list, handler,
					new TypeToken<KResponseResult<HouseItemOut>>(){}.getType());		//请求服务器已有买房租房房源
			break;
		case 4:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().rentListUrl, R.id.get_rent_list, handler,
					new TypeToken<KResponseResult<HouseItemOut>>(){}.getType());		//请求服务器已有买房租房房源
			break;
		}
		// clear is true for filter changes, status changes and 503 reloads, and false for paging
		// from requestData.
		r.setClearData(clear);
		new HouseRequestTask(r, params, context).send();
	}
	
	/**
	 * The status endpoint is chosen by the fragment's current tradeType, so it has to match the
	 * trade type the tapped row was loaded under.
	 */
	public void updateHouseStatus(String id, int houseStatus, AddHouseInfo info)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("houseStatus", "" + houseStatus);
		params.put("id", id);
		// Missing village or room names are sent as empty strings rather than left out of the
		// request.
		if (!StringUtil.isEmpty(info.getVillageName()))
			params.put("villageName", info.getVillageName());
		else
			params.put("villageName", "");
		if(!StringUtil.isEmpty(info.getRoomFullName()))
			params.put("roomFullName", info.getRoomFullName());
		else
			params.put("roomFullName", "");
		ApiRequest r = null;
		switch(tradeType){
		case 1:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().setSaleHouseStatusUrl,
					R.id.set_salehouse_sethousestatus, handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		case 2:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().setRentHouseStatusUrl,
					R.id.set_renthouse_sethousestatus, handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		case 3:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().setBuyStatusUrl,
					R.id.set_buy_sethousestatus, handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		case 4:
			r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().setRentStatusUrl,
					R.id.set_rent_sethousestatus, handler, new TypeToken<KResponseResult<String>>(){}.getType());
			break;
		}
		new HouseRequestTask(r, params, context).send();
	}
}
