/*
 * Shows buildings as markers on a Baidu map and lets the user draw a freehand shape to narrow them
 * down. `initHeader` reads the intent extras: `filterType` comes from "isPre" (5 means city mode),
 * and `isNetwork` picks the endpoint and which list holds the data. `initView` sets the zoom, adds
 * the drawing layer, and either geocodes the city name or starts device location. `initData` loads
 * up to 200 buildings and adds a marker for each. When a drawn stroke ends, `CornerView` closes it
 * into a screen region and keeps only the buildings whose projected screen points fall inside it.
 * It then lays a snapshot of the shape over the map; the clear button restores the full list.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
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
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.BaseNetListBean;
import com.kakao.topbroker.bean.get.BuildingBasicDTO;
import com.kakao.topbroker.bean.get.EstateCityBean;
import com.kakao.topbroker.bean.get.NetworkListBean;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActBuildingMap extends CBaseActivity implements OnGetGeoCoderResultListener, LocationManager.KKLocationListener {
	/**
	 * Every load, region filter and clear branches on this flag, using `networkBuildings` when
	 * true and `buildings` when false.
	 */
	private boolean isNetwork;
	private EstateCityBean cityBean;
	private BaiduMap baiduMap;
	private GeoCoder geoCoder;
	private MapView mapView;
	private RelativeLayout rowRange;
	private RelativeLayout clearLayout;
	private FrameLayout drawLayer;
	/**
	 * `topRight` and `bottomLeft` are the map coordinates of the drawing area's corners and
	 * position the ground overlay. `centerLatLng` is the map point under the centre of the drawn
	 * shape's bounds. All three are set when a stroke ends.
	 */
	LatLng topRight,bottomLeft,centerLatLng;
	CornerView cornerView;
	/**
	 * Screen-pixel region of the last closed stroke. It is only meaningful for the map position at
	 * the moment of drawing, because buildings are tested by their current screen projection.
	 */
	private Region selectRegion;
	/**
	 * Icon shared by every location marker; it is recycled in `onDestroy`.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ico_map);
	private OverlayOptions groundOverlay;
	/**
	 * Bitmap of the filled and outlined shape, stretched over the map by `addGroundOverlay`.
	 */
	public android.graphics.Bitmap mapSnapshot;
	/**
	 * Used for a 200 ms debounce on marker clicks. Because it starts at creation time, clicks in
	 * the first 200 ms are also ignored.
	 */
	long lastClickTime = System.currentTimeMillis();
	private List<BuildingBasicDTO> buildings;
	private List<NetworkListBean> networkBuildings;
	private ImageButton locationButton;
	private Marker locationMarker;
	/**
	 * Only created outside city mode, so it stays null in city mode; `onDestroy` checks for that.
	 */
	private LocationManager locationManager = null;
	/**
	 * Makes only the first location fix place the marker and move the map.
	 */
	private boolean located = false;
	/**
	 * Read from the "isPre" extra, defaulting to 3. The value 5 switches to city mode, and the
	 * value is sent to the server as "isPre" or "buildingFilterType".
	 */
	private int filterType;

	@Override
	protected void initContentView() {
		setContentView(R.layout.act_buildmap);
	}

	@Override
	public void initHeader() {
		// `initView` and the loaders depend on `filterType`, `isNetwork` and `cityBean` being set
		// here.
		filterType = getIntent().getIntExtra("isPre", 3);
		isNetwork = getIntent().getBooleanExtra("isNetwork", false);
		// In city mode the city comes from the extras; if it is missing, a new bean with city id
		// 112 is used instead.
		if (isCityMode()){
			cityBean = (EstateCityBean) getIntent().getSerializableExtra("EstateCityBean");
			if (!AbPreconditions.isNotNull(cityBean)){
				cityBean = new EstateCityBean();
				cityBean.setCityId(112);
			}
		}
		headerBar = new HeaderBar(this);
		headerBar.setTitle(isCityMode() ? cityBean.getCityName() : AbUserCenter.getCityName());

	}

	@Override
	protected void initView() {
		rowRange = (RelativeLayout) findViewById(R.id.row_range);
		clearLayout = (RelativeLayout) findViewById(R.id.clear);
		mapView = (MapView) findViewById(R.id.bdmap);
		drawLayer = (FrameLayout) findViewById(R.id.draw);
		locationButton = (ImageButton)findViewById(R.id.mylocation);
		locationButton.setOnClickListener(this);


		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);


		// Only in city mode with city id 289 does the map start at zoom 10 with minimum 9; every
		// other case starts at 13 with minimum 12, and the maximum is always 20.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
				new MapStatus.Builder().zoom(isCityMode() && cityBean.getCityId() == 289 ? 10f : 13f).build()));

		baiduMap.setMaxAndMinZoomLevel(20, isCityMode() && cityBean.getCityId() == 289 ? 9 :12);

		//创建画笔
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true); //抖动处理
		// This stroke paint is shared with `CornerView` for both the live line and the final
		// outline.
		paint.setColor(getResources().getColor(R.color.color_FC8E0D));
		paint.setStyle(Paint.Style.STROKE);//绘出的是边缘
		paint.setStrokeJoin(Paint.Join.BEVEL); //线条相交处的连接方式，斜角
		paint.setStrokeCap(Paint.Cap.ROUND);     //线段始末的形状,圆形
		paint.setStrokeWidth(8);    //线的宽度


		cornerView = new CornerView(this,paint);

		// The draw layer sits over the map. While it is visible it takes the touches, so the map
		// cannot be panned during drawing.
		drawLayer.addView(cornerView);

		rowRange.setOnClickListener(this);
		clearLayout.setOnClickListener(this);

		// City mode centres the map by geocoding the city name, and the result arrives in
		// `onGetGeoCodeResult`. Otherwise device location is started and the first fix arrives in
		// `onLocationChanged`.
		if (isCityMode())
			geoCoder.geocode(new GeoCodeOption().address(cityBean.getCityName()).city(cityBean.getCityName()));
		else {
			locationManager = new LocationManager(this, this, 5000);
			locationManager.startLocation(true);
		}
	}

	@Override
	public void onLocationChanged(TopLocation location) {
		if (!located) {
			showLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()));
			located = true;
		}
	}

	/**
	 * Drawing surface for the selection shape. Touch points build `path`, and on release the
	 * closed path is filled and outlined into a backing bitmap before the buildings are filtered.
	 */
	class CornerView extends View {

		private Paint paint;
		private Canvas canvas;
		private Bitmap bitmap;
		private Path path = new Path();
		private float lastX;
		private float lastY;
		private float endX;
		private float endY;

		public CornerView(Context context, Paint strokePaint) {
			super(context);
			paint = strokePaint;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// The bitmap is sized to the screen width and the screen height minus 50 dp, not to
			// `w` and `h`. The overlay corners in `finishStroke` use the same size so the snapshot
			// lines up.
			bitmap = Bitmap.createBitmap(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() - ScreenUtil.dip2px(50), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The backing bitmap is drawn first, then the stroke in progress on top of it.
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.drawPath(path, paint);
		}

		/**
		 * 定义起始点
		 *
		 * @param x
		 * @param y
		 */
		private void startStroke(float x, float y) {
			// `endX`/`endY` keep the start point so `finishStroke` can close the shape back to it;
			// `lastX`/`lastY` track the latest accepted point.
			path.reset();
			path.moveTo(x, y);
			endX = x;
			endY = y;
			lastX = x;
			lastY = y;
		}

		/**
		 * 继续画线
		 *
		 * @param x
		 * @param y
		 */
		private void continueStroke(float x, float y) {
			// Moves under 4 px on both axes are dropped. Otherwise a quadratic segment is added,
			// with the previous point as control and the midpoint as end. For example, last
			// (100,100) and new (110,102) give quadTo(100,100,105,101), while new (102,103) is
			// ignored.
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			if (dx >= 4 || dy >= 4) {
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;
			}
		}

		private void fillRegion(Canvas canvas, Region rgn, Paint paint) {
			// `RegionIterator` splits the region into rectangles, and filling each one paints the
			// whole shape.
			RegionIterator iter = new RegionIterator(rgn);
			Rect r = new Rect();
			while (iter.next(r)) {
				canvas.drawRect(r, paint);//这里就是填充
			}
		}

		/**
		 * 闭合路径（首尾相连）
		 */
		private void finishStroke() {
			Log.e("tag", "edX=" + endX + "edY=" + endY + "mX=" + lastX + "mY=" + lastY);
			// Joins the last point back to the stroke's start so the region has a closed outline.
			path.lineTo(endX, endY);
			path.setFillType(Path.FillType.WINDING);

			RectF rect = new RectF();
			// The bounds serve both as the clip for the region and as the source of the centre
			// point.
			path.computeBounds(rect, true);

			selectRegion = new Region();
			// The region is the path's interior clipped to its bounding box, with the bounds
			// truncated to whole pixels.
			selectRegion.setPath(path, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));

			//填充画笔
			Paint fillPaint = new Paint();
			fillPaint.setColor(getResources().getColor(R.color.color_0091e8));
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setStrokeJoin(Paint.Join.BEVEL); //线条相交处的连接方式，斜角
			fillPaint.setStrokeCap(Paint.Cap.BUTT);     //线段始末的形状,平头
			fillPaint.setStrokeWidth(8);    //线的宽度
			// An alpha of 0x3F (63 of 255) makes the fill about 25% opaque.
			fillPaint.setAlpha(0x3F);
			//填充
			fillRegion(canvas, selectRegion, fillPaint);
			//画框
			canvas.drawPath(path, paint);

			// The snapshot is taken after the fill and outline and before the canvas is cleared
			// below.
			mapSnapshot = Bitmap.createBitmap(bitmap);

			//计算中心点和矩形
			centerLatLng = baiduMap.getProjection().fromScreenLocation(new Point((int)rect.centerX(), (int)rect.centerY()));
			// These corners use the same screen-based size as the snapshot, so the overlay lines
			// up with the map.
			bottomLeft = baiduMap.getProjection().fromScreenLocation(new Point(0, ScreenUtil.getScreenHeight() - ScreenUtil.dip2px(50)));
			topRight = baiduMap.getProjection().fromScreenLocation(new Point(ScreenUtil.getScreenWidth(), 0));
			// Filtering has to happen now, while the map is in the position the shape was drawn
			// on, because it compares building screen points with `selectRegion`.
			if (isNetwork) selectNetworkBuildingsInRegion(); else selectBuildingsInRegion();
			// Resetting the path and clearing the canvas lets the next stroke start blank. Hiding
			// the layer gives touches back to the map.
			path.reset();
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

			drawLayer.setVisibility(View.GONE);

		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 作为绘制图形的起点和连接线绘制的起点
				startStroke(x, y);
				invalidate();  //重画
				break;
			case MotionEvent.ACTION_MOVE:
				// path赞成了曲线效果
				continueStroke(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// 直线段
				finishStroke();
				invalidate();
				break;
			}
			// Returning true for every event, including `ACTION_DOWN`, keeps the view receiving
			// the move and up events of the gesture.
			return true;
		}
	}

	private void addGroundOverlay() {
		// The overlay spans from the drawing area's bottom-left to its top-right corner. This
		// depends on `finishStroke` having set those corners and `mapSnapshot`.
		LatLngBounds bounds = new LatLngBounds.Builder().include(bottomLeft).include(topRight).build();
		groundOverlay = new GroundOverlayOptions().anchor(0.5f, 0.5f)
                .transparency(0.8f)
				.image(BitmapDescriptorFactory.fromBitmap(mapSnapshot))
				.positionFromBounds(bounds);
		baiduMap.addOverlay(groundOverlay);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// `MapView` must receive the activity's pause, resume and destroy calls.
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
		// Null in city mode, where no location was started.
		if (null != locationManager) {
			locationManager.stopLocation();
		}

		markerIcon.recycle();
		geoCoder.destroy();
		mapView.onDestroy();
	}

	@Override
	public void widgetClick(View view) {
		super.widgetClick(view);
		switch (view.getId()) {
		// `row_range` enters draw mode and swaps itself for the clear button.
		case R.id.row_range:
			drawLayer.setVisibility(View.VISIBLE);
			clearLayout.setVisibility(View.VISIBLE);
			rowRange.setVisibility(View.GONE);
			break;

		case R.id.clear:
			// `clear` removes every overlay: the filtered markers, the ground overlay and the
			// location marker. The full stored list is then redrawn.
			baiduMap.clear();
			drawLayer.setVisibility(View.GONE);
			clearLayout.setVisibility(View.GONE);
			rowRange.setVisibility(View.VISIBLE);
			if (isNetwork) showNetworkMarkers(networkBuildings); else showBuildingMarkers(buildings);
			break;
		case R.id.mylocation:
			// Re-centres on the last cached location, if there is one.
			if (LocationHelper.getLocation() != null)
				showLocationMarker(new LatLng(LocationHelper.getLocation().getLatitude(), LocationHelper.getLocation().getLongitude()));
			break;
		}
	}

	/**
	 * Renders each building's name into a bitmap icon and adds it as a marker carrying the
	 * building id under "kid" and the name under "title". A null list adds nothing.
	 */
	private void showBuildingMarkers(List<BuildingBasicDTO> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				BuildingBasicDTO building = list.get(i);
				View popLayout = LayoutInflater.from(this).inflate(R.layout.map_pop_item, null);
				final LatLng latLng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
				LinearLayout popMapView = (LinearLayout) popLayout.findViewById(R.id.pop_map_view);
				TextView popBuildingName = (TextView) popLayout.findViewById(R.id.pop_building_name);
				TextView popCommission = (TextView) popLayout.findViewById(R.id.pop_commission);
				LinearLayout markerImg = (LinearLayout) popLayout.findViewById(R.id.pop_view);
				markerImg.setBackgroundResource(R.drawable.past03_15);
				popBuildingName.setText(list.get(i).getBuildingName());

				BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(popLayout);
				MarkerOptions option = new MarkerOptions();
				option.position(latLng);
				option.draggable(true);
				option.icon(bitmapDescriptor);

				//设置参数
				Bundle bundle = new Bundle();
				bundle.putInt("kid", list.get(i).getBuildingId());
				bundle.putString("title", list.get(i).getBuildingName());
				option.extraInfo(bundle);

				final Marker mMarker = (Marker) (baiduMap.addOverlay(option));

				// A click opens building details only if the marker's position equals this
				// iteration's `latLng` and more than 200 ms have passed since the last opening.
				// For example, clicks at t=1000 and t=1150 open only once.
				baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
					@Override
					public boolean onMarkerClick(Marker marker) {
						if (marker.getPosition().latitude == latLng.latitude && marker.getPosition().longitude == latLng.longitude) {
							if (System.currentTimeMillis() - lastClickTime > 200) {
								BuildingDetailActivity.startByActivityId(ActBuildingMap.this, marker.getExtraInfo().getInt("kid"));
								lastClickTime = System.currentTimeMillis();
							}
						}

						return true;
					}
				});
			}
		}
	}

	/**
	 * Same marker building as `showBuildingMarkers`, but for network list items.
	 */
	private void showNetworkMarkers(List<NetworkListBean> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				NetworkListBean building = list.get(i);
				View popLayout = LayoutInflater.from(this).inflate(R.layout.map_pop_item, null);
				final LatLng latLng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
				LinearLayout popMapView = (LinearLayout) popLayout.findViewById(R.id.pop_map_view);
				TextView popBuildingName = (TextView) popLayout.findViewById(R.id.pop_building_name);
				TextView popCommission = (TextView) popLayout.findViewById(R.id.pop_commission);
				LinearLayout markerImg = (LinearLayout) popLayout.findViewById(R.id.pop_view);
				markerImg.setBackgroundResource(R.drawable.past03_15);
				popBuildingName.setText(list.get(i).getBuildingName());

				BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(popLayout);
				MarkerOptions option = new MarkerOptions();
				option.position(latLng);
				option.draggable(true);
				option.icon(bitmapDescriptor);

				//设置参数
				Bundle bundle = new Bundle();
				bundle.putInt("kid", list.get(i).getBuildingId());
				bundle.putString("title", list.get(i).getBuildingName());
				option.extraInfo(bundle);

				final Marker mMarker = (Marker) (baiduMap.addOverlay(option));

				baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
					@Override
					public boolean onMarkerClick(Marker marker) {
						if (marker.getPosition().latitude == latLng.latitude && marker.getPosition().longitude == latLng.longitude) {
							if (System.currentTimeMillis() - lastClickTime > 200) {
								BuildingDetailActivity.startByActivityId(ActBuildingMap.this, marker.getExtraInfo().getInt("kid"));
								lastClickTime = System.currentTimeMillis();
							}
						}

						return true;
					}
				});
			}
		}
	}

	/**
	 * Does nothing when `buildings` is null or empty, so the map keeps its markers and no overlay
	 * is added. Otherwise it clears the map and keeps the buildings inside `selectRegion`. It then
	 * toasts their count, draws only those markers and lays the shape overlay on top.
	 */
	public void selectBuildingsInRegion() {
		if(!AbPreconditions.isNotEmpty(buildings)) return;
		baiduMap.clear();
		List<BuildingBasicDTO> list = new ArrayList<>();
		LatLng latLng;
		Point point;
		for (int i=0;i<buildings.size();i++) {
			latLng = new LatLng(buildings.get(i).getLatitude(), buildings.get(i).getLongitude());
			// Each building's map position is turned into the current screen pixel so it can be
			// tested against the drawn region.
			point = baiduMap.getProjection().toScreenLocation(latLng);
			if (selectRegion.contains(point.x, point.y)) {
				list.add(buildings.get(i));
			}
		}

		AbToast.show(String.format(getString(R.string.tb_building_num_in_region), list.size()));
		showBuildingMarkers(list);
		addGroundOverlay();
	}


	/**
	 * Network version of `selectBuildingsInRegion`, reading and filtering `networkBuildings`.
	 */
	public void selectNetworkBuildingsInRegion() {
		if(!AbPreconditions.isNotEmpty(networkBuildings)) return;
		baiduMap.clear();
		List<NetworkListBean> list = new ArrayList<>();
		LatLng latLng;
		Point point;
		for (int i=0;i<networkBuildings.size();i++) {
			latLng = new LatLng(networkBuildings.get(i).getLatitude(), networkBuildings.get(i).getLongitude());
			point = baiduMap.getProjection().toScreenLocation(latLng);
			if (selectRegion.contains(point.x, point.y)) {
				list.add(networkBuildings.get(i));
			}
		}

		AbToast.show(String.format(getString(R.string.tb_building_num_in_region), list.size()));
		showNetworkMarkers(list);
		addGroundOverlay();
	}

	/**
	 * Removes the previous location marker so at most one exists, adds the new one and animates
	 * the map to it. Nothing happens before `baiduMap` is set.
	 */
	public void showLocationMarker(LatLng position) {
		if (baiduMap != null) {
			if (locationMarker != null) {
				locationMarker.remove();
			}
			MarkerOptions markerOptions = new MarkerOptions().position(position).icon(markerIcon).draggable(true);
			locationMarker = (Marker) baiduMap.addOverlay(markerOptions);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}

	}

	public void animateTo(LatLng position) {
		if (baiduMap != null) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(position);
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		if (isNetwork){
			loadNetworkBuildings();
		} else {
			loadBuildings(filterType);
		}
	}

	/**
	 * City mode is only `filterType` 5.
	 */
	private boolean isCityMode(){
		return filterType == 5;
	}

	/**
	 * Requests the first page of up to 200 buildings. The city id comes from `cityBean` in city
	 * mode and from the user's city otherwise. Latitude and longitude are added only when a cached
	 * location exists, and the other filters are sent as 0.
	 */
	public void loadBuildings(int isPre) {
		Map<String, Object> map = new HashMap<>();
		map.put("isPre", isPre);
		map.put("cityId", isCityMode() ? cityBean.getCityId(): AbUserCenter.getCityId());
		if (LocationHelper.getLocation() != null) {
			map.put("latitude", LocationHelper.getLocation().getLatitude());
			map.put("longitude", LocationHelper.getLocation().getLongitude());
		}
		map.put("regionId", 0);
		map.put("propertyId", 0);
		map.put("sortId", 0);
		map.put("sellPointId", 0);
		map.put("pageIndex", 1);
		map.put("pageSize", 200);
		AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getBuildingList(map), getLifecycleTransformer(), new NetSubscriber<List<BuildingBasicDTO>>() {
			@Override
			public void onSuccess(KKHttpResult<List<BuildingBasicDTO>> result) {
				// An empty result leaves the earlier list and markers in place. A non-empty one
				// replaces them, and outside city mode the map moves to the first building.
				if (AbPreconditions.isNotEmpty(result.getData())) {
					buildings = result.getData();
					baiduMap.clear();
					showBuildingMarkers(buildings);
					if (!isCityMode()) animateTo(new LatLng(buildings.get(0).getLatitude(), buildings.get(0).getLongitude()));
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void dismissLoading(Throwable t) {
				super.dismissLoading(t);
			}
		});
	}

	/**
	 * Sends `filterType` as "buildingFilterType" with the user's city id and requests the first
	 * page of up to 200 items.
	 */
	public void loadNetworkBuildings() {
		Map<String, Object> map = new HashMap<>();
		map.put("buildingFilterType", filterType);
		map.put("cityId", AbUserCenter.getCityId());
		if (LocationHelper.getLocation() != null) {
			map.put("latitude", LocationHelper.getLocation().getLatitude());
			map.put("longitude", LocationHelper.getLocation().getLongitude());
		}
		map.put("pageIndex", 1);
		map.put("pageSize", 200);
		AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getNetworkBuildingList(map), getLifecycleTransformer(), new NetSubscriber<BaseNetListBean<NetworkListBean>>() {

			@Override
			public void onSuccess(KKHttpResult<BaseNetListBean<NetworkListBean>> baseBean) {
				// The items sit inside the response's list wrapper. A non-empty list replaces the
				// stored one and always centres the map on its first item.
				if (AbPreconditions.isNotEmpty(baseBean.getData().getItems())) {
					networkBuildings = baseBean.getData().getItems();
					baiduMap.clear();
					showNetworkMarkers(networkBuildings);
					animateTo(new LatLng(networkBuildings.get(0).getLatitude(), networkBuildings.get(0).getLongitude()));
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void dismissLoading(Throwable t) {
				super.dismissLoading(t);
			}
		});
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		// A missing result or location leaves the map where it is.
		if (AbPreconditions.isNotNull(geoCodeResult) && AbPreconditions.isNotNull(geoCodeResult.getLocation())) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude));
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
	}
}
