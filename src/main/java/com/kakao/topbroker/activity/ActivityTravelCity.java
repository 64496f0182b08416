/*
 * Shows one city's page: a header with the city's name, introduction and background picture above
 * a pull-to-refresh list of buildings that can be favourited. initData reads the intent extras,
 * picks one of two endpoints and calls getSpecialProducts, whose reply reaches handleMessage
 * through the shared handler under the id R.id.kk_special_products. The first returned item fills
 * the header and the rest become list rows. A favourite tap goes from onClickCallBack to getFav,
 * and its reply flips the flag of the row stored in favPosition. onReceive reloads the page on
 * commands 2 and 205 and syncs favourite flags on 203.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.WellChosenAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityLogin;

/**
 * 城市旅行
 */
public class ActivityTravelCity extends ActivityAbsIPullToReView implements
		AdapterView.OnItemClickListener, AbstractAdapter.OnClickCallBack {

	private HeadBar headBar;
	private HeadTitle headTitle;

	private ListView listView;

	private TextView cityNameTv;
	private ImageView imgBackground;
	private TextView cityIntroduceTv;

	/**
	 * Adapter index of the row whose favourite request was last sent; handleMessage reads it when
	 * the reply arrives.
	 */
	public int favPosition;

	private String cityId = "";
	/**
	 * Sent as the only request parameter; if the intent lacks it, the parameter becomes the text
	 * "null".
	 */
	private String fatherKid;
	private String onlySingleCity;
	/**
	 * Set in initData before the first request, so getSpecialProducts always has an endpoint.
	 */
	private String url = "";

	@Override
	public void requestData() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_travel_city_well_chosen);
	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.well_chosen_list);
		loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);

		View mHeaderView = LayoutInflater.from(context).inflate(
				R.layout.travel_city_head_view, null);
		mHeaderView.findViewById(R.id.travel_house_rl).setOnClickListener(this);
		cityNameTv = (TextView) mHeaderView.findViewById(R.id.cityNameTv);
		imgBackground = (ImageView) mHeaderView
				.findViewById(R.id.imgBackground);
		cityIntroduceTv = (TextView) mHeaderView
				.findViewById(R.id.city_introduce_tv);
		// Added before setAdapter is called, which older Android ListView versions require; the
		// header then scrolls with the rows.
		pullToRefreshListView.getRefreshableView()
				.addHeaderView(mHeaderView);

		listView = pullToRefreshListView.getRefreshableView();
		adapter = new WellChosenAdapter(context, handler);
		adapter.setOnClickCallBack(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		fatherKid = getIntent().getStringExtra("fatherKid");
		onlySingleCity = getIntent().getStringExtra("onlySingleCity");
		headTitle.setTitleTvString(StringUtil.getNotNullString(getIntent()
				.getStringExtra("titleName")));
		// A missing or empty onlySingleCity selects getSpecialProductsDetail, any other value
		// selects getSpecialProducts.
		if (com.telnono.main.baseplatform.util.StringUtil.isNull(onlySingleCity)) {
			url = ConfigMe.getInstance().getSpecialProductsDetail;
		} else {
			url = ConfigMe.getInstance().getSpecialProducts;
		}
		getSpecialProducts(true);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onReceive(BaseResponse message) {
		// Commands 2 and 205 go back to page 1 and reload with the loading indicator shown.
		switch (message.getCmd()) {
		case 2:
		case 205:
			page = 1;
			getSpecialProducts(true);
			break;
		// The broadcast item's favourite flag is copied to the first row with the same kid; other
		// rows are untouched.
		case 203:
			BulidingItem bulidingItem = (BulidingItem) message.getData();
			if (adapter.getList() != null && adapter.getList().size() > 0) {
				for (int i = 0; i < adapter.getList().size(); i++) {
					if (bulidingItem.getKid() == ((BulidingItem) adapter
							.getList().get(i)).getKid()) {
						((BulidingItem) adapter.getList().get(i))
								.setIsAgr(bulidingItem.isIsAgr());
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		KResponseResult result = (KResponseResult) msg.obj;
		// Both branches run only when handleResult accepts the result, and the method returns
		// false on every path.
		if (handleResult(result)) {

			switch (msg.what) {
			case R.id.kk_building_fav:
				// A non-zero code leaves the favourite flag as it was.
				if (result.getCode() != 0) {
					return false;
				}
				((BulidingItem) adapter.getItem(favPosition))
						.setIsAgr(!((BulidingItem) adapter.getItem(favPosition))
								.isAgr());
				adapter.notifyDataSetChanged();

				break;
			case R.id.kk_special_products:
				if (result.getCode() != 0) {
					return false;
				}
				List<BulidingItem> itemRes = (List<BulidingItem>) result
						.getData();
				// An empty first page empties the list; in that case the header keeps its earlier
				// text.
				if (page == 1 && (itemRes == null || itemRes.size() < 1)) {
					adapter.clear();
				} else {
					// the first item carries the city header data
					cityNameTv
							.setText(com.telnono.main.baseplatform.util.StringUtil
									.nullOrString(itemRes.get(0).getF_Name()));
					cityIntroduceTv
							.setText(com.telnono.main.baseplatform.util.StringUtil
									.nullOrString(itemRes.get(0)
											.getF_Details()));
					if (!com.telnono.main.baseplatform.util.StringUtil
							.isNull(itemRes.get(0).getF_Name())) {
						// The title becomes the intent's titleName followed by the city name in
						// brackets, e.g. "A" and "B" give "A(B)".
						headTitle.setTitleTvString(StringUtil
								.getNotNullString(getIntent().getStringExtra(
										"titleName"))
								+ "("
								+ itemRes.get(0).getF_Name()
								+ ")");
					}
					ImageLoaderUtil.loadImageDefault(
							com.telnono.main.baseplatform.util.StringUtil
									.nullOrString(itemRes.get(0)
											.getF_LargerPic()),
							imgBackground);
					// With four items, the first fills the header and the other three go to the
					// list. With exactly one item, only the header changes and the rows stay as
					// they were.
					if (itemRes.size() > 1) {
						// Removing the header item keeps it from also appearing as a row.
						itemRes.remove(0);
						listViewNotifyDataSetChanged(itemRes);
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取数据
	 * 
	 * @param isLoading
	 */
	public void getSpecialProducts(boolean isLoading) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("fatherKid", "" + fatherKid);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, url, R.id.kk_special_products,
				handler,
				new TypeToken<KResponseResult<List<BulidingItem>>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * 收藏
	 * 
	 * @param id
	 * @param type "0" 取消，"1" 收藏
	 */
	public void getFav(String id, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		params.put("dataType", type);
		params.put("BuildingKid", id);

		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getSubmitFavBuilding,
				R.id.kk_building_fav, handler,
				new TypeToken<KResponseResult<String>>() {
				}.getType());
		// Favourite requests run without the loading indicator.
		httpPostUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("大帅哥风刹车维持v", position + "  g  " + id + "  f ");
		// Header rows report an id of -1 through ListView's header wrapper, so this skips taps on
		// the city header. The id is then used as an index into the adapter's list.
		if (id >= 0) {
			BulidingItem bulidingItem = (BulidingItem) (adapter.getList()
					.get((int) id));
			// The kid is set to the building kid, which is the field onReceive matches when
			// command 203 comes back.
			bulidingItem.setKid(bulidingItem.getF_BuildingKid());
			Intent intent = new Intent();
			intent.setClass(context, ActivityBuildingDetail.class);

			intent.putExtra("buildkid", bulidingItem.getF_BuildingKid());
			intent.putExtra("title", bulidingItem.getF_Title());
			intent.putExtra("building", bulidingItem);
			intent.putExtra("cityid", bulidingItem.getF_CityKid());
			ActivityManager.getManager().goFoResult(this, intent);
		}

	}

	// 收藏点击事件
	@Override
	public void onClickCallBack(int position, int id) {
		// Without a login, the login screen opens and no request is sent.
		if (PreferencesUtil.getInstance(null).getLoginTag()) {
			// The response handler flips the favourite flag of the item at favPosition. A second tap
			// before the first reply arrives overwrites it.
			favPosition = position;
			// An item that is already favourited sends "0" to cancel it; otherwise "1" is sent to
			// add it.
			if (((BulidingItem) adapter.getItem(position)).isAgr()) {
				getFav("" + id, "0");
			} else {
				getFav("" + id, "1");
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(context, ActivityLogin.class);
			startActivity(intent);
		}
	}
}
