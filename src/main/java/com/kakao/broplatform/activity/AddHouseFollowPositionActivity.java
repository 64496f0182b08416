/*
 * Lets the user pick a location on a Baidu map and returns it to the caller as a SuggestionData. A
 * location fix, a map tap, or a place from the search screen each clears the map, drops one marker
 * and starts a reverse geocode. The nearby POIs from that geocode fill the list with the first
 * entry selected. Tapping a row only moves the marker to that POI. The commit button copies the
 * selected POI into suggestionData and finishes with RESULT_OK. The `first` flag lets the
 * automatic location fix place the marker only if nothing else has set a position yet.
 */
package com.kakao.broplatform.activity;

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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.HelperFollowPositionAdapter;
import com.kakao.broplatform.location.LocationManagerClub;
import com.kakao.broplatform.location.TopLocation;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.SuggestionData;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.List;
import java.util.Timer;

public class AddHouseFollowPositionActivity extends BaseNewActivity implements LocationManagerClub.KKLocationListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
    private HelperFollowPositionAdapter mHelperFollowPositionAdapter;
    /**
     * POIs from the latest reverse geocode. It is null until the first result, and commit does
     * nothing while it is null or empty.
     */
    private List<PoiInfo> list;
    /**
     * Index into list of the selected POI. It is reset to 0 on each reverse geocode result and
     * read by commit.
     */
    private int pos;
    //地图
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    //判断是否为第一次定位
    private boolean first = false;
    //定位用到结构体
    private LocationManagerClub locationManager;
    private GeoCoder mGeoSearch;
    private Marker myMarker;
    /**
     * Loaded when the activity is constructed and recycled in onDestroy.
     */
    private BitmapDescriptor myMap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
    private TextView tvsearch;
    private LinearLayout llsearch;
    private ListView mListView;
    private HeadBar headBar;
    private boolean commit = false;
    public static final String KeyMapType = "MapType";
    /**
     * 0x03E9 is 1001 and 0x03EA is 1002; AddVillagSelfActivity sends 1002 under the "MapType" key.
     */
    public static final int TypeCommunity = 0x03E9;
    public static final int TypeIntentArea = 0x03EA;
    private SuggestionData suggestionData;
    private int mMaptype;
    private Timer mTimer = new Timer();
    private static final int MESSGAE_SNAP_CPMPLETE = 0x6666;
    private static final int MESSGAE_MAP_ISDRAW = 0x8888;
    private PoiSearch mPoiSearch;
    /**
     * Handles place-detail results. The list-based search callback is left empty.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // The address starts as the district alone, so a failed lookup leaves just the
            // district after the toast.
            String locationStr = suggestionData.getDistrict();
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showMessage(context, "百度地图获取详细地址失败", Toast.LENGTH_LONG);
            } else {
                locationStr = locationStr + poiDetailResult.getAddress();
            }
            suggestionData.setAddress(locationStr);
            // Only for the 0x03EA (1002) map type does the detail result also set uid and
            // coordinates, with the address rebuilt from district plus detail address.
            if (mMaptype == TypeIntentArea) {
                suggestionData.setAddress(suggestionData.getDistrict() + poiDetailResult.getAddress());
                suggestionData.setUid(poiDetailResult.getUid());
                suggestionData.setLongitude(poiDetailResult.getLocation().longitude);
                suggestionData.setLatitude(poiDetailResult.getLocation().latitude);
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_helper_follow_choose_map);
        mListView = (ListView) findViewById(R.id.mListView);
        mMapView = (MapView) findViewById(R.id.bdmap);
        llsearch = (LinearLayout) findViewById(R.id.ll_search);
        tvsearch = (TextView) findViewById(R.id.tv_search);
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.add_villagSelfactivity_village_commit_button));
        //无缩放控件
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // The activity is passed as the listener, so location fixes arrive in onLocationChanged.
        locationManager = new LocationManagerClub(this, this, 5000);
        locationManager.activate(true);
        mBaiduMap.setOnMapClickListener(this);
        //设置地图的放大比例
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15f).build()));
        mHelperFollowPositionAdapter = new HelperFollowPositionAdapter(context, handler);
        mHelperFollowPositionAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int id) {
                // Row taps record the choice and redraw the rows. The marker moves with
                // update=false, so no new geocode replaces the list or resets the selection.
                if (id == R.id.rl_content) {
                    pos = position;
                    mHelperFollowPositionAdapter.setChoosePosition(position);
                    mHelperFollowPositionAdapter.clearTo(list);
                    updatePosition(list.get(position).location.latitude, list.get(position).location.longitude, false);
                }
            }
        });
        mListView.setAdapter(mHelperFollowPositionAdapter);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        //请求对象
        mGeoSearch = GeoCoder.newInstance();
        // When the caller supplies a location, the map starts there. Setting first keeps the later
        // location fix from moving the marker away.
        suggestionData = (SuggestionData) getIntent().getSerializableExtra("suggestionData");
        if (suggestionData == null) {
            //点击地图输入地址
            suggestionData = new SuggestionData();
        } else {
            //添加小区列表接收
            first = true;
            updatePosition(suggestionData.getLatitude(), suggestionData.getLongitude(), true);
        }
    }

    @Override
    protected void setListener() {
        headBar.setBtnTwoAction(this);
        headBar.getBtnBack().setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        // Reverse-geocode replies come back through onGetReverseGeoCodeResult, which rebuilds the
        // POI list.
        mGeoSearch.setOnGetGeoCodeResultListener(this);
    }

    /**
     * Clears every overlay first, so at most one marker is shown. With update=true it also asks
     * for a reverse geocode whose reply refills the list; with false it only moves the marker. The
     * camera is then centred on the point at zoom 15.
     */
    public void updatePosition(double latitude, double longitude, boolean update) {
        mBaiduMap.clear();
        LatLng point = new LatLng(latitude, longitude);
        if (update) {
            mGeoSearch.reverseGeoCode((new ReverseGeoCodeOption()).location(point));
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.zs_ico_coordinate);
        //构建MarkerOption，用于在地图上添加
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        bitmap.recycle();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(15).build()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x00C8 matches the request sent to SearchNeighborHoodActivity in onClick.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0x00C8:
                        //收到小区列表
                        suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                        first = true;
                        updatePosition(suggestionData.getLatitude(), suggestionData.getLongitude(), true);
                        break;
                }
                break;
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Commit is ignored until a reverse geocode has produced at least one POI.
        if (id == R.id.tbRightBtnTwo) {
            if (list == null || list.isEmpty()) {
                return;
            }
            Intent it = new Intent();
            it.putExtra("suggestionData", suggestionData);
            // Address, name and coordinates come from the selected POI, not from the tapped point
            // itself.
            suggestionData.setAddress(list.get(pos).address);
            suggestionData.setKey(list.get(pos).name);
            suggestionData.setLatitude(list.get(pos).location.latitude);
            suggestionData.setLongitude(list.get(pos).location.longitude);
            setResult(RESULT_OK, it);
            finish();
        } else if (id == R.id.ll_search) {
            Intent intent = new Intent(this, SearchNeighborHoodActivity.class);
            // The request code 0x00C8 (200) is the one matched in onActivityResult.
            ActivityManager.getManager().goFoResult(this, intent, 0x00C8);
        } else if (id == R.id.rvBack) {
            finish();
        }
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
        // Releases the map overlays, location updates, both search objects, the marker bitmap and
        // the timer.
        mBaiduMap.clear();
        if (locationManager != null) {
            locationManager.deactive();
        }
        mPoiSearch.destroy();
        myMap.recycle();
        mMapView.onDestroy();
        mGeoSearch.destroy();
        mTimer.cancel();
    }

    @Override
    public void onLocationChanged(TopLocation location) {
        // Only the first fix moves the map. Later fixes are ignored, and any earlier explicit
        // choice (incoming data, tap or search) suppresses this one too.
        if (!first) {
            setMyLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            first = true;
        }
    }


    public void setMyLocation(LatLng ll) {
        if (mBaiduMap != null) {
            updatePosition(ll.latitude, ll.longitude, true);
        }
    }

    /**
     * Animates the camera to the point without adding a marker or geocoding.
     */
    public void setLocation(LatLng ll) {
        if (mBaiduMap != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap counts as an explicit choice, so later location fixes no longer move the marker.
        first = true;
        updatePosition(latLng.latitude, latLng.longitude, true);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The new list replaces the old one, and pos goes back to 0 so it always indexes the
        // current list.
        list = reverseGeoCodeResult.getPoiList();
        pos = 0;
        mHelperFollowPositionAdapter.setChoosePosition(pos);
        mHelperFollowPositionAdapter.clearTo(list);
    }
}
