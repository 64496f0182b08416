/*
 * Shows a Baidu map where the user picks a place and hands the choice back to the calling screen.
 * Location fixes come in through onLocationChanged; only the first one adds a marker for the user
 * and moves the map to it. Picking from the search screen (request code 200) sets suggestionData
 * and adds a coordinate marker. A POI detail search then completes its address, and the confirm
 * button returns it. When the intent carries map type TypeIntentArea, map taps run a reverse
 * geocode that fills the intent-area panel. setListener reads mGeoSearch and mMaptype, so initData
 * must run before it.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.kakao.broplatform.R;
import com.kakao.broplatform.location.LocationManagerClub;
import com.kakao.broplatform.location.TopLocation;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.SuggestionData;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ToastUtils;

public class ActivityHomeMapClub extends BaseNewActivity implements LocationManagerClub.KKLocationListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Becomes true after the first location fix is handled, so later fixes never move or redraw
     * the user marker.
     */
    private boolean first = false;

    private GeoCoder mGeoSearch;

    HeadBar headBar;
    LocationManagerClub locationManager;
    private LinearLayout ll_intent_area;
    LinearLayout lv_location_info;
    TextView tv_location_key;
    TextView tv_location_district;

    /**
     * The one icon shared by every user-location marker; it is recycled in onDestroy.
     */
    BitmapDescriptor myMap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);

    PoiSearch mPoiSearch;

    /**
     * Kept so setMyLocation can remove the old user marker before adding a new one, leaving at
     * most one on the map.
     */
    private Marker myMarker;
    /**
     * Null until a search result comes back; confirming before that returns a null extra.
     */
    SuggestionData suggestionData;

    /**
     * Intent extra key for the map mode; a missing extra reads as 0, which acts like community
     * mode with no map-tap handling.
     */
    public static final String KeyMapType = "MapType";
    public static final int TypeCommunity = 1001;
    public static final int TypeIntentArea = 1002;

    private TextView tv_location, tv_location_detail;
    private int mMaptype;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_map_club);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mMapView = (MapView) findViewById(R.id.bdmap);
        lv_location_info = (LinearLayout) findViewById(R.id.lv_location_info);
        tv_location_key = (TextView) findViewById(R.id.tv_location_key);
        tv_location_district = (TextView) findViewById(R.id.tv_location_district);
        ll_intent_area = (LinearLayout) findViewById(R.id.ll_intent_area);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location_detail = (TextView) findViewById(R.id.tv_location_detail);

    }

    @Override
    protected void initData() {

        headBar.setTitleTvString(getString(R.string.search_neighborhood_title));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.search_neighborhood_title_sure));

        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();

        //创建定位管理器
        locationManager = new LocationManagerClub(this, this, 5000);
        // The activity passes itself as the listener, so fixes arrive in onLocationChanged until
        // deactive() is called in onDestroy.
        locationManager.activate(true);//开始定位监听

        // Starting zoom; it is the same level used when a search result is shown.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(13).build()));

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        mGeoSearch = GeoCoder.newInstance();
        // Must be set here because setListener checks it to decide whether map taps are handled.
        mMaptype = getIntent().getIntExtra(KeyMapType, 0);
        if (mMaptype == TypeIntentArea) {
        }

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        // Reverse-geocode results come back through onGetReverseGeoCodeResult on this activity.
        mGeoSearch.setOnGetGeoCodeResultListener(this);     //地理编码结果监听

        if (mMaptype == TypeIntentArea) {
            mBaiduMap.setOnMapClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which keeps any earlier suggestionData.
        if (resultCode == RESULT_OK) {//如果返回成功
            switch (requestCode) {
                // 200 is the request code used when tv_search opens the search screen.
                case 200:
                    lv_location_info.setVisibility(View.VISIBLE);
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    // Placeholder text stays until poiListener's detail callback replaces it with
                    // the district and address.
                    tv_location_district.setText("获取中...");
                    //获取详情
                    mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                            .poiUid(suggestionData.getUid()));
                    // The key shows at once, while the district line waits for the asynchronous
                    // detail search started just above.
                    tv_location_key.setText(suggestionData.getKey());

                    LatLng point = new LatLng(suggestionData.getLatitude(), suggestionData.getLongitude());
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_coordinate);
                    OverlayOptions option = new MarkerOptions()
                            .position(point)
                            .icon(bitmap);
                    // Each pick adds a new coordinate marker; unlike myMarker, no reference is
                    // kept to it.
                    mBaiduMap.addOverlay(option);

                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                            .target(point).zoom(13).build()));
                    break;
            }

        }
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
        int id = v.getId();
        if (id == R.id.tbRightBtnTwo) {
            Intent intentData = new Intent();
            Bundle bundle = new Bundle();
            // Returned under the same "suggestionData" key that the search screen used, with the
            // address filled in by the POI detail callback.
            bundle.putSerializable("suggestionData", suggestionData);
            intentData.putExtras(bundle);
            setResult(RESULT_OK, intentData);
            finish();
        } else if (id == R.id.tv_search) {
            Intent intent = new Intent(ActivityHomeMapClub.this, SearchNeighborHoodActivity.class);
            ActivityManager.getManager().goFoResult(ActivityHomeMapClub.this, intent, 200);
            // The hint is hidden as soon as search opens, whether or not a result comes back.
            findViewById(R.id.tv_search_hint).setVisibility(View.GONE);
        } else if (id == R.id.rvBack) {
            finish();
        }
    }

    /**
     * poi检索监听
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            //获取POI检索结果
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            // Reads the suggestionData set in onActivityResult before the detail search started.
            String locationStr = ActivityHomeMapClub.this.suggestionData.getDistrict();

            // If the detail lookup fails, a toast appears and the text falls back to the district
            // alone.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showMessage(ActivityHomeMapClub.this.context,"百度地图获取详细地址失败",Toast.LENGTH_LONG);
            } else {
                // The parts are joined with no separator; district "A" and address "B" give "AB".
                locationStr = locationStr + poiDetailResult.getAddress();
            }
            // Written back so the confirm button returns the combined address, not just the
            // district.
            ActivityHomeMapClub.this.suggestionData.setAddress(locationStr);
            //获取Place详情页检索结果
            tv_location_district.setText(locationStr);
        }
    };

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

        // The base class is torn down first, then the POI search, location updates, marker icon,
        // map view and geocoder are released in that order.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mPoiSearch.destroy();
        locationManager.deactive();
        myMap.recycle();
        mMapView.onDestroy();
        mGeoSearch.destroy();
    }

    @Override
    public void onLocationChanged(TopLocation topLocation) {
        // Only the first fix is used; for example, fixes at 0s and 5s place the marker once, at
        // the first position.
        if (!first) {
            setMyLocation(new LatLng(topLocation.getLatitude(), topLocation.getLongitude()));
            first = true;
        }
    }

    /**
     * Replaces the user marker with a draggable one using the shared icon, then animates the map
     * center to that point without changing the zoom.
     */
    public void setMyLocation(LatLng ll) {


        if (mBaiduMap != null) {

            if (myMarker != null) {
                myMarker.remove();
            }
            // Marker(标志物)的覆盖物 (构造MarkerOption用于在地图上添加Marker)
            OverlayOptions overlayOptions = new MarkerOptions().position(ll)
                    .icon(myMap).draggable(true);
            myMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(update);
        }


    }

    /**
     * Moves the map center only, leaving the markers and the zoom level as they are.
     */
    public void setLocation(LatLng ll) {


        if (mBaiduMap != null) {

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(update);
        }


    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mMaptype == TypeIntentArea) {
            // The panel becomes visible before the lookup finishes, so it shows the earlier text
            // until the result arrives.
            ll_intent_area.setVisibility(View.VISIBLE);
            // 反Geo搜索
            mGeoSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(latLng));
        }
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false means a tap on a map POI is not handled here.
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (mMaptype == TypeIntentArea) {
            // On a null result, an error, or a missing address detail, the panel keeps whatever it
            // showed before.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR
                    || reverseGeoCodeResult.getAddressDetail() == null) {
                return;
            }
            String address = reverseGeoCodeResult.getAddress();
            // The street comes from the structured address detail, while tv_location gets the full
            // formatted address.
            String street = reverseGeoCodeResult.getAddressDetail().street;
            tv_location.setText(address);
            tv_location_detail.setText(street);
        }
    }
}
