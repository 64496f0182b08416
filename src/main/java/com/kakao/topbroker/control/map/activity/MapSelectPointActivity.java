/*
 * Lets the user pick a location on a Baidu map and returns it to the calling activity as latitude,
 * longitude, address, name and city extras. The opening position comes from geocoding the address
 * and city passed to start, or from the device location when both are empty. Whenever the map
 * stops moving, the center is reverse geocoded; that fills the center address row, nearby POIs in
 * the bottom list, and the city and address fields. The user confirms either the map center
 * (centerPicked) or one tapped POI (selectedPoi); these two choices clear each other. Typing in
 * the search box runs a POI search in the current city and replaces the list.
 */
package com.kakao.topbroker.control.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.common.control.activity.CBaseActivity;
import com.common.support.view.SlideBottomLayout;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;

import java.util.List;

import javax.annotation.Nullable;

public class MapSelectPointActivity extends CBaseActivity implements LocationManager.KKLocationListener{

    private MapView mapView;private RelativeLayout centerPointLayout, searchLayout;
    private TextView  centerPointView, searchText;
    private EditText searchEdit;
    private SlideBottomLayout slideLayout;
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    private PoiInfoListAdapter poiAdapter;
    private BaiduMap baiduMap;
    private String city,address;
    private ImageView centerImage;
    /**
     * True only after the center row is tapped; the confirm button then returns selectedLatLng
     * with the reverse-geocoded address instead of selectedPoi.
     */
    private boolean centerPicked;
    private PoiInfo selectedPoi;
    /**
     * Latest map center or device fix; read on confirm only while centerPicked is true.
     */
    private LatLng selectedLatLng;
    private LocationManager locationManager;

    /**
     * 启动选点页面
     */
    public static void start(Activity activity,@Nullable String city,@Nullable String address,int requestCode){
        Intent intent = new Intent(activity,MapSelectPointActivity.class);
        intent.putExtra("original_add",address);
        intent.putExtra("original_city",city);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(getString(R.string.txt_move_to_select_point)).setRightText(R.string.sys_affirm).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The center choice reports the same reverse-geocoded address as both address and
                // name, while a POI supplies its own name and address. In both cases city comes
                // from the last reverse geocode.
                if(centerPicked){
                    intent.putExtra("latitude",selectedLatLng.latitude);
                    intent.putExtra("longitude",selectedLatLng.longitude);
                    intent.putExtra("address",address);
                    intent.putExtra("name",address);
                    intent.putExtra("city",city);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    if(selectedPoi != null){
                        intent.putExtra("latitude",selectedPoi.location.latitude);
                        intent.putExtra("longitude",selectedPoi.location.longitude);
                        intent.putExtra("address",selectedPoi.address);
                        intent.putExtra("name",selectedPoi.name);
                        intent.putExtra("city",city);
                        setResult(RESULT_OK,intent);
                        finish();
                    }else {
                        AbToast.show(R.string.sys_please_choose);
                    }
                }
            }
        }).setRightVisibility(View.VISIBLE);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_map_select_point);
    }

    @Override
    protected void initView() {
        mapView = (MapView) findViewById(R.id.map_view);
        centerPointView = (TextView) findViewById(R.id.tv_center_point);
        slideLayout = (SlideBottomLayout) findViewById(R.id.slide_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchText = (TextView) findViewById(R.id.tv_search);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        centerImage = (ImageView) findViewById(R.id.img_select_center);
        centerPointLayout = (RelativeLayout) findViewById(R.id.rl_center_point);

        View child = mapView.getChildAt(1); //隐藏地图上的第二个图片控件
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);
        }

        initRecyclerView();
    }

    private void initRecyclerView(){
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recycle_view);

        poiAdapter = new PoiInfoListAdapter(this);
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(poiAdapter,true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // A tapped row replaces any center choice: the center flag clears and the center
                // marker is hidden before the row is highlighted.
                centerPicked = false;
                selectedPoi = (PoiInfo)poiAdapter.getItem(position);
                centerImage.setVisibility(View.GONE);
                poiAdapter.setSelectedPosition(position);
                poiAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        // The search objects and baiduMap created here are dereferenced in initListener and
        // destroyed in onDestroy, so they must exist before either runs.
        poiSearch = PoiSearch.newInstance();
        geoCoder = GeoCoder.newInstance();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
    }

    @Override
    protected void initListener() {
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Failed searches are ignored, so the list keeps its previous contents.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfos = poiResult.getAllPoi();
                    showPoiList(poiInfos);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if(geoCodeResult != null && geoCodeResult.getLocation()!=null){
                    // Zoom level 14 matches the level used for a device fix in onLocationSuccess.
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(geoCodeResult.getLocation(),14);
                    baiduMap.setMapStatus(update);
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                Log.d("MapSelectPointActivity",String.valueOf(result.getAddress()));
                // On failure, the center label, list, city and address all keep their old values.
                if(result.error == SearchResult.ERRORNO.NO_ERROR){
                    centerPointView.setText(result.getAddress());
                    List<PoiInfo> poiInfos = result.getPoiList();
                    showPoiList(poiInfos);
                    // city and address feed both the confirm result and searchPoi's city; until
                    // this first succeeds, searchPoi uses its fallback city.
                    city = result.getAddressDetail().city;
                    address = result.getAddress();
                    // The center row and bottom panel appear only after a successful reverse
                    // geocode, so the center cannot be chosen before it has an address.
                    centerPointLayout.setVisibility(View.VISIBLE);
                    slideLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Any pan or zoom ends with a new candidate point and drops an earlier center
                // choice. The user must tap the center row again, because the old address no
                // longer matches.
                selectedLatLng = mapStatus.target;
                centerPicked = false;
                centerImage.setVisibility(View.GONE);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }
        });


        searchEdit.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        centerPointLayout.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text shows the hint label again without searching. Every other
                // edit, each keystroke included, starts a new city search.
                if (editable.length() == 0) {
                    searchText.setVisibility(View.VISIBLE);
                }else {
                    searchText.setVisibility(View.GONE);
                    searchPoi(editable.toString());
                }
            }
        });

        slideLayout.setChangeListener(new SlideBottomLayout.ChangeListener() {
            @Override
            public void onStateChanged(boolean open) {
                if(!open){
                    // The setText("") call runs afterTextChanged with length 0, which brings the
                    // hint label back before the box is hidden.
                    searchEdit.setText("");
                    searchEdit.setVisibility(View.GONE);
                    searchEdit.clearFocus();
                }
            }
        });

        locationManager =  new LocationManager(this,this);
        // This local city shadows the field, so the passed-in city is used only for this geocode
        // and is never stored.
        String addr = getIntent().getStringExtra("original_add");
        String city = getIntent().getStringExtra("original_city");
        if(TextUtils.isEmpty(city)&&TextUtils.isEmpty(addr)){
            locationManager.startLocation();
        }else {
            // A null city becomes an empty string, and an empty address falls back to the city.
            // For example, city "X" with no address geocodes "X" in "X".
            geoCoder.geocode(new GeoCodeOption().city(city==null?"":city).address(TextUtils.isEmpty(addr)?city:addr));
        }
    }

    private void searchPoi(String keyword){
        // Always asks for the first page of up to 20 results. When no reverse geocode has filled
        // city yet, a fixed default city is searched.
        poiSearch.searchInCity(
                new PoiCitySearchOption().city(TextUtils.isEmpty(city)?"杭州":city)
                        .keyword(keyword).pageNum(0).pageCapacity(20));
    }

    private void showPoiList(List<PoiInfo> datas){
        // Any new list invalidates the old selection, because positions refer to the previous
        // data; this also clears a POI choice made before a map move.
        selectedPoi = null;
        poiAdapter.setSelectedPosition(-1);
        poiAdapter.replaceAll(datas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edt_search:
            case R.id.rl_search:
            case R.id.tv_search:
                searchEdit.setVisibility(View.VISIBLE);
                slideLayout.setVisibility(View.VISIBLE);
                slideLayout.open();
                // Opens the slide panel with the edit box visible and shows the keyboard only when
                // it is not already up.
                if(!AbSUtil.isSoftInputShowing(searchEdit,this)){
                    AbSUtil.showSoftInput(searchEdit,this);
                }
                break;
            case R.id.rl_center_point:
                // Choosing the center clears the POI choice and row highlight, so the confirm
                // button returns selectedLatLng.
                centerPicked = true;
                selectedPoi = null;
                centerImage.setVisibility(View.VISIBLE);
                poiAdapter.setSelectedPosition(-1);
                poiAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onPause() {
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
        mapView.onDestroy();
        poiSearch.destroy();
        geoCoder.destroy();
        // Nulling mapView lets onLocationSuccess skip the camera move if a fix arrives after
        // destruction.
        mapView = null;
        locationManager.stopLocation();
        super.onDestroy();
    }

    @Override
    public void onLocationSuccess(TopLocation topLocation) {
        if(topLocation != null){
            // Only the first fix is used; stopping here keeps later fixes from pulling the map
            // away from where the user moved it.
            locationManager.stopLocation();
            LatLng latLng = new LatLng(topLocation.getLatitude(),topLocation.getLongitude());
            selectedLatLng = latLng;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            if (mapView != null) {
                MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 14);
                baiduMap.setMapStatus(statusUpdate);
            }
        }
    }


    @Override
    public void onLocationFail(BaseResponse baseResponse) {

    }
}
