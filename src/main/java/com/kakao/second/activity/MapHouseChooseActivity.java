/*
 * Screen that lets the user outline an area on a map with a finger and returns that outline, a map
 * snapshot and address fields to the calling screen. Tapping the range row shows DrawRangeView;
 * each touch is recorded in drawPoints, and lifting the finger closes the shape, lays it on the
 * map as a ground overlay and maps every touched pixel to a LatLng in drawLatLngs. The confirm
 * button serialises those coordinates into pointsText and takes a first snapshot;
 * MapSnapshotCallback shows it, sends MAP_EXPAND, and handleMessage shrinks the map and fits it to
 * the drawn bounds before setting mapReady. Every map frame drawn while mapReady is set sends
 * MAP_FOLLOW, which restarts a 400 ms timer, so RangeCaptureTask runs only once the map has
 * stopped redrawing; it saves the snapshot and returns suggestionData. A search screen (request
 * 200) and POI detail lookups separately fill the address part of suggestionData.
 */
package com.kakao.second.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationCache;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.swipbackhelper.SwipeBackHelper;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

/**
 * 小区圈地
 */
public class MapHouseChooseActivity extends BaseNewActivity implements  BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener, LocationManager.OnLocationListener {

    HeadBar headBar;

    private MapView                         mapView;
    private BaiduMap                        baiduMap;
    private GeoCoder                        geoCoder;
    private Marker                          marker;
    private PoiSearch                       poiSearch;
    /**
     * Starts empty, is replaced by the search screen's result, gets address fields from POI and
     * reverse-geocode callbacks, and finally gets points and image path before being returned.
     */
    private SuggestionData                  suggestionData; //返回给调用页面的数据
    private LocationManager                 locationManager;
    private ImageView bgImage;
    private TextView                        searchText;
    private FrameLayout                     drawFrame;
    private DrawRangeView                   drawView;
    private ImageButton                     myLocationBtn;
    private RelativeLayout                  rowRange;
    private RelativeLayout                  clearLayout;
    /**
     * Copy of the drawing bitmap, made in finishPath to build the ground overlay image.
     */
    private Bitmap                          mapBitmap;
    private android.graphics.Region         region;
    /**
     * Geographic corners of the visible drawing area, used as the ground overlay bounds so the
     * screen-sized bitmap lines up with the map.
     */
    private LatLng                          swCorner;
    private LatLng                          neCorner;
    /**
     * Geographic corners of the drawn path's bounding box; handleMessage fits the shrunken map to
     * these.
     */
    private LatLng                          regionSw;
    private LatLng                          regionNe;
    private OverlayOptions                  groundOverlay;

    /**
     * Read from the "MapType" intent extra, default 0; the value 1002 turns on the alternate
     * search hint, the map click listener and the detail overwrite in the POI callbacks.
     */
    private int mapType ; //地图类型

    /**
     * Loaded once and reused for every location marker; it is recycled in onDestroy.
     */
    private BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
    /**
     * Holds the drawn outline as text of the form [{Lat:..,Lng:..},...]; it is rebuilt on each
     * click and read when the final snapshot is ready.
     */
    private StringBuffer  pointsText; //范围绘制数据

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_map_choose_club);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mapView = (MapView) findViewById(R.id.bdmap);
        rowRange = (RelativeLayout) findViewById(R.id.row_range);
        clearLayout = (RelativeLayout) findViewById(R.id.clear);
        myLocationBtn = (ImageButton) findViewById(R.id.mylocation);
        searchText = (TextView) findViewById(R.id.tv_search);
        drawFrame = (FrameLayout) findViewById(R.id.draw);
        bgImage = (ImageView) findViewById(R.id.iv_bg);
    }

    @Override
    protected void initData() {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        headBar.setTitleTvString(getString(R.string.choose_neighborhood_title));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.choose_neighborhood_title_sure));
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // The third argument, 5000, is passed straight to LocationManager; fixes arrive in
        // onLocationChanged.
        locationManager = new LocationManager(this, this, 5000);
        locationManager.startLocation(true);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));//设置比例尺
        // Zoom is kept between 12 and 20, and the initial zoom of 14 falls inside that range.
        baiduMap.setMaxAndMinZoomLevel(20.0f,12.0f);
        // The map calls this on every rendered frame; frames arriving before mapReady is set are
        // ignored, so the debounce timer starts only after the map has been resized and fitted.
        baiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
            @Override
            public void onMapDrawFrame(GL10 gl10, MapStatus mapStatus) {
                if(mapReady){
                    Message msg = new Message();
                    msg.what = MAP_FOLLOW;
                    handler.sendMessage(msg);
                }
            }
        });
        // Orange stroke paint for the finger path; DrawRangeView keeps it and also uses it for the
        // outline in finishPath.
        Paint paint = new Paint();//设置画笔
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(getResources().getColor(R.color.cl_fc8e0d));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8);
        drawView = new DrawRangeView(this,paint);
        drawFrame.addView(drawView);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        geoCoder = GeoCoder.newInstance();
        // Must be read before setListener, which checks mapType to decide whether to register the
        // map click listener.
        mapType = getIntent().getIntExtra("MapType", 0);
        suggestionData = new SuggestionData();
        
        if(mapType == 1002){
            searchText.setHint(getString(R.string.map_search_hint));
        }
    }


    @Override
    protected void setListener() {

        findViewById(R.id.row_range).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.mylocation).setOnClickListener(this);
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        headBar.setBtnTwoAction(this);
        geoCoder.setOnGetGeoCodeResultListener(this);
        if(mapType == 1002){
            baiduMap.setOnMapClickListener(this);
        }
    }

    @Override
    protected void processLogic() {

    }


    @Override
    public void onReceive(BaseResponse response) {

    }

    /**
     * Handles only request code 200 with RESULT_OK: the chosen neighbourhood replaces
     * suggestionData, its POI detail is requested to fill the address, and a pin is placed with
     * the camera centred there at zoom 13.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case 200:
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    // The detail result arrives asynchronously in poiListener and updates the same
                    // suggestionData object just assigned.
                    poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(suggestionData.getUid()));
                    LatLng bd = new LatLng(suggestionData.getLatitude(), suggestionData.getLongitude());
                    BitmapDescriptor bdp = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_coordinate);
                    MarkerOptions ooM = new MarkerOptions().position(bd).icon(bdp);
                    baiduMap.addOverlay(ooM);
                    // The descriptor is recycled right after the marker is added, because this
                    // icon is loaded afresh for each search result.
                    bdp.recycle();
                    MapStatus mMapStatus = new MapStatus.Builder().target(bd).zoom(13).build();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
                    break;
            }

        }

    }

    /**
     * Handles the two message codes in order: MAP_EXPAND comes once from MapSnapshotCallback, and
     * MAP_FOLLOW comes repeatedly from the frame callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == MAP_EXPAND) {   //动态修改地图区域在窗口中的大小
            ViewGroup.LayoutParams params = mapView.getLayoutParams();
            // Map height becomes a quarter of the screen height, so on a 1920-pixel screen the map
            // is 480 pixels tall.
            params.height = DensityUtil.getScreenHeight() / 4;
            mapView.setLayoutParams(params);
            // The bounds fit is posted so that it runs after the new layout params are queued, and
            // mapReady is only set once the fit has been requested.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MapStatusUpdate update  = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(regionSw).include(regionNe).build());
                    baiduMap.setMapStatus(update);
                    mapReady = true;
                }
            });
        }else if(msg.what ==MAP_FOLLOW) {
            // Debounce: each new frame cancels the pending capture and schedules a fresh one, so
            // the capture runs 400 ms after the last frame.
            if(captureTask != null)
                captureTask.cancel();   //取消之前的任务
            captureTask = new RangeCaptureTask();
            timer.schedule(captureTask,400);
        }

        return false;
    }



    /**
     * Dispatches every clickable view registered in setListener by id; pointsText is reset on each
     * click, whatever the view.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        pointsText = new StringBuffer();
        int id = view.getId();
        if (id == R.id.tbRightBtnTwo) {
            // drawPoints stays null until the range row has been tapped, so confirming before
            // drawing anything shows a prompt.
            if (drawPoints == null) {
                ToastUtil.showToast(context,"请选择小区地址", Toast.LENGTH_LONG);
            } else {
                int remaining = drawPoints.size();
                if (remaining > 0) {
                    LatLng point;
                    pointsText.append("[");
                    // Outlines under 300 touch points are written out as they are; larger ones are
                    // thinned first.
                    if (remaining < 300) {
                        for (Point drawn : drawPoints) {
                            point = drawLatLngs.get(drawn);
                            // remaining counts down the points left so only the last entry omits
                            // the trailing comma; three points give "{..},{..},{..}" inside the
                            // brackets.
                            remaining--;
                            if (remaining > 0)
                                pointsText.append("{Lat:").append(point.latitude).append(",Lng:").append(point.longitude).append("},");
                            else pointsText.append("{Lat:").append(point.latitude).append(",Lng:").append(point.longitude).append("}");
                        }
                    } else {
                        // Thinning keeps even indexes, ceil(n/2) points per pass, until 300 or
                        // fewer remain: 700 points become 350 and then 175. The drawPoints list
                        // itself is replaced by the thinned copy.
                        LinkedList<Point> temp = new LinkedList<>();
                        while (drawPoints.size() > 300) {
                            for (int i = 0; i < drawPoints.size(); i++) {
                                if(i%2==0){
                                temp.add(drawPoints.get(i));
                                }
                            }
                            drawPoints.clear();
                            drawPoints.addAll(temp);
                            temp.clear();
                        }
                        // Recounted after thinning so the trailing-comma logic matches the smaller
                        // list.
                        remaining = drawPoints.size();
                        for (Point drawn : drawPoints) {
                            point = drawLatLngs.get(drawn);
                            remaining--;
                            if (remaining > 0)
                                pointsText.append("{Lat:").append(point.latitude).append(",Lng:").append(point.longitude).append("},");
                            else pointsText.append("{Lat:").append(point.latitude).append(",Lng:").append(point.longitude).append("}");
                        }
                    }
                    pointsText.append("]");
                    // First snapshot only freezes the current view behind the resized map; the
                    // result is returned later by RangeCaptureTask.
                    baiduMap.snapshot(new MapSnapshotCallback());
                    // This dialog stays up until RangeCaptureTask dismisses it just before
                    // finishing.
                    loadDialog = new LoadDialog(context);
                    loadDialog.show();

                } else
                    ToastUtil.showToast(context, getString(R.string.choose_neighborhood_commit_error), Toast.LENGTH_LONG);
            }
        } else if (id == R.id.tv_search) {
            Intent searchIntent = new Intent(this, SearchNeighborHoodActivity.class);
            // Request code 200 is the one onActivityResult handles.
            ActivityNavigator.getInstance().startForResult(this, searchIntent,200);
        } else if (id == com.kakao.finance.R.id.rvBack) {
            finish();
        } else if (id == R.id.row_range) {
            MobclickAgent.onEvent(context,"A_DTLP_HDFW");
            // A fresh list starts each drawing session; the clear and confirm handlers rely on it
            // being non-null once the range row has been tapped.
            drawPoints = new LinkedList<>();
            drawFrame.setVisibility(View.VISIBLE);
            clearLayout.setVisibility(View.VISIBLE);
            rowRange.setVisibility(View.GONE);
        } else if (id == R.id.clear) {
            // Clearing also removes every map overlay, including location and search markers, and
            // brings the range row back.
            drawPoints.clear();
            baiduMap.clear();
            drawFrame.setVisibility(View.GONE);
            clearLayout.setVisibility(View.GONE);
            rowRange.setVisibility(View.VISIBLE);
        } else if (id == R.id.mylocation) {
            // Uses the cached last fix; nothing happens until a location has been received.
            if(LocationCache.getLastLocation() != null)
                moveMarker(new LatLng(LocationCache.getLastLocation().getLatitude(), LocationCache.getLastLocation().getLongitude()));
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

    /**
     * Fills the address from a POI detail lookup, started either from the search result or from
     * the first POI of a reverse geocode.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Address is district plus the detail address; on error only the district is kept and
            // a toast is shown.
            String address = suggestionData.getDistrict();
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtil.showToast(context,"百度地图获取详细地址失败", Toast.LENGTH_LONG);
            }else{
                address = address + poiDetailResult.getAddress();
            }
            suggestionData.setAddress(address);
            // For map type 1002 the address, uid and coordinates are overwritten with the detail
            // result, when the detail search succeeded.
            if(mapType == 1002 && poiDetailResult.error == SearchResult.ERRORNO.NO_ERROR){
                suggestionData.setAddress(suggestionData.getDistrict()+poiDetailResult.getAddress());
                suggestionData.setUid(poiDetailResult.getUid());
                suggestionData.setLongitude(poiDetailResult.getLocation().longitude);
                suggestionData.setLatitude(poiDetailResult.getLocation().latitude);
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any capture still pending, so it cannot snapshot the map
        // after it has been destroyed.
        timer.cancel();
        baiduMap.clear();
        if (locationManager != null) {
            locationManager.stopLocation();
        }
        poiSearch.destroy();
        locationIcon.recycle();
        mapView.onDestroy();
        geoCoder.destroy();
    }


    /**
     * Runs on the Timer thread 400 ms after the last map frame; clearing mapReady first stops
     * further frames from rescheduling it.
     */
    private class RangeCaptureTask extends TimerTask {

        @Override
        public void run() {
            mapReady = false;
            mapView.getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap mapBitmap) {
                    // The snapshot is written as a full-quality PNG to a fixed path; errors are
                    // only printed, and the result is returned either way.
                    File file = new File("/mnt/sdcard/test.png");
                    FileOutputStream fos;
                    try {
                        fos = new FileOutputStream(file);
                        if (mapBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //返回地图数据
                    suggestionData.setPoints(pointsText.toString());
                    // The caller gets the same fixed path, which is only valid if the write above
                    // succeeded.
                    suggestionData.setMapImgPath("/mnt/sdcard/test.png");
                    Intent in = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("suggestionData", suggestionData);
                    in.putExtras(bundle);
                    setResult(Activity.RESULT_OK, in);
                    loadDialog.dismiss();
                    finish();
                }
            });
        }
    }
    /**
     * 绘制地理范围
     */
    LinkedList<Point> drawPoints = null;
    /**
     * Maps each touched screen Point to its LatLng, filled in finishPath; Point compares by x and
     * y, so repeated coordinates share one entry.
     */
    HashMap<Point, LatLng> drawLatLngs = new HashMap<>();
    /**
     * Transparent overlay view that records a finger stroke, renders it smoothly and, on release,
     * turns it into a filled region on an offscreen bitmap.
     */
    class DrawRangeView extends View {
        // 创建 路径（轨迹）
        private Path path = new Path();
        /**
         * Stroke paint supplied by the activity; finishPath builds a separate fill paint.
         */
        private Paint paint;
        /**
         * Offscreen canvas onto the bitmap below; finishPath draws the filled region and outline
         * here rather than on the view's canvas.
         */
        private Canvas canvas; //画布
        private Bitmap bitmap; //画布上的图
        private float startX;//路径起点的x坐标
        private float startY;//路径起点的y坐标
        private float moveX; //手指移动时停留处的x坐标
        private float moveY; //手指移动时停留处的y坐标

        public DrawRangeView(Context context, Paint paint) {
            super(context);
            this.paint = paint;

        }

        /**
         * The backing bitmap is sized from the screen, width by height minus 50 dp, not from w and
         * h, so it matches the area the ground overlay corners are taken from.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            bitmap = Bitmap.createBitmap(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()-DensityUtil.dip2px(50), Bitmap.Config.ARGB_8888); //按照屏幕宽高创建图片
            canvas = new Canvas(bitmap); //以bitmap创建画布
        }

        /**
         * Draws the persistent bitmap first and then the in-progress path on top of it.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.drawPath(path, paint);
        }

        /**
         * Resets the path on each new touch-down, so only one outline exists at a time; the start
         * point is kept so finishPath can close the shape.
         */
        private void startPath(float x, float y) {
            path.reset();
            path.moveTo(x, y);
            this.startX = x;//路径的开始，记录开始点的x坐标
            this.startY = y;//路径的开始，记录开始点的y坐标
            this.moveX = x;//路径的开始，记录开始后移动点的x坐标
            this.moveY = y;//路径的开始，记录开始后移动点的y坐标
        }

        /**
         * Moves under 4 pixels on both axes are skipped and moveX/moveY keep the last accepted
         * point, so slow jitter adds no segments.
         */
        private void extendPath(float x, float y) {
            float dx = Math.abs(x - moveX);
            float dy = Math.abs(y - moveY);
            if (dx >= 4 || dy >= 4) {
                // Curves through the previous point to the midpoint: from (10,10) to (20,14) the
                // control point is (10,10) and the end is (15,12).
                path.quadTo(moveX, moveY, (x + moveX) / 2, (y + moveY) / 2);
                moveX = x;
                moveY = y;
            }

        }
        /**
         * Fills a region by drawing each rectangle its iterator yields.
         */
        private void drawRegion(Canvas canvas, Region rgn, Paint paint ) {
            RegionIterator iter = new RegionIterator(rgn);
            Rect r = new Rect();
            while (iter.next(r)) {
                canvas.drawRect(r, paint);
            }
        }
        //路径绘制结束，需要计算闭合区域
        private void finishPath() {
            // Closes the outline back to the first touch, builds the filled region, overlays the
            // bitmap on the map, converts the recorded points and refits the camera.
            Log.e("tag","edX="+startX+"edY="+startY+"mX="+moveX+"mY="+moveY);
            path.lineTo(startX, startY);
            path.setFillType(Path.FillType.WINDING);
            // 计算path 的 bound
            final RectF pathBounds = new RectF();
            path.computeBounds(pathBounds, true);
            region = new Region();
            // The clip region is the path's bounding box cut to whole pixels, so the region covers
            // the area the path encloses under the winding rule.
            region.setPath(path, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom));
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.cl_0091e8));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeWidth(8);
            // Alpha 0x3f is 63 of 255, so the blue fill lets the map show through.
            paint.setAlpha(0x3f);
            drawRegion(canvas, region, paint);
            canvas.drawPath(path, this.paint);
            // Removes earlier overlays, so each new outline replaces the previous one on the map.
            baiduMap.clear();
            mapBitmap = Bitmap.createBitmap(bitmap);
            // Bottom-left of the drawing area is the screen height minus the range row's height,
            // and the top-right is the screen width at y 0; together they stretch the bitmap over
            // that part of the map.
            swCorner = baiduMap.getProjection().fromScreenLocation(new Point(0,DensityUtil.getScreenHeight() - rowRange.getHeight() ));
            neCorner = baiduMap.getProjection().fromScreenLocation(new Point(DensityUtil.getScreenWidth(),0 ));
            LatLngBounds bounds = new LatLngBounds.Builder().include(swCorner).include(neCorner).build();
            BitmapDescriptor map_bdp = BitmapDescriptorFactory.fromBitmap(mapBitmap);
            groundOverlay = new GroundOverlayOptions()
                    .anchor(0.5f, 0.5f)
                    .transparency(0.8f)
                    .image(map_bdp).positionFromBounds(bounds);
            baiduMap.addOverlay(groundOverlay);
            // Points are projected while the camera is still where the user drew, before the
            // posted refit below moves it.
            for (Point drawn : drawPoints)
                drawLatLngs.put(drawn, baiduMap.getProjection().fromScreenLocation(drawn));
            // Posted so the refit runs after this touch event returns; it also sets regionSw and
            // regionNe for the later MAP_EXPAND fit.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    regionSw = baiduMap.getProjection().fromScreenLocation(new Point((int)pathBounds.left,(int)pathBounds.bottom));
                    regionNe = baiduMap.getProjection().fromScreenLocation(new Point((int)pathBounds.right,(int)pathBounds.top));
                    MapStatusUpdate update  = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().include(regionSw).include(regionNe).build());
                    baiduMap.setMapStatus(update);

                }
            });
            map_bdp.recycle();
            path.reset();
            // Erases the offscreen bitmap so the next drawing starts blank, because the overlay
            // now carries the image.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if( mapBitmap != null )
                mapBitmap.recycle();
            // Hides the drawing layer so touches reach the map again.
            drawFrame.setVisibility(View.GONE);

        }

        /**
         * Every touch event, including move events skipped by extendPath, is added to drawPoints
         * before the action is dispatched; returning true keeps the whole gesture coming to this
         * view.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            Point p = new Point((int) x, (int) y);
            drawPoints.add(p);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startPath(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    extendPath(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    finishPath();
                    invalidate();
                    break;
            }
            return true;
        }

    }

    /**
     * Set in the MAP_EXPAND fit and cleared in RangeCaptureTask; it gates the frame callback that
     * drives the capture.
     */
    private boolean mapReady = false;
    /**
     * Makes only the first location fix move the marker, so later fixes do not pull the map away
     * from the user.
     */
    private boolean located = false;
    /**
     * Message codes for handleMessage; they only need to differ from each other.
     */
    private static final int MAP_EXPAND = 26214;
    private static final int MAP_FOLLOW = 34952;
    private Timer timer = new Timer();
    /**
     * An initial instance means the first MAP_FOLLOW always has a task to cancel; cancelling a
     * task that was never scheduled has no effect.
     */
    private RangeCaptureTask captureTask  = new RangeCaptureTask();
    @Override
    public void onLocationChanged(TopLocation bdLocation) {
        if (!located) {
            moveMarker(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            located = true;
        }
    }

    /**
     * Replaces the single location marker and animates the camera to it; it does nothing before
     * the map exists.
     */
    public void moveMarker(LatLng ll) {
        if(baiduMap != null) {
            if (marker != null) {
                marker.remove();
            }
            MarkerOptions options = new MarkerOptions().position(ll).icon(locationIcon).draggable(true);
            marker = (Marker) baiduMap.addOverlay(options);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            baiduMap.animateMapStatus(u);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Only for map type 1002: fills circle, city and district, then uses the first returned POI as
     * the key and starts its detail lookup to complete the address.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if(mapType == 1002){
            if(suggestionData == null){
                suggestionData = new SuggestionData();
            }
            suggestionData.setCirlceBusiness(result.getBusinessCircle());
            suggestionData.setCity(result.getAddressDetail().city);
            suggestionData.setDistrict(result.getAddressDetail().district);
            // With no POIs, the key and address are left unchanged and no detail search starts.
            if(StringUtil.isNotEmpty(result.getPoiList())){
                suggestionData.setKey(result.getPoiList().get(0).name);
                poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(result.getPoiList().get(0).uid));
            }

        }
    }

    /**
     * Receives the first snapshot taken on confirm: the image stands in for the map, the live map
     * is hidden, and MAP_EXPAND starts the resize and fit.
     */
    class MapSnapshotCallback implements BaiduMap.SnapshotReadyCallback {

        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            bgImage.setImageBitmap(bitmap);
            bgImage.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.INVISIBLE);
            Message msg = new Message();
            msg.what = MAP_EXPAND;
            handler.sendMessage(msg);
        }
    }
}
