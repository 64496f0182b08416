/*
 * Shows a fixed location on a Baidu map with a centre marker, plus nearby points of interest for
 * one of six categories picked with radio buttons. start passes the coordinates and a category
 * keyword. initData parses them and waits for the map to load, then draws the centre marker and
 * checks the matching radio button. Each selection clears the map, re-adds the centre marker and
 * starts a nearby PoiSearch, whose result listener adds one marker per POI and zooms to fit them.
 * Tapping a marker opens an info window with its stored text, and the MapView follows the activity
 * lifecycle.
 */
package com.kakao.topbroker.control.map.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示指定位置及其附近的兴趣点，仅查看
 */
public class MapOnlyLookActivity extends CBaseActivity {
    private MapView mapView;
    private RadioGroup radioGroup;
    private String address;
    /**
     * Largest absolute latitude offset of any POI from the centre in the latest result; it is
     * reset for each result and sizes the box drawn around the centre.
     */
    private double latSpan;
    /**
     * Same as latSpan, for longitude.
     */
    private double lngSpan;
    private PoiSearch poiSearch;

    /**
     * Centre marker built by showCenterMarker; the radio listener re-adds it after every map
     * clear, so it must exist before the first selection.
     */
    private MarkerOptions markerOptions;
    BitmapDescriptor myLocationIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.ico_map_my_locaton);

    public InfoWindow infoWindow;

    private BaiduMap baiduMap;
    private LatLng location;
    /**
     * Category text from the start intent, mapped to a radio button by getRadioId once the map has
     * loaded.
     */
    private String keyword;
    /**
     * Marker icons for the six categories, in radio button order, picked by getRadioIcon.
     */
    private Integer[] radioIcons = {R.drawable.ico_map_1_location, R.drawable.ico_map_2_location,
            R.drawable.ico_map_3_location, R.drawable.ico_map_4_location,
            R.drawable.ico_map_5_location, R.drawable.ico_map_6_location};


    /**
     * The coordinates go in as strings because initData reads them with getStringExtra and parses
     * them back. No address extra is set here, so the centre info window appears only when another
     * caller adds one.
     */
    public static void start(Context context, double latitude, double longitude, String keyWord) {
        Intent intent = new Intent(context, MapOnlyLookActivity.class);
        intent.putExtra("Lat", latitude + "");
        intent.putExtra("Lng", longitude + "");
        intent.putExtra("key", keyWord);
        context.startActivity(intent);
    }


    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(getString(R.string.map_near_poi))
                .setLeftIcon(0);
    }

    @Override
    protected void loadContentView() {
        setContentView(R.layout.activity_map_only_look);
    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.bdmap);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Clearing the selection makes the later check in onMapLoaded a real change;
        // RadioGroup.check does not notify the listener when that id is already checked.
        radioGroup.clearCheck();
        //隐藏地图的第二个子视图（ImageView）
        View child = mapView.getChildAt(1);
        // The instanceof test leaves the child alone when it is not an ImageView.
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        poiSearch = PoiSearch.newInstance();
        String str_lat = getIntent().getStringExtra("Lat");
        String str_lng = getIntent().getStringExtra("Lng");
        if (getIntent().hasExtra("key")) {
            keyword = getIntent().getStringExtra("key");
        }
        if (getIntent().hasExtra("address")) {
            address = getIntent().getStringExtra("address");
        }
        // Missing or empty coordinates become "0"; a value that fails to parse leaves location at
        // the (0, 0) set before the try.
        if (StringUtil.isNullOrEmpty(str_lat))
            str_lat = "0";
        if (StringUtil.isNullOrEmpty(str_lng))
            str_lng = "0";

        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();

        location = new LatLng(0, 0);
        try {
            location = new LatLng(Double.parseDouble(str_lat),
                    Double.parseDouble(str_lng));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {

            }
        });

        // Marker and search work wait for the map to load. showCenterMarker must run before the
        // check, because checking a button fires the listener, which clears the map and re-adds
        // markerOptions before searching.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showCenterMarker();
                radioGroup.check(getRadioId(keyword));
            }
        });
    }

    @Override
    protected void initListener() {
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A search error, an empty list or no POIs only recentres the map on the location.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> allPoi = poiResult.getAllPoi();
                    if (allPoi != null && allPoi.size() > 0) {
                        List<OverlayOptions> options = new ArrayList<>();
                        latSpan = 0;
                        lngSpan = 0;
                        // Each POI gets the checked category's icon and its name under the
                        // extraInfo key that the marker click listener reads; the loop also keeps
                        // the largest offset from the centre.
                        for (PoiInfo info : allPoi) {
                            Bundle bundle = new Bundle();
                            bundle.putString("extraInfo", info.name);
                            MarkerOptions item = new MarkerOptions().position(info.location);
                            options.add(item.icon(BitmapDescriptorFactory
                                    .fromResource(getRadioIcon(radioGroup.getCheckedRadioButtonId())))
                                    .extraInfo(bundle));

                            latSpan = Math.abs(info.location.latitude - location.latitude) > latSpan ? Math.abs(info.location.latitude - location.latitude) : latSpan;
                            lngSpan = Math.abs(info.location.longitude - location.longitude) > lngSpan ? Math.abs(info.location.longitude - location.longitude) : lngSpan;
                        }

                        baiduMap.addOverlays(options);

                        // The box is symmetric around the centre, so the centre stays in the
                        // middle while every POI fits. Example: centre (30.00, 120.00) with POIs
                        // at (30.02, 120.01) and (29.97, 120.005) gives latSpan 0.03 and lngSpan
                        // 0.01, a box from (29.97, 119.99) to (30.03, 120.01). If every POI sits
                        // exactly on the centre, both spans stay 0 and the map only recentres.
                        if (lngSpan > 0 || latSpan > 0) {
                            LatLng northeast = new LatLng(location.latitude + latSpan, location.longitude + lngSpan);
                            LatLng southwest = new LatLng(location.latitude - latSpan, location.longitude - lngSpan);
                            LatLngBounds bounds = new LatLngBounds.Builder()
                                    .include(northeast)
                                    .include(southwest)
                                    .build();
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
                        } else {
                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
                        }
                    } else {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
                    }
                } else {
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        // 设置marker点击事件监听
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The open info window is hidden first, so at most one shows. Markers without the
                // extraInfo key, such as the centre marker when no address was given, open none.
                baiduMap.hideInfoWindow();
                if (marker.getExtraInfo() != null && marker.getExtraInfo().containsKey("extraInfo")) {
                    TextView content = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_map_infowindow, null);
                    content.setText(marker.getExtraInfo().getString("extraInfo", ""));
                    infoWindow = new InfoWindow(content, marker.getPosition(), -80);
                    baiduMap.showInfoWindow(infoWindow);
                }
                return false;
            }

        });


        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 显示中心位置标注
     */
    private void showCenterMarker() {
        if (location != null) {
            markerOptions = new MarkerOptions().position(location).icon(myLocationIcon);
            // With an address, the centre marker carries it under extraInfo, and mapView.post
            // opens its info window after the current UI work finishes.
            if (!TextUtils.isEmpty(address)) {
                Bundle bundle = new Bundle();
                bundle.putString("extraInfo", address);
                markerOptions.extraInfo(bundle);

                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView content = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_map_infowindow, null);
                        content.setText(address);
                        infoWindow = new InfoWindow(content, location, -80);
                        baiduMap.showInfoWindow(infoWindow);
                    }
                });
            }

            baiduMap.addOverlay(markerOptions);

            // Jumps the map to the location without animation.
            MapStatus mapStatus = new MapStatus.Builder().target(location).build();
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    @Override
    public void onEventReceived(BaseResponse response) {

    }

    @Override
    protected void onPause() {
        // Pause and resume are passed on to the MapView so the map follows the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The icon bitmap is recycled before the field is nulled, and the map view and POI search
        // are released before the superclass teardown.
        myLocationIcon.recycle();
        mapView.onDestroy();
        poiSearch.destroy();
        myLocationIcon = null;
        mapView = null;
        super.onDestroy();
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            VdsAgent.onCheckedChanged(this, group, checkedId);
            // If no button is found for checkedId, for example after a cleared selection, the map
            // is still cleared and the centre marker re-added, but no search runs.
            RadioButton rb = (RadioButton) findChildById(group, checkedId);
            //先清空地图
            baiduMap.clear();
            //再添加标记
            baiduMap.addOverlay(markerOptions);

            //检索
            if (location != null && rb != null) {
                // Uses the button's label as the keyword with comprehensive sort and radius 10000,
                // and asks only for the first page of 8, so each category draws at most 8 POIs.
                // Clearing the map first leaves only the current category's markers.
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .keyword(rb.getText().toString())
                        .location(location)
                        .sortType(PoiSortType.comprehensive)
                        .radius(10000)
                        .pageNum(0)
                        .pageCapacity(8));
            }
        }
    };

    /**
     * Maps the checked radio id to its marker icon; any other id, including -1 when nothing is
     * checked, falls back to the first icon.
     */
    private int getRadioIcon(int resId) {
        switch (resId) {
            case R.id.radioBtn1:
                return radioIcons[0];
            case R.id.radioBtn2:
                return radioIcons[1];
            case R.id.radioBtn3:
                return radioIcons[2];
            case R.id.radioBtn4:
                return radioIcons[3];
            case R.id.radioBtn5:
                return radioIcons[4];
            case R.id.radioBtn6:
                return radioIcons[5];
        }
        return radioIcons[0];
    }

    /**
     * Compares the keyword with the six category strings; an empty or unknown keyword selects the
     * first button.
     */
    private int getRadioId(String text) {
        if (TextUtils.isEmpty(text))
            return R.id.radioBtn1;

        if (text.equals(getString(R.string.map_radio_1))) {
            return R.id.radioBtn1;
        } else if (text.equals(getString(R.string.map_radio_2))) {
            return R.id.radioBtn2;
        } else if (text.equals(getString(R.string.map_radio_3))) {
            return R.id.radioBtn3;
        } else if (text.equals(getString(R.string.map_radio_4))) {
            return R.id.radioBtn4;
        } else if (text.equals(getString(R.string.map_radio_5))) {
            return R.id.radioBtn5;
        } else if (text.equals(getString(R.string.map_radio_6))) {
            return R.id.radioBtn6;
        }

        return R.id.radioBtn1;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is only reported to VdsAgent; no view click is handled here.
        VdsAgent.onClick(this, view);
    }
}
