/*
 * Shows the first-round match list for one entry inside HousePatternResultsActivity, which it
 * casts its host to. onCreate reads tradeType and the entry id from the arguments written by
 * newInstance. initData builds the adapter but leaves it unattached; setHouseItem fills in the
 * owner details, attaches it and requests the first page. getFirstPatternList posts to one
 * match-list endpoint for every trade type, and the reply reaches handleMessage through the
 * handler, which passes the items to the base class list update.
 */
package com.kakao.broplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.HousePatternResultsActivity;
import com.kakao.broplatform.adapter.PatternFirstResultAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.HouseFisrstItemOut;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPatternFirst extends
		FragmentAbsIPullToReView<AddHouseInfo> {
	private List<AddHouseInfo> list=new ArrayList<AddHouseInfo>();
	private ListView mListView;
	private PatternFirstResultAdapter patternFirstResultAdapter;
	/**
	 * Entry whose owner name, phone and sex are copied into the adapter by setHouseItem.
	 */
	private AddHouseInfo houseItem;
	/**
	 * Read from the host activity in initData and passed to the adapter.
	 */
	private int source;
	private String houseDetailId;
	private int tradeType;
	
	public static FragmentPatternFirst newInstance(int tradeType,String houseDetailId) {
		FragmentPatternFirst fragmentTrustDeedList = new FragmentPatternFirst();
		Bundle bundle = new Bundle();
		bundle.putInt("tradeType", tradeType);
		bundle.putString("houseDetailId", houseDetailId);
		fragmentTrustDeedList.setArguments(bundle);
		return fragmentTrustDeedList;
	}

	/**
	 * Without arguments tradeType stays 0 and houseDetailId stays null, so the request would carry
	 * no id.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			tradeType = bundle.getInt("tradeType");
			houseDetailId = bundle.getString("houseDetailId");
		}
	}
	
	public AddHouseInfo getHouseItem() {
		return houseItem;
	}
	/**
	 * Needs initView and initData to have run, since it uses mListView and the adapter they
	 * create; each call reattaches the adapter and requests again with the loading indicator.
	 */
	public void setHouseItem(AddHouseInfo houseItem) {
		this.houseItem = houseItem;
		patternFirstResultAdapter.setOwnerName(houseItem.getOwnerName());
		patternFirstResultAdapter.setOwnerPhone(houseItem.getOwnerPhone());
		patternFirstResultAdapter.setOwnerSex(houseItem.getOwnerSexName());
		adapter=patternFirstResultAdapter;
		mListView.setAdapter(adapter);
		getFirstPatternList(true);
	}

	/**
	 * Requests the current page without the loading indicator.
	 */
	public void requestData() {
		getFirstPatternList(false);
	}

	@Override
	public int loadView() {
		return R.layout.fragment_pattern_first;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView(View view) {
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.pullToRefreshListView);
		// Both pull gestures are enabled for this list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView = pullToRefreshListView.getRefreshableView();
	}

	@Override
	public void setListener() {
	}

	private AbstractAdapter.OnClickCallBack onClickCallBack=new AbstractAdapter.OnClickCallBack() {
		
		@Override
		public void onClickCallBack(int position, int id) {
			// A tap on the price range asks the host activity to share the tapped item, with
			// arguments 1 and 0.
			if(id==R.id.tv_prices_range){
				((HousePatternResultsActivity)getActivity()).setShareHouse(1,0,adapter.getItem(position));
			}else if(id==R.id.lvMain){
				// The detail screen is opened by an implicit action string, so whichever activity
				// is registered for that action handles it.
				Intent intent = new Intent();
				intent.setAction("com.topbroker.buildingdetail");		
				// Demand and contact extras from the host are added only when its userHXname is
				// not empty; buildkid is sent in both cases.
				if(!StringUtil.isNull(((HousePatternResultsActivity)getActivity()).userHXname)){
					intent.putExtra("IsFromKber", true);
					intent.putExtra("demandId", ((HousePatternResultsActivity)getActivity()).houseDetailId);
					intent.putExtra("userHXname", ((HousePatternResultsActivity)getActivity()).userHXname);
					intent.putExtra("kberPhone", ((HousePatternResultsActivity)getActivity()).kberPhone);
					intent.putExtra("kberId", ((HousePatternResultsActivity)getActivity()).kberId);
				}
				intent.putExtra("buildkid", adapter.getItem(position).getKid());
				startActivity(intent);
			}
		}
	};
	@Override
	public void initData() {
		// The host has to be HousePatternResultsActivity, or this cast throws a
		// ClassCastException.
		source=((HousePatternResultsActivity)getActivity()).getSource();
		patternFirstResultAdapter=new PatternFirstResultAdapter(context, handler,tradeType,source);
		patternFirstResultAdapter.setOnClickCallBack(onClickCallBack);
	}

	@Override
	public void onReceive(BaseResponse message) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		// Every message to this handler is read as a match-list reply; only a null data body
		// separates the toast from the list update.
		KResponseResult<HouseFisrstItemOut> result=(KResponseResult<HouseFisrstItemOut>) msg.obj;
		HouseFisrstItemOut houseFisrstItemOut=result.getData();
		if(houseFisrstItemOut==null){
			ToastUtils.showMessage(getActivity(), "无数据返回", Toast.LENGTH_LONG);
		}else{
			List<AddHouseInfo> houseItemlist=houseFisrstItemOut.getItems();
			listViewNotifyDataSetChanged(houseItemlist);
		}
		return false;
	}

	/**
	 * Results from started activities are not handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * 租售求租求购首次配盘列表
	 */
	private void getFirstPatternList(boolean isLoading) {
		Map<String, String> params = new HashMap<String, String>();
		// Page size is fixed at 20 on every request, and the same value is sent as pageSize.
		pageNum=20;
		params.put("id", houseDetailId);
		params.put("pageIndex", "" + page);
		params.put("pageSize", "" + pageNum);

		// The endpoint and message id are the same for every trade type; tradeType only reaches
		// the adapter.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpMethod.POST, UrlPath.getInstance().HTTP_BUY_FIRST_MATCHLIST,
				R.id.get_buy_first_matchlist, this.handler,
				new TypeToken<KResponseResult<HouseFisrstItemOut>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}
}
