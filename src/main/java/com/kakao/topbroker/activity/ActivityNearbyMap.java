/*
 * Shows a Baidu map centred on coordinates passed in the intent, with markers for nearby points of
 * interest of the category picked in a radio group. initView reads the extras and builds the map
 * and search objects. initData then places the location marker, registers this activity as the
 * search listener and starts the first search, for the bus category. Each category change sets the
 * marker icon and starts an asynchronous nearby search, and onGetPoiResult redraws the map from
 * its results. A navigation button passes the coordinates to an installed map app.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ToastUtils;

public class ActivityNearbyMap extends BaseNewActivity implements OnGetPoiSearchResultListener{

	HeadTitle headTitle;

	private RadioGroup map_menu_rg;
	/**
	 * Latitude and longitude come from the "LAT" and "LON" extras, default to 0 when absent, and
	 * are the centre of every search.
	 */
	private double lat = 0;
	private double lon = 0;

	private MapView mMapView;
	private PoiSearch mPoiSearch;
	private BaiduMap mBaiduMap;
	private String buildingName;

	BitmapDescriptor myMap = BitmapDescriptorFactory
			.fromResource(R.drawable.ico_map);
	private Marker myMarker;

	/**
	 * Icon of the category last chosen; onGetPoiResult reads it when results arrive, so it belongs
	 * to the most recently started search.
	 */
	private BitmapDescriptor icon;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_nearby_map);
	}

	@Override
	protected void initView() {
		lat = getIntent().getDoubleExtra("LAT", 0);
		lon = getIntent().getDoubleExtra("LON", 0);

		buildingName = getIntent().getStringExtra("buildingname");

		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		headTitle.setTitleTvString(getString(R.string.house_near));


		map_menu_rg = (RadioGroup) findViewById(R.id.map_menu_rg);

		mMapView = (MapView) findViewById(R.id.fragment_container);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// The bus button is checked before the listener is attached, so this triggers no search;
		// initData starts that first search itself.
		map_menu_rg.check(R.id.btn_bus);
		map_menu_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				setFragmentIndicator(checkedId);
			}
		});

		mPoiSearch = PoiSearch.newInstance();
		// Only the zoom level is set here; setMyLocation moves the centre later.
		MapStatus mapStatus = new MapStatus.Builder().zoom(15).build();

		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}

	@Override
	protected void initData() {
		// The marker is placed only for a positive latitude, so a missing "LAT" extra (0) skips it
		// here, while onGetPoiResult still draws it at whatever lat and lon hold.
		if (lat > 0) {
			setMyLocation(new LatLng(lat, lon));

		}
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		setFragmentIndicator(R.id.btn_bus);

	}


	/**
	 * Maps a radio button id to a marker icon and a search keyword; an id matching none of the six
	 * buttons changes nothing.
	 */
	public void setFragmentIndicator(int fragment){
		if(R.id.btn_bus==fragment){
			icon= BitmapDescriptorFactory.fromResource(R.drawable.pic_bus);
			nearbySearch(0,"公交");
		}else if(R.id.btn_subway==fragment){
			icon= BitmapDescriptorFactory.fromResource(R.drawable.pic_subway);
			nearbySearch(0,"地铁");
		}else if(R.id.btn_school==fragment){
			icon= BitmapDescriptorFactory.fromResource(R.drawable.pic_school);
			nearbySearch(0, "学校");
		}else if(R.id.btn_hospital==fragment){
			nearbySearch(0, "医院");
			icon= BitmapDescriptorFactory.fromResource(R.drawable.pic_hospital);
		}else if(R.id.btn_bank==fragment){
			nearbySearch(0, "银行");
			icon= BitmapDescriptorFactory.fromResource(R.drawable.pic_bank);
		}else if(R.id.btn_shopping==fragment){
			nearbySearch(0, "购物");
			icon= BitmapDescriptorFactory.fromResource(R.drawable.pic_shopping);
		}
	}
	/**
	 * Searches for the keyword within a radius of 5000 around lat and lon; every caller asks for
	 * page 0, the first page, and results come back later through onGetPoiResult.
	 */
	private void nearbySearch(int page,String lbs) {
		PoiNearbySearchOption option=new PoiNearbySearchOption();

		option.location(new LatLng(lat, lon));
		option.keyword(lbs);
		option.radius(5000);
		option.pageNum(page);
		mPoiSearch.searchNearby(option);

	}

	@Override
	protected void setListener() {
		findViewById(R.id.map_navi_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Builds a URI such as "geo:31.2,121.5?q=" followed by the building name,
					// which a map app opens at that point.
					Uri mUri = Uri.parse("geo:"+lat+","+lon+"?q="+buildingName);
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					startActivity(mIntent);
				}catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showMessage(getApplicationContext(),"您手机上没有安装任何地图");
				}
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {

		return false;
	}

	@Override
	public void onClick(View v) {

	}
	public void setMyLocation(LatLng location) {
		if (mBaiduMap == null || location == null) {
			return;
		}
		// The previous marker is removed first, so only one location marker stays on the map.
		if (myMarker != null) {
			myMarker.remove();
		}
		OverlayOptions overlayOptions = new MarkerOptions().position(location)
				.icon(myMap).draggable(true);

		myMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
		// 设置实时定位点为地图中心点
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(location);
		mBaiduMap.animateMapStatus(statusUpdate);
	}

	@Override
	protected void onPause() {
		super.onPause();

		mMapView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

		mMapView.onResume();


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		myMap.recycle();
		mPoiSearch.destroy();
		mMapView.onDestroy();
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {

		// A result without a point list leaves the map unchanged; otherwise clear also removes the
		// location marker, so it is drawn again before one marker per result is added.
		if(poiResult.getAllPoi()!=null){
			mBaiduMap.clear();
			setMyLocation(new LatLng(lat, lon));
			for(int i=0;i<poiResult.getAllPoi().size();i++){
				OverlayOptions ooGround = new MarkerOptions().position(poiResult.getAllPoi().get(i).location).icon(icon)
						.zIndex(5).draggable(true);
				mBaiduMap.addOverlay(ooGround);
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

}
