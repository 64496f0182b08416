/*
 * Lists buildings in a pull-to-refresh list and pages through them with a GET request whose
 * filters come from the arguments built by newInstance. onCreate copies the arguments into fields,
 * and initView wires up the list and the adapter. initData fetches with loading shown, while the
 * base hook requestData fetches without it. Results arrive on the handler under
 * R.id.kk_building_well, where handleMessage passes the page to listViewNotifyDataSetChanged and
 * then shows or hides the list. onReceive refetches when cmd 201 arrives and patches a building's
 * isAgr flag in place, and tapping a row opens the building detail screen.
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
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.AllbuildingAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.MobclickAgentUtils;
import com.kakao.topbroker.vo.BulidingItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentAllBuilding<T> extends FragmentAbsIPullToReView implements AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * These are the Intent extra keys that onItemClick uses when it opens ActivityBuildingDetail.
	 */
	public static final  String  ISNEW = "isnew";
	public static final  String  ISNEXT = "isnext";
	public static final  String  BUILDKID = "buildkid";
	public static final  String  TITLE = "title";
	
	public static final  String  BUILDING = "building";
	public String cityid;
	private String areaKids;
	private String unPage;
	
	private String key;
	private String property;
	
	private String propertyType;
	
	private String type = "";
	
	private int isSearch = 0;


	/**
	 * Packs every filter into the arguments Bundle under the keys that onCreate reads back. Note
	 * that propertyType is stored under "propertybuild".
	 */
	public static FragmentAllBuilding newInstance(String cityid,String areaKids,String unPage,String key,String property,String propertyType,String type,int isSearch) {
		Bundle args = new Bundle();
		FragmentAllBuilding<?> fragment = new FragmentAllBuilding();
		args.putString("cityid", cityid);
		args.putString("areakids", areaKids);
		args.putString("unpage", unPage);
		args.putString("key", key);
		args.putString("property", property);
		args.putString("propertybuild", propertyType);
		args.putString("type", type);
		args.putInt("isSearch", isSearch);
		fragment.setArguments(args);
		return fragment;
	}

	private List<BulidingItem> listCache = new ArrayList<BulidingItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			cityid = bundle.getString("cityid");
			areaKids = bundle.getString("areakids");
			unPage = bundle.getString("unpage");
			key = bundle.getString("key");
			property = bundle.getString("property");
			propertyType = bundle.getString("propertybuild");
			type = bundle.getString("type");
			isSearch = bundle.getInt("isSearch",0);
			// The optional filters areaKids, property and propertyType are set to empty strings
			// when missing, so the request sends an empty value instead of null.
			if(areaKids ==null)
			{
				areaKids = "";
			}
			if(property ==null)
			{
				property = "";
			}
			if(propertyType ==null)
			{
				propertyType = "";
			}

		}
	}

	@Override
	public int loadView() {
		return R.layout.fragment_all_building;
	}

	@Override
	public void initView(View view) {
		MobclickAgent.onEvent(context, "A_JX_SYLPY");
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.all_building_list);
		loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);

		listView = pullToRefreshListView.getRefreshableView();
		adapter = new AllbuildingAdapter(getActivity(), handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void getBuliding(boolean isLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("CityKid", cityid);
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		params.put("unPage", unPage);
		params.put("PropertyKids", property);
		params.put("isSearch", isSearch+"");
		params.put("PropertyBuildKids", propertyType);
		params.put("type", type);
		// Sends the stored location's latitude and longitude, or empty strings for both when no
		// location is stored.
		if (LocationHelper.restoreLocationAddress() != null) {
			params.put("latitude", ""
					+ LocationHelper.restoreLocationAddress().getLatitude());
			params.put("longitude", ""
					+ LocationHelper.restoreLocationAddress().getLongitude());
		} else {
			params.put("latitude", "");
			params.put("longitude", "");
		}

		params.put("key", key);

		params.put("AreaKids", areaKids);

		// The page index comes from the page field inherited from FragmentAbsIPullToReView.
		params.put("PageIndex", page + "");

		// The Gson TypeToken keeps the generic type KResponseResult<List<BulidingItem>> so the
		// response can be parsed into it.
		Type wellType = new TypeToken<KResponseResult<List<BulidingItem>>>() {
		}.getType();
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getWellSelect,
				R.id.kk_building_well, handler, wellType);
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initData() {
		getBuliding(true);
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		// On cmd 201, the list reloads with loading shown, using the city id currently saved in
		// preferences.
		case 201:
			cityid = PreferencesUtil.getInstance(context).getSelectCityIdConf();
			getBuliding(true);
			break;
		// Cmd 203 carries a BulidingItem. The first adapter row with the same Kid takes its isAgr
		// flag, and the list redraws. If no row matches, nothing changes.
		case 203:
			BulidingItem item = (BulidingItem) message
					.getData();
			if (adapter
					.getList() != null
					&& adapter
							.getList()
							.size() > 0) {
				for (int i = 0; i < adapter
						.getList()
						.size(); i++) {
					if (item.getKid() == ((BulidingItem) adapter
							.getList()
							.get(i))
							.getKid()) {
						((BulidingItem) adapter
								.getList()
								.get(i))
								.setIsAgr(
										item.isIsAgr());
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.kk_building_well: {

			KResponseResult<List<BulidingItem>> result = (KResponseResult) msg.obj;
			// Only results that pass the inherited handleResult and have code 0 update the list.
			if (handleResult(result)) {
				if (result.getCode() == 0) {

					List<BulidingItem> item = result.getData();
					listViewNotifyDataSetChanged(item);
					// Any non-empty page makes the list visible again after an earlier hide.
					if(item!= null && item.size() >0)
					    	listView.setVisibility(View.VISIBLE);
					// On the first page with unPage "0", an empty result clears the adapter and
					// hides the list.
					if(page == 1 && unPage.equals("0"))
					{
						if(item== null || item.size() < 1)
						{
							adapter.clear();
							
							listView.setVisibility(View.GONE);
						
						}
					}
					// With unPage other than "0", an empty page hides the list on any page. For
					// example, unPage "1" with page 3 returning [] hides it.
					if(!(item!= null &&  item.size() >= 1) )
					{
						if(!unPage.equals("0"))
						{
							listView.setVisibility(View.GONE);
						}
					}

				}
			}
		}
			break;

		}

		return false;
	}

	@Override
	public void requestData() {
		// Paging and refreshing fetch the current page without the loading display.
		getBuliding(false);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		// Logs the tapped building's Kid as an analytics event before navigating.
		MobclickAgentUtils.onEvent(context, "A_SYLP_LPLB",""
				+ ((BulidingItem) listView.getAdapter()
						.getItem(pos)).getKid());
		  Intent i = new Intent();


			i.setClass(getActivity(), ActivityBuildingDetail.class);

			// Passes the row's Kid, its title, the whole item, its new and next flags, and the
			// current city to the detail screen.
			i.putExtra(BUILDKID, ((BulidingItem) listView.getAdapter()
					.getItem(pos)).getKid());
			i.putExtra(TITLE, ((BulidingItem) listView.getAdapter()
					.getItem(pos)).getF_Title());
			i.putExtra(BUILDING,(BulidingItem) listView.getAdapter()
					.getItem(pos));
			i.putExtra(ISNEW,((BulidingItem) listView.getAdapter().getItem(pos)).isF_IsNew());
		    i.putExtra(ISNEXT,((BulidingItem) listView.getAdapter().getItem(pos)).isF_IsNext());
		    i.putExtra("cityid",cityid);
			startActivity(i);
	}

}
