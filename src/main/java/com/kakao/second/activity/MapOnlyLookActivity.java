/*
 * Shows one read-only point on a Baidu map, taken from the Lat and Lng string extras, with a
 * marker and the camera centred at zoom 16. The back button finishes the activity, and the map
 * view and the bitmaps are released with the activity's lifecycle.
 */
package com.kakao.second.activity;

import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.view.HeadBar;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;

/**
 * 功能详解:地图展现
 */

public class MapOnlyLookActivity extends BaseNewActivity {
    /**
     * 百度地图API
     */
    private MapView mapView;
    private BaiduMap baiduMap;

    HeadBar headBar;

    /**
     * Released in onDestroy.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);

    /**
     * Icon of the shown point, created in initData; onDestroy checks it for null before recycling.
     */
    private BitmapDescriptor bitmap;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_map_only_look);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mapView = (MapView) findViewById(R.id.bdmap);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("地图");
        String lat = getIntent().getStringExtra("Lat");
        String lng = getIntent().getStringExtra("Lng");
        // A missing or empty extra falls back to "0", so with no extras the map centres on
        // latitude 0, longitude 0; a non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (StringUtil.isEmpty(lat)) lat = "0";
        if (StringUtil.isEmpty(lng)) lng = "0";

        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();

        // Latitude first, then longitude, as LatLng's constructor expects.
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        //标注
        bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.zs_ico_coordinate);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        baiduMap.addOverlay(option);
        //定位
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(16).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    @Override
    protected void setListener() {
        // Back is the only click handled in onClick.
        this.findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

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
        if (viewId == com.kakao.finance.R.id.rvBack) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the MapView pauses and resumes with the activity.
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
        markerIcon.recycle();
        // bitmap is only set once initData has run.
        if (bitmap != null) bitmap.recycle();
        mapView.onDestroy();
    }

}
