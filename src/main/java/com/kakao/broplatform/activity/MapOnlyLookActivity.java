/*
 * Shows one location on a Baidu map, read from the "Lat" and "Lng" string extras of the starting
 * intent. initData adds a single marker at that point and centres the map on it at zoom 16. The
 * back view closes the screen. The pause, resume and destroy callbacks pass the activity's
 * lifecycle on to the MapView.
 */
package com.kakao.broplatform.activity;

import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.kakao.broplatform.R;
import com.kakao.broplatform.location.LocationManagerClub;
import com.kakao.broplatform.view.HeadBar;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

public class MapOnlyLookActivity extends BaseNewActivity {

	HeadBar headBar;
	LocationManagerClub locationManager;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Marker myMarker;
	private boolean first = false;
	BitmapDescriptor myMap = BitmapDescriptorFactory
			.fromResource(R.drawable.zs_ico_myloction);
	private BitmapDescriptor bitmap;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_map_only_look);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);
		mMapView = (MapView) findViewById(R.id.bdmap);
	}

	@Override
	protected void initData() {
		headBar.setTitleTvString("地图");
		String Lat = getIntent().getStringExtra("Lat");
		String Lng = getIntent().getStringExtra("Lng");
		// A missing or empty coordinate falls back to "0", so with no extras the marker sits at
		// 0,0. A non-numeric string still makes Double.parseDouble throw below.
		if (StringUtil.isNull(Lat)) {
			Lat = "0";
		}
		if (StringUtil.isNull(Lng)) {
			Lng = "0";
		}

		// The built-in zoom buttons are hidden; the map opens at the fixed zoom set below.
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		LatLng point = new LatLng(Double.parseDouble(Lat),
				Double.parseDouble(Lng));
		// 构建Marker图标
		bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.zs_ico_coordinate);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		// 使地图中心移动到指定地址
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus((new MapStatus.Builder().target(point).zoom(16))
						.build()));
	}

	@Override
	protected void setListener() {
		findViewById(R.id.rvBack).setOnClickListener(this);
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
		int viewId = v.getId();
		// The back view is the only click source registered in setListener.
		if (viewId == R.id.rvBack) {
			finish();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The map view is paused and resumed together with the activity so that its rendering
		// follows the screen's visibility.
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
		// Both marker descriptors are recycled before the map view is destroyed. bitmap is checked
		// for null because it is only assigned in initData.
		myMap.recycle();
		if (bitmap != null) bitmap.recycle();
		mMapView.onDestroy();
	}
}
