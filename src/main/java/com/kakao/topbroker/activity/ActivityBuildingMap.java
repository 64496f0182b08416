/*
 * Shows the selected city's buildings as markers on a Baidu map and lets the user draw a freehand
 * loop to keep only the buildings inside it. initView picks the city and sets up the map, a
 * drawing layer and location updates; initData requests the building list, and handleMessage
 * places one marker per building and centres on the first. Tapping the range row shows the drawing
 * layer, where CornerView turns the finished stroke into a screen Region. drawItem then filters
 * the buildings by that Region and lays a translucent snapshot of the shape over the map. Clear
 * restores every marker, and a city change from the chooser reloads the list.
 */
package com.kakao.topbroker.Activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.Activity.GuideActivity.ActivityGuideMap;
import com.kakao.topbroker.R;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.location.LocationManager;
import com.kakao.topbroker.location.TopLocation;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.MobclickAgentUtils;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityBuildingMap extends BaseNewActivity implements LocationManager.KKLocationListener{
  	private HeadTitle headTitle;
  	private RelativeLayout rowRange;
	private RelativeLayout myClear;
	public static final String KID = "kid";
	public static final String TITLE = "title";
	/**
	 * Drawing surface placed inside framedraw; it writes the shared region, bit and ground fields
	 * that drawItem and addToMap read.
	 */
	CornerView conCornerView;
    private MapView mMapView;
    FrameLayout framedraw;
    private BaiduMap mBaiduMap;
    /**
     * Last list loaded from the server, or null before the first reply; findItem, drawItem and the
     * clear button all work from it.
     */
    private List<BulidingItem> itemRes;
    private ImageButton mylocation;
    private Marker myMarker;
    /**
     * Area of the last drawn loop in screen pixels, built in CornerView.touch_up; drawItem needs
     * it set before it runs.
     */
    private Region region;
	private String cityId;
	private String cityName;
	private OverlayOptions groundoverlay;
	public Bitmap bit;
	// 定位相关
	private LocationManager locationManager = null;
	/**
	 * Becomes true after the first location fix, so later fixes never move the map or the user
	 * marker again.
	 */
	private boolean first = false;
	public final String IS_FIRST_ENTER_BUILDING_MAP = "IsFirstEnterBuildingMap";

	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_building_map);
	}

	@Override
	protected void initView() {
		MobclickAgent.onEvent(context, "A_JX_DTZF");
		// The city comes from the selected-city preference if set; otherwise from the logged-in
		// user, or else from the configured city.
		if (StringUtil.isNull(PreferencesUtil.getInstance(context)
				.getSelectCityIdConf())) {
			if (PreferencesUtil.getInstance().getLoginTag()) {
				cityId = UserCache.getInstance().getUser().getF_CityKid();
				cityName = UserCache.getInstance().getUser().getF_CityName();
			} else {
				cityId = PreferencesUtil.getInstance(context).getCityIdConf();
				cityName = PreferencesUtil.getInstance(context)
						.getCityNameConf();
			}
		} else {
			cityId = PreferencesUtil.getInstance(context)
					.getSelectCityIdConf();
			cityName = PreferencesUtil.getInstance(context)
					.getSelectCityNameConf();
		}
		headTitle = (HeadTitle)findViewById(R.id.common_title_head);
		rowRange = (RelativeLayout)findViewById(R.id.row_range);
		myClear = (RelativeLayout)findViewById(R.id.clear);
		mMapView = (MapView)findViewById(R.id.bdmap);
		framedraw = (FrameLayout) findViewById(R.id.draw);
		mylocation = (ImageButton)findViewById(R.id.mylocation);
		mylocation.setOnClickListener(this);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		MapStatus mMapstatus = null;
		mMapstatus = new MapStatus.Builder()
				.zoom(13.0f).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(mMapstatus));
		// Stroke paint for the loop outline; CornerView uses it both to draw its bitmap and to
		// stroke the path.
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(getResources().getColor(R.color.color_FC8E0D));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.BEVEL);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(8);
		conCornerView = new CornerView(this, mPaint);
		framedraw.addView(conCornerView);
		rowRange.setOnClickListener(this);
		myClear.setOnClickListener(this);
		// Location fixes are delivered to onLocationChanged, and onDestroy deactivates this
		// manager.
		locationManager = new LocationManager(this, this, 5000);
		locationManager.activate(true);
	}
	
	/**
	 * Each building gets a marker whose icon is rendered from an inflated view, with its kid and
	 * title stored in the marker's extra bundle. A null list adds nothing.
	 */
	private void addOverlayToMap(List<BulidingItem> checkedlist) {
		if (checkedlist != null)
			for (int i = 0; i < checkedlist.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.map_pop_item, null);
				final LatLng llD = new LatLng(checkedlist.get(i).getF_Latitude(), checkedlist.get(i).getF_Longitude());
				LinearLayout markerLinearLayout = (LinearLayout) view.findViewById(R.id.pop_map_view);
				TextView tt = (TextView) view.findViewById(R.id.pop_building_name);
				TextView view1 = (TextView) view.findViewById(R.id.pop_commission);
				LinearLayout layout = (LinearLayout) view.findViewById(R.id.pop_view);
				layout.setBackgroundResource(R.drawable.past03_15);
				tt.setText(checkedlist.get(i).getF_Title());
				BitmapDescriptor louBit = BitmapDescriptorFactory.fromView(view);
				MarkerOptions markerOption = new MarkerOptions();
				markerOption.position(llD);
				markerOption.draggable(true);
				markerOption.icon(louBit);
				Bundle bundle = new Bundle();
				bundle.putInt(KID, checkedlist.get(i).getKid());
				bundle.putString(TITLE, checkedlist.get(i).getF_Title());
				markerOption.extraInfo(bundle);
				// 在地图上添加Marker，并显示
				Marker marker1 = (Marker) mBaiduMap.addOverlay(markerOption);
				// The click listener belongs to the whole map, so each pass replaces the previous
				// one; the handler finds the building from the clicked marker itself.
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					public boolean onMarkerClick(final Marker marker) {
									final BulidingItem clicked = findItem(marker);
									// Ignores taps within 200 ms of the last launch (or of
									// activity creation), so a fast double tap opens one detail
									// screen. The user-location marker has no extra bundle, so
									// findItem returns null and the tap does nothing.
									if (clicked != null && (System.currentTimeMillis()-time)>200) {
									Intent intent = new Intent();
									intent.setClass(ActivityBuildingMap.this,
											ActivityBuildingDetail.class);
									intent.putExtra("buildkid", marker
											.getExtraInfo().getInt(KID));
									intent.putExtra("title", marker
											.getExtraInfo().getString(TITLE));
									intent.putExtra("building", clicked);
									intent.putExtra("cityid",cityId);
									startActivity(intent);
									time = System.currentTimeMillis();
								}
						return true;
					}
				});

			}

	}
	/**
	 * Linear search of itemRes by the kid stored in the marker; the first match wins. Returns null
	 * if the marker has no bundle or no list is loaded yet.
	 */
	private BulidingItem findItem(Marker marker) {
		Bundle extra = marker.getExtraInfo();
		if (extra == null || itemRes == null) return null;
		for (BulidingItem it : itemRes) {
			if (it.getKid() == extra.getInt(KID)) return it;
		}
		return null;
	}
	protected void initData() {
		getBuliding();

	}

	/**
	 * The arrow and the title text both open the city chooser with the same request code, which
	 * onActivityResult handles.
	 */
	protected void setListener() {
		headTitle.setTitlteImageVeiw(R.drawable.ico_arr, new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgentUtils.onEvent(context, "A_DTLP_QHCS", cityId);
				Intent intent = new Intent();
				intent.setClass(ActivityBuildingMap.this,
						ActivityCityChoose.class);
				startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
			}
		});
		headTitle.setTitleTvString(cityName, new View.OnClickListener() {

			public void onClick(View v) {
				MobclickAgentUtils.onEvent(context, "A_DTLP_QHCS", cityId);
				Intent intent = new Intent();
				intent.setClass(ActivityBuildingMap.this,
						ActivityCityChoose.class);
				startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);

			}
		});

	}
	/**
	 * Acts only on RESULT_OK for the city request, and only when the city actually changed. It
	 * saves the city to the selected-city preferences that initView reads first, notifies
	 * TViewWatcher listeners with what 200 / cmd 201, retitles the header and reloads. The city
	 * case falls through into default, which only breaks.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode) {
        case Activity.RESULT_OK:
           switch (requestCode) {
           case ActivityForResultCode.RESULTCITYCODE:
	    	   if(!TextUtils.equals(cityId, data.getStringExtra("cityid")))
	    	   {
	    		   cityId = data.getStringExtra("cityid");
		    	   PreferencesUtil.getInstance(context).setSelectCityIdConf(cityId);
		    	   cityName = data.getStringExtra("cityname");
		    	   PreferencesUtil.getInstance(context).setSelectCityNameConf(cityName);
		    	   BaseResponse obj = new BaseResponse<>();
		    	   obj.setWhat(200);
		    	   obj.setCmd(201);
		    	   TViewWatcher.newInstance().notifyAll(obj);
		    		headTitle.setTitleTvString(cityName,
								new View.OnClickListener() {

									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(
												ActivityBuildingMap.this,
												ActivityCityChoose.class);
										startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);

									}
								});
		    		getBuliding();
	    	   }
			default:
			break;
           }
	}
	}
	/**
	 * Requests every building for cityId on a single unpaged request; the reply comes back to
	 * handleMessage under R.id.kk_building_well.
	 */
	public void getBuliding() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("CityKid", cityId);
		params.put("BrokerKid", UserCache.getInstance().getBrokerID());
		params.put("unPage", "1");
		params.put("PropertyKids", "");
		params.put("type", "");
		params.put("latitude", "");
		params.put("latitude", "");
		params.put("AreaKids", "");
		params.put("PageIndex", "1");
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.GET, ConfigMe.getInstance()
						.getWellSelect, R.id.kk_building_well, handler,
				new TypeToken<KResponseResult<List<BulidingItem>>>() {
				}.getType());
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	/**
	 * On a successful reply with code 0, replaces itemRes and clears the map, which also drops any
	 * lasso overlay and the user marker. It then adds markers and centres on the first building.
	 * An empty list leaves the map cleared and unmoved.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.kk_building_well:
			KResponseResult result = (KResponseResult) msg.obj;
			if (handleResult(result)) {
				if (result.getCode() == 0) {
					itemRes = (List<BulidingItem>) result.getData();
					if (itemRes != null) {
						mBaiduMap.clear();
						if (itemRes.size() > 0){
							addOverlayToMap(itemRes);
							setLocation(new LatLng(itemRes.get(0).getF_Latitude(),itemRes.get(0).getF_Longitude()));
						}
					}
				}
			}
			break;

		}
		return false;
	}

	/**
	 * The range row swaps itself for the clear button and shows the drawing layer. Clear removes
	 * every overlay and re-adds markers for the full itemRes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.row_range:
			MobclickAgent.onEvent(context, "A_DTLP_HDFW");
			framedraw.setVisibility(View.VISIBLE);
			myClear.setVisibility(View.VISIBLE);
			rowRange.setVisibility(View.GONE);
			break;
		case R.id.clear:
			mBaiduMap.clear();
			framedraw.setVisibility(View.GONE);
			myClear.setVisibility(View.GONE);
			rowRange.setVisibility(View.VISIBLE);
			addOverlayToMap(itemRes);
			break;
		case R.id.mylocation:
			if (LocationHelper.restoreLocationAddress() != null) {
				setMyLocation(new LatLng(LocationHelper
						.restoreLocationAddress().getLatitude(), LocationHelper
						.restoreLocationAddress().getLongitude()));
			}
			break;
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

	/**
	 * Stops location updates, then releases the user-location icon bitmap and the map view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.deactive();
		}
		myLocationIcon.recycle();
		mMapView.onDestroy();
	}
	
	@Override
	public void onLocationChanged(TopLocation location) {
		if(!first)
		{
			setMyLocation(new LatLng(location.getLatitude(),location.getLongitude()));
			first = true;
		}
	}
	/**
	 * Removes the previous user marker first, so at most one is tracked, then pans the map to the
	 * point.
	 */
	public void setMyLocation(LatLng ll) {

		if (mBaiduMap != null) {
			if (myMarker != null) {
				myMarker.remove();
			}
			OverlayOptions overlayOptions = new MarkerOptions().position(ll).icon(myLocationIcon).draggable(true);
			// 在地图上显示图标
			myMarker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}
	/**
	 * Pans only; unlike setMyLocation it adds no marker.
	 */
	public void setLocation(LatLng ll) {

		if (mBaiduMap != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}
	

	/**
	 * Projects each building to screen pixels under the current map position and keeps those
	 * inside region. For example, with 12 buildings of which 3 fall in the loop, the toast shows 3
	 * and only those 3 get markers.
	 */
	public void drawItem() {
		if (itemRes != null) {
			mBaiduMap.clear();
			Point point = new Point();
			List<BulidingItem> checkedlist = new ArrayList<BulidingItem>();
			LatLng location;
			for (int i = 0; i < itemRes.size(); i++) {
				location = new LatLng(itemRes.get(i).getF_Latitude(),
						itemRes.get(i).getF_Longitude());

				// Must use the same screen frame as the drawn path, so the map must not move
				// between drawing and filtering.
				Point myScreenCoords = mBaiduMap.getProjection().toScreenLocation(location);
				if (region.contains(myScreenCoords.x,
						myScreenCoords.y)) {
					checkedlist.add(itemRes.get(i));
				}
			}
			ToastUtils.showMessage(context, "该区域有"+checkedlist.size()+"个楼盘");
			addOverlayToMap(checkedlist);
			addToMap();
		}
	}
	
	/**
	 * Map positions of the snapshot's corners, set in touch_up before drawItem calls addToMap.
	 */
	LatLng ground1;
	LatLng ground2;
	LatLng groundcenter;
	/**
	 * Stretches the snapshot between the two corner points at 0.8 transparency, so the drawn shape
	 * stays over the area it was drawn on.
	 */
	private void addToMap() {
		LatLngBounds b = new LatLngBounds.Builder()
				.include(ground1).include(ground2)
				.build();
		groundoverlay = new GroundOverlayOptions()
		.anchor(0.5f, 0.5f)
		.transparency(0.8f).image(BitmapDescriptorFactory.fromBitmap(bit))
		.positionFromBounds(b);
		mBaiduMap.addOverlay(groundoverlay);
	}
	/**
	 * Holds an off-screen bitmap that collects the finished shape; onDraw paints that bitmap and
	 * then the stroke in progress on top.
	 */
	class CornerView extends View {
		private Bitmap mBitmap;
		private Path mPath = new Path();
		private Paint mBitmapPaint;
		private Canvas mCanvas;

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

		public CornerView(Context c, Paint mpaint) {
			super(c);
			mBitmapPaint = mpaint;

		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// The bitmap is sized to the display width and the display height minus 50dp, not to w
			// and h; addToMap maps its corners onto the map.
			mBitmap = Bitmap.createBitmap(ScreenUtil.getDisplayWidth(), ScreenUtil.getDisplayHeight()-ScreenUtil.dip2px(50), Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mBitmapPaint);
		}

		private float mX, mY;
		private float edX, edY;
		/**
		 * Finger moves under 4 px on both axes are dropped, which keeps the path from filling with
		 * tiny segments.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		private static final float MINP = 0.25f;
		private static final float MAXP = 0.75f;

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			edX = x;
			edY = y;
			mX = x;
			mY = y;
		}

		/**
		 * Curves to the midpoint with the last point as control, which smooths the line. From
		 * (0,0) to (10,2), dx is 10 ≥ 4, so it adds quadTo(0,0,5,1) and (10,2) becomes the last
		 * point.
		 */
		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		/**
		 * A Region is a set of rectangles, so filling each one fills the whole shape.
		 */
		private void drawRegion(Canvas canvas, Region rgn, Paint paint) {
			RegionIterator iter = new RegionIterator(rgn);
			Rect r = new Rect();

			while (iter.next(r)) {
				canvas.drawRect(r, paint);
			}
		}

		/**
		 * Closes the loop back to the first touch point and clips the Region to the path's bounds.
		 * It fills that Region at alpha 0xFF/4 = 63 and strokes the outline. The snapshot is
		 * copied before the canvas is cleared, and the corners are computed before drawItem needs
		 * them.
		 */
		private void touch_up() {
			Log.e("tag", "edX=" + edX + "edY=" + edY + "mX=" + mX + "mY=" + mY);
			mPath.lineTo(edX, edY);
			mPath.setFillType(Path.FillType.WINDING);
			RectF rectF = new RectF();
			mPath.computeBounds(rectF, true);
			region = new Region();
			region.setPath(mPath, new Region((int) rectF.left,
					(int) rectF.top, (int) rectF.right,(int) rectF.bottom));
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.color_0091e8));
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeJoin(Paint.Join.BEVEL);
			paint.setStrokeCap(Paint.Cap.BUTT);
			paint.setStrokeWidth(8);
			paint.setAlpha(0xFF / 4);
			drawRegion(mCanvas, region, paint);
			mCanvas.drawPath(mPath, mBitmapPaint);
			 // A copy is needed because mCanvas is cleared further down, which would otherwise
			 // leave the overlay empty.
			 bit = Bitmap.createBitmap(mBitmap);
			 groundcenter = mBaiduMap.getProjection().fromScreenLocation(
					new Point((int)rectF.centerX(), (int)rectF.centerY()));
			 // The snapshot's bottom-left and top-right corners, converted to map coordinates for
			 // the ground overlay bounds.
			 ground1 = mBaiduMap.getProjection().fromScreenLocation(
						new Point(0,mBitmap.getHeight()));
		 ground2 = mBaiduMap.getProjection().fromScreenLocation(
						new Point(mBitmap.getWidth(),0));
			// Runs before the path is reset and the canvas is cleared, while region and bit still
			// hold this loop.
			drawItem();
			mPath.reset();
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			framedraw.setVisibility(View.GONE);
		}

		/**
		 * Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view instead
		 * of the map.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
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
			}
			return true;
		}
	}
	/**
	 * Opens the guide screen only when the flag is missing or true, then stores false so it shows
	 * once.
	 */
	private void iniGuide(){
		boolean isFirstEnter = SharedPreferencesUtils.getInstance()
				.getBoolValue(IS_FIRST_ENTER_BUILDING_MAP, true);
		if(isFirstEnter){
			startActivity(new Intent(this, ActivityGuideMap.class));
			SharedPreferencesUtils.getInstance().putBoolValue(IS_FIRST_ENTER_BUILDING_MAP, false);
		}
		
	}
	
	/**
	 * Time of the last detail launch, read by the 200 ms tap guard; it starts at construction
	 * time.
	 */
	long time = System.currentTimeMillis();
	
	 /**
	  * Created when the activity is constructed, reused for every user marker, and recycled in
	  * onDestroy.
	  */
	 BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ico_map);
}
