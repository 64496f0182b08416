/*
 * Lets the user pick a residential community on a Baidu map and returns it to the caller as a
 * SuggestionData. Startup takes one of three paths. A given POI uid goes straight to a POI detail
 * search. A given village name runs a one-result keyword search in the user's city, and its first
 * hit then gets a detail search. With neither, the device location is requested and marked. Map
 * taps reverse-geocode the point and detail-search its nearest POI, and the search screen returns
 * a suggestion whose uid is detail-searched too. Each successful detail search fills the shared
 * suggestion and draws it, and the header's confirm button sends that suggestion back in the extra
 * "suggestionData".
 */
package com.kakao.second.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * Acts as its own listener for map taps, geocoder results and location fixes, so these callbacks
 * all read and write the same activity fields and the single suggestion being built.
 */
public class ActivitySelectVillageByMap extends CBaseActivity implements BaiduMap.OnMapClickListener,
        OnGetGeoCoderResultListener, LocationManager.KKLocationListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private Marker marker;
    private LinearLayout intentArea;
    private TextView locationText, locationDetailText, searchText;
    private GeoCoder geoCoder;
    private ProgressBar progressBar;
    private  PoiSearch poiSearch;
    private LocationManager locationManager;
    /**
     * The value being built and finally returned. It is created in initData and replaced whole by
     * a result from the search screen; otherwise the reverse-geocode and POI detail callbacks fill
     * it field by field.
     */
    private SuggestionData suggestion;
    /**
     * When non-empty it wins over the POI's own name as the suggestion key. Map taps clear it, so
     * a tapped place keeps its POI name.
     */
    private String villageName;
    /**
     * Gates onLocationChanged. It starts true and is set false when a path begins locating. It is
     * set back to true after the first fix is handled, so only one fix moves the marker.
     */
    private boolean ignoreLocation = true;
    /**
     * One icon shared by every moveMarkerTo call and recycled in onDestroy.
     */
    private BitmapDescriptor locationIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.zs_ico_myloction);
    /**
     * Second and third steps of a name or uid lookup: a keyword result leads to a detail search,
     * and a detail result completes the suggestion.
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // A failed keyword search falls back to the device location: the panel and spinner
            // hide, locating starts and the gate opens so the first fix places the marker.
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                AbToast.show(mContext.getString(R.string.house_add_village_map_failed_hint));
                intentArea.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                locationManager = new LocationManager(
                        ActivitySelectVillageByMap.this, ActivitySelectVillageByMap.this, 5 * 1000);
                locationManager.startLocation(true);
                ignoreLocation = false;

                return;
            }
            // The city search asks for one result per page, so the first POI is the only
            // candidate; an empty list without an error starts no further search.
            if (AbPreconditions.isNotEmpty(result.getAllPoi())) {
                PoiInfo poiInfo = result.getAllPoi().get(0);
                poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poiInfo.uid));
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                AbToast.show(mContext.getString(R.string.house_add_village_map_failed_hint));
                intentArea.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                locationManager = new LocationManager(
                        ActivitySelectVillageByMap.this, ActivitySelectVillageByMap.this, 5 * 1000);
                locationManager.startLocation(true);
                ignoreLocation = false;
                return;
            } else {
                // Example: opened with villageName "X" for a POI named "X Phase 2", the key stays
                // "X"; after a map tap villageName is empty, so the key becomes the POI name.
                suggestion.setKey(TextUtils.isEmpty(villageName) ? result.getName() : villageName);
                // Only key, address, uid and coordinates are overwritten here, so city, district
                // and business circle set by an earlier reverse geocode stay on the suggestion.
                suggestion.setAddress(result.getAddress());
                suggestion.setUid(result.getUid());
                suggestion.setLongitude(result.getLocation().longitude);
                suggestion.setLatitude(result.getLocation().latitude);
                showSelectedVillage();
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_select_by_map);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setTitle(R.string.search_neighborhood_title)
                .setRightText(R.string.sys_confirm).setRightClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The key is filled only by a successful detail search or by a result from
                        // the search screen, so confirming before either shows a hint instead of
                        // returning.
                        if (suggestion != null && !StringUtil.isEmpty(suggestion.getKey())) {
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            // Uses the same extra key that onActivityResult reads the search
                            // screen's result from.
                            b.putSerializable("suggestionData", suggestion);
                            intent.putExtras(b);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            AbToast.show(mContext.getString(R.string.house_add_input_village_address_hint));
                        }
                    }
                })
                .setRightVisibility(0);
    }

    @Override
    protected void initView() {
        mapView = findView(R.id.bdmap);
        intentArea = findView(R.id.ll_intent_area);
        locationText = findView(R.id.tv_location);
        locationDetailText = findView(R.id.tv_location_detail);
        searchText = findView(R.id.tv_search);
        progressBar = findView(R.id.progressBar_area);
        searchText.setHint(getString(R.string.map_search_hint));
    }

    @Override
    protected void initData() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Starting zoom level 13; showSelectedVillage recenters at the same level.
        MapStatus mMapStatus = new MapStatus.Builder().zoom(13).build();

        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

        suggestion = new SuggestionData();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        geoCoder = GeoCoder.newInstance();
        // A uid from the caller takes priority over a village name; both paths still keep the name
        // so it becomes the key.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("uid"))) {
            resetSearchState();
            villageName = getIntent().getStringExtra("villageName");
            poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(getIntent().getStringExtra("uid")));
            ignoreLocation = false;
        } else {
            villageName = getIntent().getStringExtra("villageName");
            if (!TextUtils.isEmpty(villageName)) {
                resetSearchState();
                // pageCapacity(1) limits the city search to a single POI, which onGetPoiResult
                // then detail-searches.
                poiSearch.searchInCity(
                        new PoiCitySearchOption().city(AbUserCenter.getCityName()).keyword(villageName)
                                .pageCapacity(1));
            } else {
                // With neither a uid nor a name only the user's position is shown; no suggestion
                // is filled until the user taps the map or uses search.
                locationManager = new LocationManager(
                        ActivitySelectVillageByMap.this, ActivitySelectVillageByMap.this, 5 * 1000);
                locationManager.startLocation(true);
                ignoreLocation = false;
            }
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        geoCoder.setOnGetGeoCodeResultListener(this);
        baiduMap.setOnMapClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 200 is the request code widgetClick uses when opening the search screen.
        if (resultCode == RESULT_OK && requestCode == 200) {
            // The returned object replaces the current suggestion, so area fields from an earlier
            // map tap are not carried over. Its key is copied into villageName, so the detail
            // search below keeps it rather than using the POI name.
            suggestion = (SuggestionData) data.getSerializableExtra("suggestionData");
            villageName = suggestion.getKey();
            poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(suggestion.getUid()));
        }

    }

    @Override
    public void widgetClick(View v) {
        if (v.getId() == R.id.tv_search) {
            Intent it = new Intent(this, ActivitySearchNeighborHood.class);
            ActivityManagerUtils.getInstance().startActivityForResult(this, it, 200);
            // The hint view is hidden once the search screen has been opened.
            findViewById(R.id.tv_search_hint).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to be forwarded the activity's pause, resume and destroy calls.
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
        poiSearch.destroy();
        locationIcon.recycle();
        mapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    public void onLocationChanged(TopLocation location) {
        if (!ignoreLocation) {
            moveMarkerTo(new LatLng(location.getLatitude(), location.getLongitude()));
            ignoreLocation = true;
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Clearing villageName makes the key come from the POI found near the tapped point; the
        // detail search itself starts from onGetReverseGeoCodeResult.
        resetSearchState();
        villageName = "";
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Fills the area fields on the current suggestion before the detail search fills name,
        // address, uid and coordinates. With no nearby POI, no detail search runs, only these
        // fields change and the panel is hidden.
        if (AbPreconditions.isNotNull(result) && AbPreconditions.isNotNull(result.getAddressDetail())) {
            suggestion.setCirlceBusiness(result.getBusinessCircle());
            suggestion.setCity(result.getAddressDetail().city);
            suggestion.setDistrict(result.getAddressDetail().district);
            if (AbPreconditions.isNotEmpty(result.getPoiList())) {
                poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(result.getPoiList().get(0).uid));
                return;
            }
        }
        // Also reached when the result or its address detail is null, in which case the suggestion
        // is left untouched.
        AbToast.show(mContext.getString(R.string.house_add_village_map_failed_hint));
        intentArea.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces the single tracked location marker with a draggable one at the position and
     * animates the camera there; does nothing until baiduMap is set in initData.
     */
    public void moveMarkerTo(LatLng position) {
        if (null != baiduMap) {
            // 移除上一个marker
            if (null != marker) {
                marker.remove();
            }
            // add new marker.
            MarkerOptions options = new MarkerOptions().position(position).icon(locationIcon)
                    .draggable(true);// 标记的图标
            // addOverlay returns a general overlay; it is a Marker because MarkerOptions were
            // passed, and keeping it lets the next call remove it.
            marker = (Marker) baiduMap.addOverlay(options);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);

            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Puts the panel into its loading state before a search: shows the spinner, clears every
     * overlay and blanks name and address. The spinner is hidden again by showSelectedVillage or
     * by a failure path.
     */
    private void resetSearchState() {
        intentArea.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        baiduMap.clear();
        locationDetailText.setText("");
        locationText.setText("");

    }

    /**
     * Clearing the map first drops the location marker and any earlier pin, so a single coordinate
     * pin is shown, centred at zoom 13.
     */
    private void showSelectedVillage() {
        baiduMap.clear();
        locationText.setText(suggestion.getKey());
        locationDetailText.setText(suggestion.getAddress());
        progressBar.setVisibility(View.GONE);
        LatLng  ll = new LatLng(suggestion.getLatitude(), suggestion.getLongitude());
        BitmapDescriptor icon = BitmapDescriptorFactory
                                          .fromResource(R.drawable.zs_ico_coordinate);
        MarkerOptions options = new MarkerOptions().position(ll).icon(icon);
        baiduMap.addOverlay(options);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(ll).zoom(13).build()));
    }

}
