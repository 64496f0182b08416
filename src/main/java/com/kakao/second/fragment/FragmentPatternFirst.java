/*
 * Lists the matches for one house or demand, loaded page by page from buyFirstMatchListUrl.
 * onCreate reads the trade type and houseDetailId from the arguments that newInstance stores.
 * initView and initData set up the list and a MatchListAdapter; setHouse then passes owner details
 * to that adapter, attaches it and loads the first page. Responses arrive in handleMessage and go
 * to the base class list update. Tapping a price range shares the item through the host activity,
 * and tapping a row opens a building detail screen.
 */
package com.kakao.second.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.MatchListAdapter;
import com.kakao.second.activity.HousePatternResultsActivity;
import com.kakao.second.http.HouseRequestTask;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.HouseFisrstItemOut;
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

public class FragmentPatternFirst extends FragmentAbsIPullToReView<AddHouseInfo>
{
	private AddHouseInfo house;
	private int type,matchType;
	private ListView listView;
	/**
	 * Hides the base class adapter field; setHouse copies it into super.adapter so that base class
	 * list updates and the item lookups in initData use the same instance.
	 */
	private MatchListAdapter adapter;
	private List<AddHouseInfo> houseList = new ArrayList<AddHouseInfo>();
	private String houseDetailId;
	
	public static FragmentPatternFirst newInstance(int type,String houseDetailId)
	{
		FragmentPatternFirst fragment = new FragmentPatternFirst();
		Bundle bundle = new Bundle();
		bundle.putInt("tradeType", type);
		bundle.putString("houseDetailId", houseDetailId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle b = this.getArguments();
		if (b != null)
		{
			type = b.getInt("tradeType");
			houseDetailId = b.getString("houseDetailId");
		}
	}
	
	/**
	 * Needs initView and initData to have run first, since it uses listView and adapter; the list
	 * is attached and first loaded here, not in initData.
	 */
	public void setHouse(AddHouseInfo house)
	{
		this.house = house;
		adapter.setOwnerName(house.getOwnerName());
		adapter.setOwnerPhone(house.getOwnerPhone());
		adapter.setOwnerSex(house.getOwnerSexName());
		super.adapter = adapter;
		listView.setAdapter(super.adapter);
		loadMatchList(true);
	}
	
	@Override
	public void requestData()
	{
		loadMatchList(false);
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_pattern_first;
	}
	
	@Override
	public void initView(View view)
	{
		loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
		pullToRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView=pullToRefreshListView.getRefreshableView();
	}

	@Override
	public void initListener()
	{
		
	}
	
	@Override
	public void initData()
	{
		// The host must be a HousePatternResultsActivity; its getSource value becomes the
		// adapter's match type.
		matchType=((HousePatternResultsActivity)getActivity()).getSource();
		adapter = new MatchListAdapter(context, handler,type,matchType);
		adapter.setItemActionListener(new AdapterListeners.ItemActionListener()
		{
			@Override
			public void onItemAction(int position, int viewId)
			{
				if (viewId == R.id.tv_prices_range)
				{
					((HousePatternResultsActivity)getActivity()).shareHouse(1,0,FragmentPatternFirst.super.adapter.getItem(position));
				} else if (viewId == R.id.lvMain)//点击进入楼盘信息
				{
					Intent intent = new Intent();
					intent.setAction("com.topbroker.buildingdetail");
					// The building detail intent carries the chat and broker extras only when the
					// host's hxUserName is not empty.
					if (!StringUtil.isEmpty(((HousePatternResultsActivity) getActivity()).hxUserName)) {
						intent.putExtra("IsFromKber", true);
						intent.putExtra("demandId", ((HousePatternResultsActivity)getActivity()).houseDetailId);
						//环信的id
						intent.putExtra("userHXname", ((HousePatternResultsActivity)getActivity()).hxUserName);
						intent.putExtra("kberPhone", ((HousePatternResultsActivity)getActivity()).kberPhone);
						intent.putExtra("kberId", ((HousePatternResultsActivity)getActivity()).kberId);
					}
					intent.putExtra("buildkid", FragmentPatternFirst.super.adapter.getItem(position).getKid());
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResponseError(BaseResponse response)
	{
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		KResponseResult result = (KResponseResult) msg.obj;
		// Every message is read as a match page regardless of msg.what, since this fragment sends
		// only the one match-list request.
		HouseFisrstItemOut out=(HouseFisrstItemOut)result.getData();
		if (out == null)
		{
			ToastUtil.show(getActivity(), "无数据返回", Toast.LENGTH_LONG);
		} else
		{
			List<AddHouseInfo> items = out.getItems();
			listViewNotifyDataSetChanged(items);
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	
	private void loadMatchList(boolean clear)
	{
		Map<String, String> params = new HashMap<String, String>();
		// Page size is set to 20 on each call, overriding any earlier pageNum value.
		pageNum=20;
		params.put("id", this.houseDetailId);
		params.put("pageIndex", ""+page);
		params.put("pageSize", ""+pageNum);
		ApiRequest r = new ApiRequest(context, params, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().buyFirstMatchListUrl, R.id.get_buy_first_matchlist, handler,
				new TypeToken<KResponseResult<HouseFisrstItemOut>>()
		{
		}.getType());
		// clear is true for the first load from setHouse and false for paging from requestData.
		r.setClearData(clear);
		new HouseRequestTask(r, params, context).send();
	}
}
