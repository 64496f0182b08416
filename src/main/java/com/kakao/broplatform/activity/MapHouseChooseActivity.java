/*
 * Shows a Baidu map centred on the user's first location fix and lets the user trace a freehand
 * outline over it, then returns the outline and a map picture as a SuggestionData result. Clicking
 * the range row creates pointLists and shows CornerView. CornerView records every touch point;
 * when the finger lifts it fills the shape, pins it to the map as a ground overlay, stores each
 * point's lat/lng and zooms the map to the shape. The confirm button builds the point string and
 * takes a snapshot. That snapshot's callback, handleMessage, the frame callback and MyCommitTask
 * then run in that order to save a final PNG, set the result and finish. A search screen, started
 * with request code 200, can also supply a place whose POI detail fills in the address.
 */
package com.kakao.broplatform.activity;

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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.kakao.broplatform.R;
import com.kakao.broplatform.location.LocationHelper;
import com.kakao.broplatform.location.LocationManagerClub;
import com.kakao.broplatform.location.TopLocation;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.SuggestionData;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

public class MapHouseChooseActivity extends BaseNewActivity implements LocationManagerClub.KKLocationListener,
        BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

    /**
     * Message codes for handleMessage. MESSGAE_SNAP_CPMPLETE follows the first snapshot.
     * MESSGAE_MAP_ISDRAW is posted for each rendered map frame while commit is set.
     */
    private static final int MESSGAE_SNAP_CPMPLETE = 0x6666, MESSGAE_MAP_ISDRAW = 0x8888;
    /**
     * Fixed file that MyCommitTask overwrites with the final PNG snapshot; the same path is put
     * into the result as the map image path.
     */
    private static final String PATH_OF_PICUUER = "/mnt/sdcard/test.png";
    /**
     * Intent extra key for the mode. The code here only tests for TypeIntentArea, which changes
     * the search hint, adds the map click listener, and lets the POI detail and reverse geocode
     * results fill extra fields.
     */
    public final static String KeyMapType = "MapType";
    public final static int TypeCommunity = 1001, TypeIntentArea = 1002;

    HeadBar headBar;
    private ImageButton mylocation;
    private LocationManagerClub locationManager;
    private BitmapDescriptor myMap = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
    private Marker myMarker;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private FrameLayout framedraw;
    private CornerView conCornerView;
    private RelativeLayout rowRange,myClear;

    private TextView tv_search;

    /**
     * Set in handleMessage once the map has been re-zoomed for the final snapshot. While it is
     * true, every frame restarts the commit timer. MyCommitTask clears it so later frames stop
     * rescheduling.
     */
    private boolean commit = false;
    /**
     * Makes onLocationChanged move the map only on the first fix; later fixes are ignored.
     */
    private boolean first = false;

    /**
     * The timer and task form a debounce. Each frame while commit is set cancels the pending task
     * and schedules a new one 400 ms later, so the snapshot is taken only after frames stop
     * arriving for 400 ms.
     */
    private Timer mTimer = new Timer();

    private MyCommitTask mTask = new MyCommitTask();

    /**
     * Copy of the drawing bitmap, used as the ground overlay image after the original is cleared.
     */
    private Bitmap bit;

    /**
     * Stays null until the range row is clicked, and confirm uses that null to report that nothing
     * was chosen. CornerView adds a point for every touch event, including down and up.
     */
    private LinkedList<Point> pointLists = null;
    /**
     * Lat/lng of each traced point, taken in touch_up before the map is re-zoomed, so confirm
     * converts with the projection that was current while drawing. Keys use Point equality, so
     * repeated coordinates share one entry.
     */
    private HashMap<Point, LatLng> pointLatLngs = new HashMap<Point, LatLng>();
    /**
     * Rebuilt empty on every click; holds the point list text that MyCommitTask stores in the
     * result.
     */
    private StringBuffer sb;
    private Region region;

    /**
     * ground1 and ground2 are the bottom-left and top-right of the drawing area. ground3 and
     * ground4 are the corners of the traced shape's bounds, reused to zoom the map again before
     * the final snapshot.
     */
    private LatLng ground1, ground2, ground3, ground4;
    private OverlayOptions groundoverlay;
    private ImageView iv_bg;
    private GeoCoder mGeoSearch;
    private PoiSearch mPoiSearch;
    private int mMaptype;
    private SuggestionData suggestionData;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_map_choose_club);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        mMapView = (MapView) findViewById(R.id.bdmap);
        rowRange = (RelativeLayout) findViewById(R.id.row_range);
        myClear = (RelativeLayout) findViewById(R.id.clear);
        mylocation = (ImageButton) findViewById(R.id.mylocation);
        tv_search = (TextView) findViewById(R.id.tv_search);
        framedraw = (FrameLayout) findViewById(R.id.draw);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
    }

    @Override
    protected void initData() {
        getmSwipeBackLayout().setEnableGesture(false);
        headBar.setTitleTvString(getString(R.string.choose_neighborhood_title));
        headBar.setRightBtnTwo(true);
        headBar.setRightBtnTwoString(context.getResources().getString(R.string.choose_neighborhood_title_sure));
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // This activity is passed in as the location listener; onLocationChanged centres the map
        // on the first fix only.
        locationManager = new LocationManagerClub(this, this, 5000);
        locationManager.activate(true);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .zoom(14)
                        .build())
        );
        // Only while commit is set does each frame post MESSGAE_MAP_ISDRAW, which restarts the 400
        // ms commit timer. As a result, the final snapshot waits until the map stops redrawing.
        mBaiduMap.setOnMapDrawFrameCallback(new BaiduMap.OnMapDrawFrameCallback() {
            @Override
            public void onMapDrawFrame(GL10 gl10, MapStatus mapStatus) {
                if (commit) {
                    Message message = new Message();
                    message.what = MESSGAE_MAP_ISDRAW;
                    handler.sendMessage(message);
                }
            }
        });
        // Orange stroke paint. CornerView uses it for the live outline and also as the paint for
        // its bitmap in onDraw.
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.cl_fc8e0d));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8);
        conCornerView = new CornerView(this, mPaint);
        framedraw.addView(conCornerView);

        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mGeoSearch = GeoCoder.newInstance();

        // Defaults to 0 when the caller passes no mode, which takes the non-intent-area branches.
        mMaptype = getIntent().getIntExtra(KeyMapType, 0);
        suggestionData = new SuggestionData();

        if (mMaptype == TypeIntentArea) {
            tv_search.setHint(getString(R.string.map_search_hint));
        }


    }

    @Override
    protected void setListener() {
        findViewById(R.id.row_range).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.mylocation).setOnClickListener(this);
        findViewById(R.id.rvBack).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        headBar.setBtnTwoAction(this);

        mGeoSearch.setOnGetGeoCodeResultListener(this);
        if (mMaptype == TypeIntentArea) {
            mBaiduMap.setOnMapClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 comes from the search screen opened by tv_search. It replaces
        // suggestionData, starts a POI detail search whose answer arrives in poiListener, drops a
        // coordinate marker and centres the map there at zoom 13.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 200:
                    suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
                    mPoiSearch.searchPoiDetail(new PoiDetailSearchOption()
                            .poiUid(suggestionData.getUid()));
                    LatLng point = new LatLng(suggestionData.getLatitude(), suggestionData.getLongitude());
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.zs_ico_coordinate);
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                    mBaiduMap.addOverlay(option);
                    // The descriptor is recycled once addOverlay has been given the options.
                    bitmap.recycle();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                            .target(point)
                            .zoom(13)
                            .build()));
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

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // The address becomes district plus detail address; district "A" and address "B" give
            // "AB". If the detail search fails, a toast is shown and the district alone is kept.
            String locationStr = suggestionData.getDistrict();
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                ToastUtils.showMessage(context, "百度地图获取详细地址失败", Toast.LENGTH_LONG);
            } else {
                locationStr = locationStr + poiDetailResult.getAddress();
            }
            suggestionData.setAddress(locationStr);

            // In intent-area mode a successful result also replaces uid and coordinates with those
            // of the detail result.
            if (mMaptype == TypeIntentArea && poiDetailResult.error == SearchResult.ERRORNO.NO_ERROR) {
                suggestionData.setAddress(suggestionData.getDistrict() + poiDetailResult.getAddress());
                suggestionData.setUid(poiDetailResult.getUid());
                suggestionData.setLongitude(poiDetailResult.getLocation().longitude);
                suggestionData.setLatitude(poiDetailResult.getLocation().latitude);
            }
        }
    };


    // 地图绘制稳定后截图保存，并返回选择结果
    private class MyCommitTask extends TimerTask {
        /**
         * Runs on the timer thread after the 400 ms quiet period. It clears commit first so later
         * frames do not schedule another run. It then snapshots the re-zoomed map and writes it as
         * PNG; the quality 100 is ignored for PNG. A write failure is only printed, and the result
         * is still returned with the file path.
         */
        public void run() {
            commit = false;
            mMapView.getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
                public void onSnapshotReady(Bitmap bitmap) {
                    File file = new File(PATH_OF_PICUUER);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            out.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // sb was filled by the confirm click before the first snapshot was taken.
                    suggestionData.setPoints(sb.toString());
                    suggestionData.setMapImgPath(PATH_OF_PICUUER);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("suggestionData", suggestionData);
                    intent.putExtras(bundle);
                    MapHouseChooseActivity.this.setResult(Activity.RESULT_OK, intent);
                    // loadDialog was created and shown in the confirm click; it stays up across
                    // the whole snapshot sequence until here.
                    MapHouseChooseActivity.this.loadDialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * 截屏回调
     */
    class MySnapshotReadyCallback implements BaiduMap.SnapshotReadyCallback {
        /**
         * The first snapshot replaces the live map with a still image, so the resize and re-zoom
         * in handleMessage are not seen. It then signals handleMessage to continue.
         */
        @Override
        public void onSnapshotReady(Bitmap bitmap) {
            iv_bg.setImageBitmap(bitmap);
            iv_bg.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.INVISIBLE);
            Message message = new Message();
            message.what = MESSGAE_SNAP_CPMPLETE;
            handler.sendMessage(message);
        }
    }

    /**
     * Freehand drawing layer placed over the map inside framedraw. The live path is drawn on
     * screen, while an offscreen bitmap receives the filled shape on touch_up. onTouchEvent needs
     * pointLists to be non-null, which the range row click provides.
     */
    class CornerView extends View {
        private Bitmap mBitmap;
        private Canvas mCanvas;
        private Path mPath = new Path();
        private Paint mBitmapPaint;

        /**
         * mX/mY is the last point accepted into the path; edX/edY is the start point used to close
         * the shape.
         */
        private float mX, edX;
        private float mY, edY;

        public Bitmap getmBitmap() {
            return mBitmap;
        }

        public void setmBitmap(Bitmap mBitmap) {
            this.mBitmap = mBitmap;
        }

        public Path getmPath() {
            return mPath;
        }

        public void setmPath(Path mPath) {
            this.mPath = mPath;
        }

        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;
        /**
         * Moves under 4 px on both axes are skipped for the path, though onTouchEvent still
         * records them in pointLists.
         */
        private static final float TOUCH_TOLERANCE = 4;

        public CornerView(Context c, Paint mpaint) {
            super(c);
            this.mBitmapPaint = mpaint;
        }

        /**
         * The bitmap is sized to the display width and the display height minus 50 dp, not to w
         * and h; a fresh one is made on every size change.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            mBitmap = Bitmap.createBitmap(ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayHeight()
                    - ScreenUtil.dip2px(50), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke paint is used both for the offscreen bitmap and for the path being drawn.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mBitmapPaint);
        }

        /**
         * Starts a new path and remembers the start point so touch_up can close the outline back
         * to it.
         */
        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            edX = x;
            edY = y;
            mX = x;
            mY = y;
        }

        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Curves through the previous point to the midpoint to smooth the line. From (0,0)
                // to (10,4), the segment ends at (5,2).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        /**
         * A Region is a set of rectangles, so filling each one fills the whole enclosed area.
         */
        private void drawRegion(Canvas canvas, Region rgn, Paint paint) {
            RegionIterator iter = new RegionIterator(rgn); // 获取区域中的矩形集
            Rect r = new Rect();
            while (iter.next(r)) {
                canvas.drawRect(r, paint); // 绘制矩形
            }
        }

        /**
         * Closes and fills the traced shape and pins the bitmap to the map as a ground overlay. It
         * also records each point's lat/lng, then resets the layer and hides it so the map shows
         * again.
         */
        private void touch_up() {
            Log.e("tag", "edX=" + edX + "edY=" + edY + "mX=" + mX + "mY=" + mY);
            // A straight line back to the start closes the outline.
            mPath.lineTo(edX, edY);
            mPath.setFillType(Path.FillType.WINDING);

            RectF rectF = new RectF();

            // Setting the path with its own bounds as clip gives the area the closed path
            // encloses.
            mPath.computeBounds(rectF, true);
            region = new Region();
            region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top,
                    (int) rectF.right, (int) rectF.bottom));
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.cl_0091e8));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeJoin(Paint.Join.BEVEL);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeWidth(8);
            // Alpha 63 of 255 makes the blue fill translucent.
            paint.setAlpha(63);
            drawRegion(mCanvas, region, paint);
            mCanvas.drawPath(mPath, mBitmapPaint);
            // Removes every earlier overlay, including a previous outline and markers, before the
            // new ground overlay is added.
            mBaiduMap.clear();

            // The copy is needed because mBitmap is cleared to transparent further down.
            bit = Bitmap.createBitmap(mBitmap);

            // The screen corners of the drawing area, converted to lat/lng, give the geographic
            // box the ground overlay spans, so the drawing stays pinned when the map moves.
            ground1 = mBaiduMap.getProjection().fromScreenLocation(
                    new Point(0, ScreenUtil.getDisplayHeight() - rowRange.getHeight()));

            ground2 = mBaiduMap.getProjection().fromScreenLocation(
                    new Point(ScreenUtil.getDisplayWidth(), 0));

            // The points are converted now, before the posted re-zoom changes the projection.
            pointLatLngs.clear();
            for (Point p : pointLists) {
                pointLatLngs.put(p, mBaiduMap.getProjection().fromScreenLocation(p));
            }

            LatLngBounds bounds = new LatLngBounds.Builder().include(ground1).include(ground2)
                    .build();
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bit);

            groundoverlay = new GroundOverlayOptions().anchor(0.5f, 0.5f).transparency(0.8f)
                    .image(bd).positionFromBounds(bounds);
            mBaiduMap.addOverlay(groundoverlay);

            // Posted so it runs after the overlay is added. It fits the map to the lat/lng box
            // around the shape's screen bounds: left-bottom as ground3, right-top as ground4.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    ground3 = mBaiduMap.getProjection().fromScreenLocation(
                            new Point((int) rectF.left, (int) rectF.bottom));

                    ground4 = mBaiduMap.getProjection().fromScreenLocation(
                            new Point((int) rectF.right, (int) rectF.top));
                    LatLngBounds bounds = new LatLngBounds.Builder().include(ground3)
                            .include(ground4).build();

                    MapStatusUpdate up = MapStatusUpdateFactory.newLatLngBounds(bounds);
                    mBaiduMap.setMapStatus(up);

                }
            });

            // The drawing layer is reset: path emptied, bitmap cleared, and framedraw hidden so
            // touches reach the map again.
            bd.recycle();
            mPath.reset();

            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (bit != null) {
                bit.recycle();
            }

            framedraw.setVisibility(View.GONE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            Point p = new Point((int) x, (int) y);
            pointLists.add(p);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MESSGAE_SNAP_CPMPLETE) {
            // 更改mapview布局参数，使截屏的图片与框选时的效果一致
            ViewGroup.LayoutParams layoutParams = mMapView.getLayoutParams();
            int sHeight = ScreenUtil.getDisplayHeight();
            layoutParams.height = sHeight / 4;
            mMapView.setLayoutParams(layoutParams);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LatLngBounds bounds = new LatLngBounds.Builder().include(ground3)
                            .include(ground4).build();
                    MapStatusUpdate up = MapStatusUpdateFactory.newLatLngBounds(bounds);
                    mBaiduMap.setMapStatus(up);
                    commit = true;
                }
            });

        } else if (msg.what == MESSGAE_MAP_ISDRAW) {
            // Cancelling the previous task before scheduling a new one keeps only one pending
            // snapshot.
            if (mTask != null) {
                mTask.cancel();
            }
            mTask = new MyCommitTask();
            mTimer.schedule(mTask, 400);
        }
        // Returning false does not mark the message as consumed by this callback.
        return false;
    }

    @Override
    public void onClick(View v) {
        sb = new StringBuffer();
        int id = v.getId();
        if (id == R.id.tbRightBtnTwo) {
            // A null list means the range row was never clicked.
            if (pointLists == null) {
                ToastUtils.showMessage(context, "请选择小区地址", Toast.LENGTH_LONG);
            } else {
                int cnt = pointLists.size();
                if (cnt > 0) {
                    sb.append("[");
                    // Fewer than 300 points are converted as they are.
                    if (cnt < 300) {
                        for (Point p : pointLists) {
                            //将点的坐标从屏幕坐标转为经纬度。
                            LatLng location = pointLatLngs.containsKey(p) ? pointLatLngs.get(p) : mBaiduMap.getProjection().fromScreenLocation(p);
                            if (--cnt > 0) {
                                // The output is bracketed objects separated by commas with none
                                // after the last; two points give "[{Lat:a,Lng:b},{Lat:c,Lng:d}]".
                                sb.append("{Lat:").append(location.latitude).append(",Lng:").append(location.longitude).append("},");
                            } else {
                                sb.append("{Lat:").append(location.latitude).append(",Lng:").append(location.longitude).append("}");
                            }
                        }
                    } else {
                        // Keeps the points at even indexes until at most 300 remain, and modifies
                        // pointLists in place; 700 points become 350, then 175.
                        LinkedList<Point> tmpLists = new LinkedList<Point>();
                        while (pointLists.size() > 300) {
                            for (int inx = 0; inx < pointLists.size(); inx += 2) {
                                tmpLists.add(pointLists.get(inx));
                            }
                            pointLists.clear();
                            pointLists.addAll(tmpLists);
                            tmpLists.clear();
                        }
                        cnt = pointLists.size();
                        for (Point p : pointLists) {
                            //将点的坐标从屏幕坐标转为经纬度。
                            LatLng location = pointLatLngs.containsKey(p) ? pointLatLngs.get(p) : mBaiduMap.getProjection().fromScreenLocation(p);
                            if (--cnt > 0) {
                                sb.append("{Lat:").append(location.latitude).append(",Lng:").append(location.longitude).append("},");
                            } else {
                                sb.append("{Lat:").append(location.latitude).append(",Lng:").append(location.longitude).append("}");
                            }
                        }
                    }

                    sb.append("]");
                    // Starts the commit sequence: the snapshot callback, then handleMessage, the
                    // frame callback and finally MyCommitTask.
                    mBaiduMap.snapshot(new MySnapshotReadyCallback());
                    loadDialog = new LoadDialog(context);
                    loadDialog.show();
                } else {
                    ToastUtils.showMessage(context, getString(R.string.choose_neighborhood_commit_error), Toast.LENGTH_LONG);
                }
            }
        } else if (id == R.id.tv_search) {
            Intent intent = new Intent(this, SearchNeighborHoodActivity.class);
            ActivityManager.getManager().goFoResult(this, intent, 200);
        } else if (id == R.id.rvBack) {
            finish();
        } else if (id == R.id.row_range) {
            MobclickAgent.onEvent(context, "A_DTLP_HDFW");
            // Each range click starts a new point list and shows the drawing layer and the clear
            // button.
            pointLists = new LinkedList<Point>();
            framedraw.setVisibility(View.VISIBLE);
            myClear.setVisibility(View.VISIBLE);
            rowRange.setVisibility(View.GONE);
        } else if (id == R.id.clear) {
            // The clear button is made visible by the range click, which also creates pointLists.
            pointLists.clear();
            mBaiduMap.clear();
            framedraw.setVisibility(View.GONE);
            myClear.setVisibility(View.GONE);
            rowRange.setVisibility(View.VISIBLE);
        } else if (id == R.id.mylocation) {
            /**
             * 移至我的位置
             */
            if (LocationHelper.restoreLocationAddress() == null) {
                return;
            }
            setMyLocation(new LatLng(LocationHelper.restoreLocationAddress().getLatitude(), LocationHelper.restoreLocationAddress().getLongitude()));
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
        mTimer.cancel();
        mBaiduMap.clear();
        if (locationManager != null) {
            locationManager.deactive();
        }
        mPoiSearch.destroy();
        myMap.recycle();
        mMapView.onDestroy();
        mGeoSearch.destroy();
    }

    @Override
    public void onLocationChanged(TopLocation location) {
        // Only the first fix recentres the map; first is never reset.
        if (!first) {
            setMyLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            first = true;
        }
    }

    /**
     * 移动到我的位置
     */
    public void setMyLocation(LatLng ll) {
        // Removes the previous marker, so at most one my-location marker exists; then it animates
        // the centre to the point.
        if (mBaiduMap != null) {
            if (myMarker != null) {
                myMarker.remove();
            }
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(ll)
                    .icon(myMap)
                    .draggable(true);
            myMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }

    /**
     * 移动到位置
     */
    public void setLocation(LatLng ll) {
        if (mBaiduMap != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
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

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // In intent-area mode it fills business circle, city and district. If there are POIs, the
        // first one's name becomes the key and its uid starts a detail search, whose result
        // poiListener applies.
        if (mMaptype == TypeIntentArea) {
            if (suggestionData == null) {
                suggestionData = new SuggestionData();
            }
            suggestionData.setCirlceBusiness(reverseGeoCodeResult.getBusinessCircle());
            suggestionData.setCity(reverseGeoCodeResult.getAddressDetail().city);
            suggestionData.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
            if (StringUtil.isListNoNull(reverseGeoCodeResult.getPoiList())) {
                suggestionData.setKey(reverseGeoCodeResult.getPoiList().get(0).name);
                mPoiSearch.searchPoiDetail(new PoiDetailSearchOption()
                        .poiUid(reverseGeoCodeResult.getPoiList().get(0).uid));
            }
        }
    }
}
