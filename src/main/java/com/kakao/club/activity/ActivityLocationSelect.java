/*
 * Lets the user pick a place and returns it to the calling screen. Each location fix from
 * LocationManager updates latitude and longitude and starts a reverse geocode, whose nearby POIs
 * become the default list kept in poiList. Typing a keyword switches to a paged nearby POI search
 * around those coordinates, and pulling up loads further pages that are appended; clearing the
 * text restores poiList. Tapping the header row or a POI puts coordinates, name and address into
 * the result intent and finishes the screen.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.LocationSelectAdapter;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.List;

/**
 * 百度地图选择地址
 */
public class ActivityLocationSelect extends BaseNewActivity implements AdapterView.OnItemClickListener, OnGetGeoCoderResultListener,
		LocationManager.KKLocationListener {
	//-----------------辅助变量--------------------------------------
	//位置管理类
	private LocationManager locationManager;
	/**
	 * Set by each location fix and overwritten by a tapped POI; both stay 0.0 until the first fix
	 * arrives, so a search made before then is centred on 0,0.
	 */
	private double longitude;
	private double latitude;
	private boolean reverseGeoEnabled = true;

	//------------------控件------------------------------------------
	private HeadBar headBar;
	private LocationSelectAdapter adapter;
	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private EditText searchEdit;
	//百度地图相关类
	private GeoCoder geoCoder;
	private PoiSearch poiSearch;
	/**
	 * Evaluates to 1000 m and is sent as the radius of every nearby search.
	 */
	private int radius = 1 * 1000;//单位，米
	//分页查询请求参数
	private int pageCapacity = 15;
	/**
	 * 1-based counter sent as the page number; it is reset to 1 for each new keyword and raised by
	 * loadNextPage. totalPageNum holds the page count of the last successful result and bounds
	 * further pulls.
	 */
	private int pageNum = 1;
	private int totalPageNum = 0;
	/**
	 * True while results should be appended rather than replace the list; a pull-up sets it and
	 * every text change clears it.
	 */
	private boolean loadingMore = false;

	/**
	 * POIs from the latest reverse geocode, put back into the adapter when the search box is
	 * emptied.
	 */
	private List<PoiInfo> poiList;
	/**
	 * Read from the caller's extra nowAddpoint and handed to the adapter.
	 */
	private String nowAddPoint;
	private String keyword;

	/**
	 * Extra first row inflated from the item layout; it shows either the no-location option or the
	 * typed keyword.
	 */
	private View headerView;
	private TextView addressNameView;
	private TextView detailAddressView;
	private ImageView addIcon;
	private ImageView selectedIcon;

	private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
		@Override
		public void onGetPoiResult(PoiResult result) {
			// Null or failed results leave the list unchanged, but onRefreshComplete still runs,
			// so the pull indicator stops either way.
			if (result != null) {
				if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					totalPageNum = result.getTotalPageNum();
					List<PoiInfo> list = result.getAllPoi();
					// A pull-up appends the new page to the rows already shown; a fresh keyword
					// search replaces them.
					if (loadingMore) {
						adapter.addAll(list);
					} else {
						adapter.setList(list);
					}
				}
			}
			pullToRefreshList.onRefreshComplete();
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
			if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtils.show(ActivityLocationSelect.this, R.string.no_results_found);
			}
			pullToRefreshList.onRefreshComplete();
		}

		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

		}
	};

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_location_select);
	}

	@Override
	protected void initView() {
		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.lvList);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = pullToRefreshList.getRefreshableView();

		headBar = (HeadBar) findViewById(R.id.title_head);
		searchEdit = (EditText) findViewById(R.id.edtText_search);

		headerView = LayoutInflater.from(this).inflate(R.layout.item_location_select, null);
		addressNameView = (TextView) headerView.findViewById(R.id.addressNameTv);
		detailAddressView = (TextView) headerView.findViewById(R.id.detailAddressTv);
		addIcon = (ImageView) headerView.findViewById(R.id.ico_item_loc_add);
		selectedIcon = (ImageView) headerView.findViewById(R.id.ico_item_loc_selected);
		
	}

	@Override
	protected void initData() {
		nowAddPoint = getIntent().getStringExtra("nowAddpoint");
		headBar.setTitleTvString(R.string.club_select_location);
		locationManager = new LocationManager(this, this, 1000 * 60 * 30);
		locationManager.startLocation(true);
		poiSearch = PoiSearch.newInstance();
		geoCoder = GeoCoder.newInstance();
		// The adapter receives this activity's handler and the caller's current point.
		adapter = new LocationSelectAdapter(this, handler, this.nowAddPoint);
		showDefaultAddress();
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

	}

	@Override
	protected void initOther() {
	}

	@Override
	protected void initListener() {
		
		listView.setOnItemClickListener(this);

		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
		geoCoder.setOnGetGeoCodeResultListener(this);

		// Overrides the PULL_FROM_END set in initView, so pulling stays off until a keyword is
		// typed; paging applies only to keyword search.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pages are fetched only while pageNum has not passed the page count of the last
				// result. loadNextPage increments pageNum before searching; past the last page the
				// pull ends at once.
				if (pageNum <= totalPageNum) {
					loadingMore = true;
					loadNextPage();
				} else {
					pullToRefreshList.onRefreshComplete();
				}
			}
		});
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit starts over, with append mode off and page 1.
				loadingMore = false;
				pageNum = 1;
				keyword = s.toString();
				// Empty text shows the no-location option and the reverse-geocode POIs again, with
				// paging disabled.
				if (StringUtil.isEmpty(keyword)) {
					showDefaultAddress();
					adapter.setList(poiList);
					ActivityLocationSelect.this.pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					// Non-empty text makes the header offer the keyword itself and searches its
					// first page.
					showInputAddress();
					searchPoi(pageNum, keyword);
					ActivityLocationSelect.this.pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
				
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void showDefaultAddress(){
		addressNameView.setText(R.string.not_show_location);
		addressNameView.setTextColor(Color.parseColor("#0091e8"));
		detailAddressView.setVisibility(View.GONE);
		addIcon.setVisibility(View.GONE);	
		selectedIcon.setVisibility(View.GONE);
	}

	private void showInputAddress(){
		addressNameView.setText(keyword);
		addressNameView.setTextColor(Color.parseColor("#999999"));
		detailAddressView.setVisibility(View.VISIBLE);
		addIcon.setVisibility(View.VISIBLE);	
		selectedIcon.setVisibility(View.GONE);
		detailAddressView.setText(R.string.use_the_words_to_publish);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		//do nothing...
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// An arriving result replaces the adapter contents even while keyword results are shown.
		poiList = reverseGeoCodeResult.getPoiList();
		adapter.setList(poiList);
	}

	@Override
	public void onLocationChanged(TopLocation location) {
		this.longitude = location.getLongitude();
		this.latitude = location.getLatitude();

		LatLng ll = new LatLng(latitude,
				longitude);
		if (reverseGeoEnabled)
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String addPosition = "";
		String Address = "";
		// Row 1 is the header, and a row N from 2 upward maps to adapter index N-2; position 2,
		// for example, is the first POI. Choosing the header returns its text with the current
		// coordinates and an empty address.
		if(position == 1){
			addPosition = addressNameView.getText().toString();
		}else{
			PoiInfo info = adapter.getList().get(position - 2);
			if (info != null){
				// A chosen POI's coordinates replace the current ones and are what gets returned.
				latitude = info.location.latitude;
				longitude = info.location.longitude;
				addPosition = info.name;
				Address = info.address;
			}
		}

		Intent intent = new Intent();
		intent.putExtra("Lat", latitude);
		intent.putExtra("Lng", longitude);
		intent.putExtra("AddPosition", addPosition);
		intent.putExtra("Address", Address);
		// Result code 1000 carries Lat, Lng, AddPosition and Address back to the caller.
		setResult(1000, intent);
		PublicUtils.hideSoftInput((Activity) context);
		finish();
	}

	@Override
	public void onResponse(BaseResponse baseResponse) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 及时销毁POI检索服务
		if (poiSearch != null) {
			poiSearch.destroy();
			poiSearch = null;
		}
	}

	public void loadNextPage() {
		// Increments first, so the first pull after page 1 requests page 2.
		pageNum ++;
		searchPoi(pageNum, keyword);
	}

	private void searchPoi(int pageNum, String keyword){
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.location(new LatLng(latitude, longitude))
				.keyword(keyword)
				.pageCapacity(pageCapacity)
				.radius(radius)
				.pageNum(pageNum);
		if (poiSearch != null){
			poiSearch.searchNearby(option);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
