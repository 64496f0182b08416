/*
 * Lets the user pick a neighbourhood or area on a Baidu map and returns it to the caller as a
 * SuggestionData. A selection can arrive three ways: a suggestion search for a passed-in village
 * name, a result from SearchNeighborHoodActivity under request code 200, or, when MapType is 1002,
 * a map tap that is reverse-geocoded. Each path fills the shared suggestionData field and then
 * starts a PoiSearch detail lookup, whose callback appends the street address. The confirm button
 * returns suggestionData with RESULT_OK only when it has a non-empty key.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;

/**
 * 功能详解:地图选取
 */

public class MapHouseClubActivity extends BaseNewActivity implements BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, LocationManager.OnLocationListener {
    /**
     * 百度地图API
     */
    private MapView mapView;
    /**
     * Taken from mapView in initData; every overlay and camera change in this screen goes through
     * it.
     */
    private BaiduMap baiduMap;
    /**
     * Only the location marker placed by showMarker is kept here, and it is removed before a new
     * one is added, so at most one such marker exists; tap markers are not tracked.
     */
    private Marker marker;
    /**
     * Reverse geocoder for map taps; its results come back to onGetReverseGeoCodeResult once
     * setListener registers this activity.
     */
    private GeoCoder geoCoder;
    /**
     * Last point put on the map, set both by map taps and by showSelectedLocation.
     */
    private LatLng latLng;
    PoiSearch poiSearch;
    /**
     * Created only when a village name is passed in, so it can stay null; onDestroy checks for
     * that.
     */
    SuggestionSearch suggestionSearch;
    HeadBar headBar;
    LinearLayout intentAreaLayout;    //意向小区位置布局
    TextView locationView;
    TextView detailView;
    TextView searchView;
    /**
     * Read from the MapType extra with default 0; in mode 1002 map taps are handled and detailView
     * is used, otherwise locationInfoLayout and districtView show the result.
     */
    int mapType;    //1002为搜索功能
    LinearLayout locationInfoLayout;  //位置详情布局
    TextView locationKeyView;
    TextView districtView;
    /**
     * The current selection, replaced by each suggestion result, search screen result or map tap,
     * and returned on confirm; null until one of these arrives.
     */
    SuggestionData suggestionData;
    private ProgressBar progressBar;
    LocationManager locationManager;

    /**
     * Shared icon for the showMarker marker, recycled in onDestroy.
     */
    BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
    /**
     * Starts true and is cleared in initData only when no village name is passed, so a location
     * fix moves the map only when no named place is being shown.
     */
    private boolean ignoreLocation = true;    //为true时忽略定位结果

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_map_club);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mapView = (MapView) findViewById(R.id.bdmap);
        locationInfoLayout = (LinearLayout) findViewById(R.id.lv_location_info);
        locationKeyView = (TextView) findViewById(R.id.tv_location_key);
        districtView = (TextView) findViewById(R.id.tv_location_district);
        intentAreaLayout = (LinearLayout) findViewById(R.id.ll_intent_area);
        locationView = (TextView) findViewById(R.id.tv_location);
        detailView = (TextView) findViewById(R.id.tv_location_detail);
        searchView = (TextView) findViewById(R.id.tv_search);
        progressBar = (ProgressBar) findViewById(R.id.progressBar_area);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.search_neighborhood_title));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.search_neighborhood_title_sure));
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        //调起定位
        locationManager = new LocationManager(this, this, 5000);
        locationManager.start(true);
        // Starts at zoom 13, the same level showSelectedLocation uses.
        MapStatus mMapStatus = new MapStatus.Builder().zoom(13).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
        //为搜索设置监听对象
        poiSearch = PoiSearch.newInstance();
        // Detail results land in poiListener, which completes the address of suggestionData.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        //百度地图查询经纬度对应位置信息
        geoCoder = GeoCoder.newInstance();
        // A missing extra gives 0, which takes the non-1002 branches everywhere.
        mapType = getIntent().getIntExtra("MapType", 0);
        if (mapType == 1002) {
            searchView.setHint(getString(R.string.map_search_hint));
        }
        //传入小区名时直接显示位置
        String villageName = getIntent().getStringExtra("villagename");
        // With a name, the first suggestion becomes the selection and location fixes stay ignored;
        // without one, the first fix is allowed to place the location marker.
        if (villageName != null) {
            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
            // The name is trimmed and the search is limited to the logged-in user's city.
            suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                    .keyword(villageName.trim())
                    .city(AccountManager.getInstance().getUser().getF_CityName()));
        } else ignoreLocation = false;
    }

    @Override
    protected void setListener() {
        // The back button id comes from another module's R class.
        this.findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        this.findViewById(R.id.tv_search).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Map taps are only listened to in mode 1002; onMapClick checks the mode again.
        if (mapType == 1002) {
            baiduMap.setOnMapClickListener(this);   //监听点击地图事件
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the current selection stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Request code 200 is the search screen started from the search box; its
                    // chosen SuggestionData replaces the current one and is drawn on the map.
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    showSelectedLocation();
                    break;
            }
        }
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.tbRightBtnTwo) {
            // A selection without a key counts as none, so a failed map tap, which leaves an empty
            // SuggestionData, cannot be confirmed.
            if (suggestionData == null || StringUtil.isEmpty(suggestionData.getKey())) {
                ToastUtil.show(context, "请选择小区或区域", Toast.LENGTH_LONG);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the result from the suggestionData extra.
                bundle.putSerializable("suggestionData", suggestionData);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (viewId == R.id.tv_search) {
            Intent intent = new Intent(this, SearchNeighborHoodActivity.class);
            // Uses request code 200, which onActivityResult matches.
            ActivityNavigator.getInstance().startActivityForResult(this, intent, 200);
            // The hint under the search box is hidden once the search screen has been opened.
            findViewById(R.id.tv_search_hint).setVisibility(View.GONE);
        } else if (viewId == com.kakao.finance.R.id.rvBack) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is paused, resumed and destroyed along with the activity.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Search objects and the icon are released with the screen; suggestionSearch exists only
        // when a village name was passed.
        poiSearch.destroy();
        myLocationIcon.recycle();
        mapView.onDestroy();
        geoCoder.destroy();
        if (suggestionSearch != null) suggestionSearch.destroy();
    }

    /**
     * 检索回调结果
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Starts from the district and appends the POI address on success; e.g. district
            // "Xuhui" and address "1 Road" give "Xuhui1 Road", with no separator. On error only
            // the district is kept.
            String address = suggestionData.getDistrict();
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(context, "百度地图获取详细地址失败", Toast.LENGTH_LONG);
            } else {
                address = address + poiDetailResult.getAddress();
            }
            suggestionData.setAddress(address);
            // In mode 1002 with an address, the POI's uid and coordinates replace those of the
            // selection and the progress bar from resetMapState is hidden; otherwise the text
            // replaces the loading text in districtView.
            if (mapType == 1002 && poiDetailResult.getAddress() != null) {
                detailView.setText(address);
                progressBar.setVisibility(View.GONE);
                suggestionData.setAddress(suggestionData.getDistrict() + poiDetailResult.getAddress());
                suggestionData.setUid(poiDetailResult.getUid());
                suggestionData.setLongitude(poiDetailResult.getLocation().longitude);
                suggestionData.setLatitude(poiDetailResult.getLocation().latitude);
            } else {
                districtView.setText(address);
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    //地点搜索结果回调

    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null or empty result leaves the selection unchanged.
            if (suggestionResult != null && suggestionResult.getAllSuggestions() != null && !suggestionResult.getAllSuggestions().isEmpty()) {
                // Only the top suggestion is used.
                SuggestionResult.SuggestionInfo searchData = suggestionResult.getAllSuggestions().get(0);
                suggestionData = new SuggestionData();
                suggestionData.setCity(searchData.city);
                suggestionData.setDistrict(searchData.district);
                suggestionData.setKey(searchData.key);
                suggestionData.setUid(searchData.uid);
                suggestionData.setAddress(searchData.district);   //默认先取区域
                // Without a point the coordinates are left unset, yet showSelectedLocation still
                // builds its LatLng from them.
                if (searchData.pt != null) {
                    suggestionData.setLatitude(searchData.pt.latitude);
                    suggestionData.setLongitude(searchData.pt.longitude);
                }
                // Starts the POI detail search and draws the marker for the new selection.
                showSelectedLocation();
            }
        }
    };


    /**
     * 定位结果回调
     */
    @Override
    public void onLocationReceived(TopLocation location) {
        // Only one fix is ever taken; see ignoreLocation.
        if (!ignoreLocation) {
            showMarker(new LatLng(location.getLatitude(), location.getLongitude()));
            ignoreLocation = true;
        }
    }

    /**
     * 跳转到指定位置
     */
    public void showMarker(LatLng latLng) {
        // Does nothing until initData has fetched the map.
        if (baiduMap != null) {
            // The new marker is draggable and replaces the previous one.
            if (marker != null)
                marker.remove();
            MarkerOptions markerOptions = new MarkerOptions().position(latLng)
                    .icon(myLocationIcon).draggable(true);
            marker = (Marker) baiduMap.addOverlay(markerOptions);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
            // Animates the camera to the point and keeps the current zoom.
            baiduMap.animateMapStatus(msu);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {  //地图节点点击回调
        if (mapType == 1002) {
            // Clears every overlay, including the showMarker marker, and shows the detail area
            // with a progress bar until the POI detail arrives.
            resetMapState();
            this.latLng = latLng;
            // The result arrives in onGetReverseGeoCodeResult.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));   //反地理编码查询
            //标注
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.zs_ico_coordinate);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap);
            baiduMap.addOverlay(option);
            //定位经纬度
            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            // Centres on the tap without animation, keeping the current zoom.
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) { //经纬度查询位置信息回调
        if (mapType == 1002) {
            // Each tap starts a new selection, so no key, uid or coordinates of an earlier tap
            // remain. A failed lookup leaves it empty.
            suggestionData = new SuggestionData();
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR || reverseGeoCodeResult.getAddressDetail() == null) return;
            // Business circle, city and district come from the reverse geocode; the key comes from
            // the nearest POI below.
            suggestionData.setCirlceBusiness(reverseGeoCodeResult.getBusinessCircle());
            suggestionData.setCity(reverseGeoCodeResult.getAddressDetail().city);
            suggestionData.setDistrict(reverseGeoCodeResult.getAddressDetail().district);

            // Only the first POI is used: its name becomes the key and its uid drives a detail
            // search whose callback fills address, uid and coordinates. With no POIs the selection
            // has no key and cannot be confirmed.
            if (StringUtil.isNotEmpty(reverseGeoCodeResult.getPoiList())) {
                locationView.setText(reverseGeoCodeResult.getPoiList().get(0).name);
                suggestionData.setKey(reverseGeoCodeResult.getPoiList().get(0).name);
                poiSearch.searchPoiDetail((new PoiDetailSearchOption())
                        .poiUid(reverseGeoCodeResult.getPoiList().get(0).uid));
            }
        }
    }

    /**
     * 重置地图信息
     */
    private void resetMapState() {
        // Used before showing a new selection in mode 1002; it clears every overlay and both text
        // views and shows the progress bar that the POI detail callback hides.
        intentAreaLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        baiduMap.clear();
        detailView.setText("");
        locationView.setText("");
    }

    /**
     * 显示搜索位置
     */
    private void showSelectedLocation() {
        // Needs suggestionData to be set; the detail callback fills districtView or detailView
        // later, after the text set below.
        poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(suggestionData.getUid()));
        if (mapType == 1002) {
            resetMapState();
            locationView.setText(suggestionData.getKey());
        } else {
            // Outside mode 1002 the info panel shows the key and a loading text until the detail
            // arrives.
            districtView.setText("获取中...");
            locationInfoLayout.setVisibility(View.VISIBLE);
            locationKeyView.setText(suggestionData.getKey());
        }
        this.latLng = new LatLng(suggestionData.getLatitude(), suggestionData.getLongitude());
        //标注
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.zs_ico_coordinate);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        // Outside mode 1002 earlier overlays are not cleared, since resetMapState runs only in
        // mode 1002.
        baiduMap.addOverlay(option);
        //定位经纬度
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(13).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

}
