/*
 * Lets the user pick a location on a Baidu map and returns it to the caller as a SuggestionData
 * result. The map is centred with reverse geocoding on the first device location fix, on a map
 * tap, on a point passed in by the caller, or on a point picked on the neighbourhood search
 * screen. Each time, the geocode result replaces the list of nearby points and selects its first
 * row. Tapping a row recentres the map without replacing the list. The commit button copies the
 * selected point's address, name and coordinates into suggestionData and finishes with RESULT_OK.
 * The located flag keeps later location fixes from moving the map once any point has been shown.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.second.adapter.PoiListAdapter;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ToastUtil;

import java.util.List;
import java.util.Timer;

/**
 * @Description: 跟进时，关联地图找房
 *
 */
public class AddHouseFollowPositionActivity extends BaseNewActivity implements BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, LocationManager.OnLocationListener {

    private ListView listView;
    private HeadBar headBar;
    private MapView mapView;
    private LinearLayout searchLayout;
    private TextView searchText;
    private BaiduMap baiduMap;
    private LocationManager locationManager;
    private BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    private List<PoiInfo> poiList;
    private PoiListAdapter poiAdapter;
    /**
     * Row of poiList that the commit button returns. It is reset to 0 whenever a reverse geocode
     * delivers a new list, and row taps change it.
     */
    private int selectedIndex;
    private int mapType;
    /**
     * Object returned to the caller. It is taken from the launching intent's "suggestionData"
     * extra when present, otherwise created empty, and it is replaced by the search screen's
     * result.
     */
    private SuggestionData suggestionData;

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult arg0) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            // The stored district is the address prefix. On a failed lookup the user sees a toast
            // and the address is just the district. Otherwise the detail address is appended, so
            // district "A" and address "B" give "AB".
            String address = suggestionData.getDistrict();
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.show(AddHouseFollowPositionActivity.this.context, "百度地图获取详细地址失败", Toast.LENGTH_LONG);
            }else{
                address += result.getAddress();
            }
            suggestionData.setAddress(address);
            // Only when mapType is 1002 are the point's uid and coordinates also copied into
            // suggestionData.
            if (mapType == 1002) {
                suggestionData.setAddress(suggestionData.getDistrict()+result.getAddress());
                suggestionData.setUid(result.getUid());
                suggestionData.setLongitude(result.getLocation().longitude);
                suggestionData.setLatitude(result.getLocation().latitude);
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult arg0) {

        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_helper_follow_choose_map);
        listView = (ListView) findViewById(R.id.mListView);
        mapView = (MapView) findViewById(R.id.bdmap);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchText = (TextView) findViewById(R.id.tv_search);
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.add_villagSelfactivity_village_commit_button));
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Location fixes arrive in onLocationReceived, which acts only while located is still
        // false.
        locationManager = new LocationManager(this, this, 5000);
        locationManager.start(true);
        baiduMap.setOnMapClickListener(this);
        // Sets zoom 15 before any point is known, which is the same level showLocation uses later.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15.0F).build()));

        poiAdapter = new PoiListAdapter(context, handler);
        poiAdapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {

            @Override
            public void onItemAction(int index, int resId) {

                switch (resId) {
                    case R.id.rl_content:
                        // A row tap only recentres the map (reverseGeocode false). Reverse
                        // geocoding here would replace the list being picked from and reset the
                        // selection to 0.
                        selectedIndex = index;
                        poiAdapter.setSelectedPosition(index);
                        // Redraws the list with the same data so the highlight moves to the tapped
                        // row.
                        poiAdapter.replaceAll(poiList);
                        showLocation(poiList.get(index).location.latitude, poiList.get(index).location.longitude, false);
                        break;

                    default:
                        break;
                }

            }
        });
        listView.setAdapter(poiAdapter);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        geoCoder = GeoCoder.newInstance();

        // A point handed in by the caller is shown at once and located is set, so the first device
        // fix does not move the map away from it.
        suggestionData = (SuggestionData) getIntent().getSerializableExtra("suggestionData");
        if (suggestionData == null){
            suggestionData = new SuggestionData();
        }else {
            located = true;
            showLocation(suggestionData.getLatitude(), suggestionData.getLongitude(), true);
        }

    }

    @Override
    protected void setListener() {
        headBar.setBtnTwoAction(this);
        headBar.getBtnBack().setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        // Reverse geocode results arrive in onGetReverseGeoCodeResult, which fills the point list
        // and the adapter.
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Clears the map so only one marker is ever shown, then centres on the point at zoom 15. If
     * reverseGeocode is true, it also starts a reverse geocode whose result replaces the
     * nearby-point list.
     */
    public void showLocation(double latitude, double longitude, boolean reverseGeocode) {
        baiduMap.clear();
        LatLng point = new LatLng(latitude, longitude);
        if (reverseGeocode) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));

        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_coordinate);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(point).icon(bitmap);
        baiduMap.addOverlay(option);
        bitmap.recycle();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(15.0F)
                .build()));
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse response) {
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed return leaves the current point and list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Request 200 is the neighbourhood search started from the search bar. Its
                    // SuggestionData replaces the current one and is centred with reverse
                    // geocoding, and located stops device fixes from overriding it.
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    located = true;
                    showLocation(suggestionData.getLatitude(), suggestionData.getLongitude(), true);
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tbRightBtnTwo:
                // With no point list yet there is nothing to return, so the tap is ignored and the
                // screen stays open.
                if (poiList == null || poiList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("suggestionData", suggestionData);
                // The selected row decides what is returned, not the point the map was last
                // centred on.
                suggestionData.setAddress(poiList.get(selectedIndex).address);
                suggestionData.setKey(poiList.get(selectedIndex).name);
                suggestionData.setLatitude(poiList.get(selectedIndex).location.latitude);
                suggestionData.setLongitude(poiList.get(selectedIndex).location.longitude);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_search:
                intent = new Intent(this, SearchNeighborHoodActivity.class);
                ActivityNavigator.getInstance().startActivityForResult(this, intent, 200);
                break;
            // The back button's id comes from another module's resource class.
            case com.kakao.finance.R.id.rvBack:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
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
        //定位停止
        baiduMap.clear();
        // Releases location updates, search objects, the map and the timer when the screen goes
        // away. The manager is only stopped if initData created it.
        if (locationManager != null) {
            locationManager.stop();
        }
        poiSearch.destroy();
        locationIcon.recycle();
        mapView.onDestroy();
        geoCoder.destroy();
        refreshTimer.cancel();
    }

    /**
     * Becomes true once any point has been shown, whether it came from the caller, the search
     * screen, a map tap or the first location fix. While it is false, location fixes still move
     * the map.
     */
    private boolean located = false;
    private boolean initialized = false;
    private Timer refreshTimer = new Timer();

    @Override
    public void onLocationReceived(TopLocation location) {
        // Only the first fix is used, so later updates do not overwrite a point the user has
        // chosen.
        if (!located) {
            moveToPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            located = true;
        }
    }

    public void moveToPosition(LatLng latlng) {
        // baiduMap is null until initData has run, so a fix arriving earlier is dropped without
        // setting located.
        if (baiduMap != null) {
            showLocation(latlng.latitude, latlng.longitude, true);
        }
    }

    @Override
    public void onMapClick(LatLng arg0) {
        // A map tap counts as the user choosing a point, so later location fixes will not move the
        // map.
        located = true;
        showLocation(arg0.latitude, arg0.longitude, true);
    }

    @Override
    public boolean onMapPoiClick(MapPoi arg0) {
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
        poiList = arg0.getPoiList();
        // A new list always starts with its first row selected, so committing without a row tap
        // returns the first listed point.
        selectedIndex = 0;
        poiAdapter.setSelectedPosition(selectedIndex);
        poiAdapter.replaceAll(poiList);
    }
}
