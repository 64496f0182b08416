/*
 * Lets the user pick a residential community or an area on a Baidu map and returns the pick as a
 * SuggestionData result. The intent's map type picks the mode: only the intent-area type listens
 * for map taps, which reverse-geocode the point and then fetch details of the first POI returned.
 * A preset name from the intent, resolved by suggestion search, or a result from the search screen
 * opened by tv_search both lead to initCurrentPosition. The shared suggestionData is rebuilt by
 * each path and completed by the POI detail callback, and confirm returns it only when it has a
 * key.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.widget.Toast;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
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
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.kakao.broplatform.R;
import com.kakao.broplatform.location.LocationManagerClub;
import com.kakao.broplatform.location.TopLocation;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.SuggestionData;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;

public class MapHouseClubActivity extends BaseNewActivity implements LocationManagerClub.KKLocationListener, BaiduMap.OnMapClickListener,OnGetGeoCoderResultListener {
    HeadBar headBar;

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * Stays true when a preset name was passed, so location fixes never move the map; otherwise
     * initData clears it, and onLocationChanged sets it back after the first fix, so only that fix
     * centers the map.
     */
    private boolean first = true;

    // 自定义位置使用的类
    LocationManagerClub locationManager;
    /**
     * Kept so setMyLocation can remove the previous position marker before adding the next one.
     */
    private Marker myMarker;

    //筛选范围的SeekBar
    private SeekBar seek_slide ;

    /**
     * Icon shared by every my-location marker; recycled in onDestroy.
     */
    BitmapDescriptor myMap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
// 关键字搜索

    PoiSearch mPoiSearch ;
    SuggestionSearch mSuggestionSearch;


    private Overlay areaOverlay;
    private CircleOptions areaCircleOption;

    private GeoCoder mGeoSearch;

    private LatLng areaPoint;
    private   TextView tv_location,tv_location_detail,tv_search,tv_current_area;
    TextView tv_location_district;
    LinearLayout lv_location_info;
    private LinearLayout ll_intent_area;
    private ProgressBar progressBar_area;
    private int mMaptype; //判断从哪个页面跳到的map

    //KEY 地址
    TextView tv_location_key;

    /**
     * Intent extra key read in initData to choose the mode.
     */
    public static final String  KeyMapType="MapType";

    public static final int TypeCommunity=1001;
    public static final int TypeIntentArea=1002;

    /**
     * Current pick, replaced by the suggestion listener, the search screen result and each
     * reverse-geocode result, then completed by the POI detail callback; onClick returns it.
     */
    SuggestionData suggestionData;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_map_club);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mMapView = (MapView) findViewById(R.id.bdmap);
        lv_location_info=(LinearLayout) findViewById(R.id.lv_location_info);
        tv_location_key=(TextView) findViewById(R.id.tv_location_key);
        tv_location_district=(TextView) findViewById(R.id.tv_location_district);
        ll_intent_area=(LinearLayout) findViewById(R.id.ll_intent_area);
        tv_location=(TextView) findViewById(R.id.tv_location);
        tv_location_detail=(TextView) findViewById(R.id.tv_location_detail);
        tv_search=(TextView) findViewById(R.id.tv_search);
        progressBar_area=(ProgressBar) findViewById(R.id.progressBar_area);
    }

    @Override
    protected void initData() {
        //定位自身的头标题
        headBar.setTitleTvString(getString(R.string.search_neighborhood_title));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.search_neighborhood_title_sure));

        //不显示地图放大
        mMapView.showZoomControls(false);
        //地图初始化
        mBaiduMap = mMapView.getMap();
        // 定位初始化
        locationManager = new LocationManagerClub(this, this, 5000);
        locationManager.activate(true);
        // 设置默认缩放大小
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(13f).build()));

        //关键词检索--结果监听
        mPoiSearch = PoiSearch.newInstance();
        // poiListener receives every detail search, both those started after a map tap and those
        // from initCurrentPosition.
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        //地名对象，
         mGeoSearch=GeoCoder.newInstance();



         // A missing extra gives 0, and since every check compares only against TypeIntentArea, it
         // behaves like the community mode.
         mMaptype = getIntent().getIntExtra(KeyMapType, 0);
         if(mMaptype==TypeIntentArea){
                tv_search.setHint(getString(R.string.map_search_hint));
              }
        //是否已经有数据或者有推荐的搜索词
         String search_str=getIntent().getStringExtra("villagename");
        // With a preset name, the first suggestion for it in the user's city becomes the pick;
        // without one, first is cleared so the first location fix centers the map.
        if(search_str!=null){
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(search_str.trim()).city(UserCache.getInstance().getUser().getF_CityName()));
        }else {
            first=false;
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        // The second right header button acts as the confirm action handled in onClick.
        headBar.setBtnTwoAction(this);
     //  反地理编码监听
         mGeoSearch.setOnGetGeoCodeResultListener(this);
        //设置地图点击的监听
        if(mMaptype==TypeIntentArea){
            // Map taps are listened for only in the intent-area mode.
            mBaiduMap.setOnMapClickListener(this);
        }

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode,Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 200 is the request code used when tv_search opens the search screen; the
                // SuggestionData it returns becomes the pick and is shown on the map.
                case 200:
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    initCurrentPosition();
                    break;
                default:
                    break;
            }
        }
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
        if(viewId==R.id.tbRightBtnTwo){
            // With no pick, or a pick without a key, the screen stays open and asks the user to
            // choose a community or area.
            if(suggestionData==null||StringUtil.isNull(suggestionData.getKey())){
                ToastUtils.showMessage(context, "请选择小区或区域", Toast.LENGTH_LONG);
            }else{
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("suggestionData", suggestionData);
                intent.putExtras(bundle);
                // Hands the pick back to the caller under the same "suggestionData" key the search
                // screen uses.
                setResult(RESULT_OK, intent);
                finish();
            }
        }else if (viewId==R.id.tv_search){
            Intent intent = new Intent(this, SearchNeighborHoodActivity.class);
            ActivityManager.getManager().goFoResult(this, intent,200);
            // The hint is hidden once the search screen has been opened.
            findViewById(R.id.tv_search_hint).setVisibility(View.GONE);
        }else if(viewId==R.id.rvBack){
            finish();
        }
    }

    //重写activity的生命周期
    @Override
    protected void onPause() {
        super.onPause();
        // The MapView has to follow the activity's pause, resume and destroy calls.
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
         mPoiSearch.destroy();
         myMap.recycle();

         mMapView.onDestroy();

        mGeoSearch.destroy();

         // The suggestion search exists only when a preset name was passed, hence the null check.
         if(mSuggestionSearch!=null)
            mSuggestionSearch.destroy();
     }

     @Override
     public void onLocationChanged(TopLocation location) {

         if (!first) {
             setMyLocation(new LatLng(location.getLatitude(), location
                 .getLongitude()));
             first = true;

         }
     }

     /**
      * Replaces the my-location marker with a draggable one at ll and animates the map to it; does
      * nothing if the map is not set up.
      */
     public void setMyLocation(LatLng ll) {

         if (mBaiduMap != null) {

             if (myMarker != null)
                 myMarker.remove();

             OverlayOptions overlayOptions = new MarkerOptions()
                     .position(ll).icon(myMap).draggable(true);

             myMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);

             MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
             mBaiduMap.animateMapStatus(u);

         }
     }

     /**
      * Animates the map to ll without adding any marker.
      */
     public void setLocation(LatLng ll) {

             if (mBaiduMap != null) {

                 MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                 mBaiduMap.animateMapStatus(u);

             }
     }

     @Override
     public void onMapClick(LatLng latLng) {
         // Each tap first clears the map and the address fields, so only one tap marker is shown;
         // the fields fill in later, when the reverse geocode and POI detail callbacks arrive.
         if(mMaptype==TypeIntentArea) {
             initialAreaDisplay();
             //记录选择的点

             areaPoint = latLng;
             //反向地址解析
             ReverseGeoCodeOption opt = new ReverseGeoCodeOption().location(latLng);
             // Answered in onGetReverseGeoCodeResult.
             mGeoSearch.reverseGeoCode(opt);


             BitmapDescriptor bitmap = BitmapDescriptorFactory
                     .fromResource(R.drawable.zs_ico_coordinate);
             OverlayOptions option = new MarkerOptions()
                     .position(latLng).icon(bitmap);
             mBaiduMap.addOverlay(option);
             // Centers the map on the tapped point.
             mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build()));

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
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if(mMaptype==TypeIntentArea) {
            // Created anew on every tap, then filled with city, district and business circle.
            // The key is set only when POIs come back; with none, no detail search follows and
            // the progress bar stays visible.
            suggestionData=new SuggestionData();
            // On a failed or empty lookup the fresh object is left without city, district or key.
            if(result==null||result.error!=SearchResult.ERRORNO.NO_ERROR||result.getAddressDetail()==null){
                return;
            }
            suggestionData.setCirlceBusiness(result.getBusinessCircle());
            suggestionData.setCity(result.getAddressDetail().city);
            suggestionData.setDistrict(result.getAddressDetail().district);
            //根据返回的poilist[0]获取poiId

            if(StringUtil.isListNoNull(result.getPoiList())){
                tv_location.setText(result.getPoiList().get(0).name);
                suggestionData.setKey(result.getPoiList().get(0).name);

                // The first POI's uid drives the detail search whose answer arrives in
                // poiListener.
                mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(result.getPoiList().get(0).uid));
            }
        }
    }
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult detailResult) {
            // The shown address is the district followed directly by the detail address with no
            // separator: district "D" and address "A 12" give "DA 12". On a failed lookup only the
            // district is kept.
            String locationStr=suggestionData.getDistrict();
            if(detailResult.error != SearchResult.ERRORNO.NO_ERROR){
                ToastUtils.showMessage(context, "百度地图获取详细地址失败", Toast.LENGTH_LONG);
            }else{
                locationStr+=detailResult.getAddress();
            }
            suggestionData.setAddress(locationStr);
            // In area mode with an address, the detail line is filled, the progress bar hidden,
            // and the uid and coordinates are taken from the detail. Otherwise, including
            // community mode, only the district line changes and the uid and coordinates stay as
            // they were.
            if(mMaptype==TypeIntentArea&& detailResult.getAddress()!=null) {
                //点击地图之后获取的地址以及,地址位置根据这两个刷新界面详情。
                tv_location_detail.setText(locationStr);
                progressBar_area.setVisibility(View.GONE);
                suggestionData.setAddress(suggestionData.getDistrict()+detailResult.getAddress());
                suggestionData.setUid(detailResult.getUid());
                suggestionData.setLongitude(detailResult.getLocation().longitude);
                suggestionData.setLatitude(detailResult.getLocation().latitude);

            } else{
                tv_location_district.setText(locationStr);
            }

       }
    };
    OnGetSuggestionResultListener suggestionListener=new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // A missing or empty result leaves the current pick unchanged.
            if(res==null||res.getAllSuggestions()==null||res.getAllSuggestions().isEmpty()){
                return;
           }else{
                //只获取第一条地址就行
                SuggestionResult.SuggestionInfo suggestStr = res.getAllSuggestions().get(0);
                suggestionData=new SuggestionData();
                suggestionData.setCity(suggestStr.city);
                suggestionData.setDistrict(suggestStr.district);
                suggestionData.setKey(suggestStr.key);
                suggestionData.setUid(suggestStr.uid);
                // The address starts as the district alone; the detail callback started by
                // initCurrentPosition extends it.
                suggestionData.setAddress(suggestStr.district);
                // Without a point the coordinates are not set here.
                if(suggestStr.pt!=null){

                    suggestionData.setLatitude(suggestStr.pt.latitude);
                    suggestionData.setLongitude(suggestStr.pt.longitude);
                }

                initCurrentPosition();

            }}};

    /** 点击地图之后初始化显示**/
    private void initialAreaDisplay(){
        // Shows the area panel and progress bar, and removes every overlay, including the
        // my-location marker, before a new point is marked.
        ll_intent_area.setVisibility(View.VISIBLE);
        progressBar_area.setVisibility(View.VISIBLE);
        mBaiduMap.clear();
        //清空搜索文字内容
        tv_location_detail.setText("");
        tv_location.setText("");
    }

    /** 根据选择的地址初始化数据 **/
    private void initCurrentPosition(){
        // The detail answer comes back later through poiListener and fills the fields that the
        // code below resets or marks as loading.
        mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(suggestionData.getUid()));
        if (mMaptype==TypeIntentArea) {
            initialAreaDisplay();
            tv_location.setText(suggestionData.getKey());
        }else {
            // Placeholder shown until the detail callback writes the district line.
            tv_location_district.setText("获取中...");
            lv_location_info.setVisibility(View.VISIBLE);
            tv_location_key.setText(suggestionData.getKey());
        }

        // The marker and areaPoint use the pick's stored coordinates, and the view zooms to 13,
        // the same level set in initData.
        LatLng point =new LatLng(suggestionData.getLatitude(),suggestionData.getLongitude());
        areaPoint= point;
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.zs_ico_coordinate);
        OverlayOptions option = new MarkerOptions()
                .position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(13f).build()));
    }

}
