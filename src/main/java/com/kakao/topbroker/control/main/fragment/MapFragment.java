/*
 * Shows new-house search results on a Baidu map in two modes, split at zoom level 15. At zoom 15
 * or below it draws district bubbles with house counts from the area-count endpoint. Above 15 it
 * fetches the houses inside the visible screen polygon and draws one marker per building; tapping
 * a building opens its page. applySearch stores a copy of the filters and moves the camera, and
 * onMapStatusChangeFinish switches modes or reloads once zoom or position settle. Location
 * callbacks, plus the last cached fix at start, keep the my-location dot current.
 */
package com.kakao.topbroker.control.main.fragment;

import android.graphics.Point;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.location.LocationManager;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.post.adddemand.RegionBean;
import com.kakao.topbroker.bean.version6.NewHouseItem;
import com.kakao.topbroker.bean.version6.NewHouseSearch;
import com.kakao.topbroker.bean.version6.Region;
import com.kakao.topbroker.http.WrapList;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself in setListener and initData as the map status, marker click and location
 * listener, so after the first search these callbacks drive all loading.
 */
@SuppressWarnings("deprecation")
public class MapFragment extends CBaseFragment implements BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener, LocationManager.KKLocationListener {

    MapView mapView;

    BaiduMap baiduMap;
    /**
     * Set true by the map-loaded callback just before it calls applySearch. applySearch resets it
     * to false once it gets past its null check.
     */
    public boolean mapLoaded = false;

    private BitmapDescriptor locationIcon;
    Button locButton;

    private double latitude;
    private double longitude;

    /**
     * Zoom of the last settled camera move that did not hit the early return in
     * onMapStatusChangeFinish. It is compared against 15 to tell which marker mode is on, and
     * starts at 12, the zoom animateToLocation uses for a whole city.
     */
    private float zoomLevel = 12;

    /**
     * District counts from the last area-count answer. refreshMarkers reuses them, so zooming back
     * out does not refetch; each applySearch empties the list.
     */
    private List<RegionBean> regionList = new ArrayList<>();

    private List<Marker> regionMarkers = new ArrayList<>();
    /**
     * Building markers keyed by house id. They are hidden rather than removed when out of view, so
     * a house that comes back into view reuses its marker.
     */
    private Map<Integer, Marker> buildingMarkers = new HashMap<>();
    /**
     * Reverse lookup from a building marker to its house, used by onMarkerClick to find the page
     * to open.
     */
    private Map<Marker, NewHouseItem> markerItems = new HashMap<>();

    /**
     * Private copy of the caller's search; the load methods overwrite its district, block, polygon
     * and paging fields.
     */
    NewHouseSearch searchParams;
    private boolean regionSearch = false;
    /**
     * Set when a district bubble is tapped, so the next house load shows a toast with the total
     * count; cleared after any successful house load.
     */
    private boolean showNumTips;
    private Region region;

    private LocationManager locationManager;
    private MapStatus mapStatus;

    public MapFragment() {
        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.zs_ico_myloction);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cluster;
    }

    @Override
    protected void bindViews(View view) {
        mapView = (MapView) findView(view, R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        //去除指南针
        baiduMap.getUiSettings().setCompassEnabled(false);
        locButton = (Button) findView(view, R.id.loc_btn);

        //去除百度logo
        mapView.removeViewAt(1);
    }

    @Override
    protected void initData() {
        // Draws the dot at the last known position first, with no accuracy or direction, so the
        // map has a position before the new fix arrives through onReceiveLocation.
        TopLocation ll = LocationHelper.getLastLocation();
        if (ll != null) {
            latitude = ll.getLatitude();
            longitude = ll.getLongitude();
            updateMyLocation(null);
        }

        //开始定位
        locationManager = new LocationManager(getActivity(), this);
        locationManager.startLocation();
    }

    /**
     * Inflates the bubble layout, fills in name and count, and renders the view into a marker
     * bitmap.
     */
    public BitmapDescriptor createRegionIcon(String region, String num) {
        View vw = View.inflate(context, R.layout.view_circle, null);
        TextView tvRegion = (TextView) vw.findViewById(R.id.tv_region);
        TextView tvNum = (TextView) vw.findViewById(R.id.tv_num);
        tvRegion.setText(region);
        tvNum.setText(num);

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(vw);
        return bitmap;

    }

    public BitmapDescriptor createBuildingIcon(NewHouseItem item) {
        View vw = View.inflate(context, R.layout.view_building, null);
        TextView tvName = (TextView) vw.findViewById(R.id.tv_name);
        tvName.setText(item.getName());

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(vw);
        return bitmap;
    }

    @Override
    protected void setListener() {
        locButton.setOnClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        // Runs the stored search as a region search once the map has loaded, so the camera moves
        // to the chosen area; if no search has been stored yet, searchParams is null and
        // applySearch returns at once.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                applySearch(searchParams, true, region);
            }
        });
    }

    public void applySearch(NewHouseSearch search, boolean regionSearch, Region city) {
        if (search == null) return;
        this.regionSearch = regionSearch;
        this.region = city;
        // Compares only the first city id of the old and new search. On a region search that
        // changes it, every building marker, its lookup entry and all map overlays are dropped. If
        // either id list is null or empty, nothing is dropped.
        if (searchParams != null && regionSearch)
            if (searchParams.getCityIds() != null && searchParams.getCityIds().size() > 0
                    && search.getCityIds() != null && search.getCityIds().size() > 0) {
                if (searchParams.getCityIds().get(0).longValue() != search.getCityIds().get(0).longValue()) {
                    buildingMarkers.clear();
                    markerItems.clear();
                    baiduMap.clear();
                }
            }
        clearRegionMarkers();
        regionList.clear();
        // Serialising to JSON and back gives an independent copy, so nulling district and block
        // ids in the load methods leaves the caller's search untouched.
        searchParams = AbJsonParseUtils.fromJson(AbJsonParseUtils.toJson(search), NewHouseSearch.class);
        if (baiduMap == null) return;
        // Camera target by priority: the first district found in the city at zoom 13.9, otherwise
        // the city centre at zoom 12, otherwise the search's own coordinates at zoom 12. A zero
        // latitude or longitude counts as unknown and leaves the camera where it is.
        if (regionSearch) {
            if ((search.getDistrictIds() != null && (search.getDistrictIds().size() > 0 & (city != null)))) {
                Region reg = city.search(search.getDistrictIds().get(0));
                if (reg != null && reg.getLatitude() != 0 && reg.getLongitude() != 0)
                    animateToLocation(new LatLng(reg.getLatitude(), reg.getLongitude()), false);
            } else if (city != null) {
                if (city.getLatitude() != 0 && city.getLongitude() != 0)
                    animateToLocation(new LatLng(city.getLatitude(), city.getLongitude()), true);
            } else {
                if (null != search.getLatitude() && null != search.getLongitude())
                    animateToLocation(new LatLng(search.getLatitude(), search.getLongitude()), true);
            }
        }
        // Loads houses at once only when zoomed past 15, not on a region search and not on the
        // call from the map-loaded callback; otherwise it shows district bubbles from the cache or
        // a new fetch. For example, a filter change at zoom 16 with regionSearch false reloads
        // houses for the visible area.
        if (!mapLoaded && zoomLevel > 15 && !regionSearch) loadNewHouses(searchParams);
        else refreshMarkers();
        mapLoaded = false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.loc_btn:
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A district bubble tapped while zoomed out zooms to 15.1 on it. That crosses the 15
        // threshold, so onMapStatusChangeFinish loads the houses and, through showNumTips, toasts
        // their count. A building marker tapped while zoomed in opens its page in the web view.
        if (regionMarkers.contains(marker) && zoomLevel <= 15) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(15.1F).target(marker.getPosition());
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(builder.build());
            mapStatus = builder.build();
            baiduMap.animateMapStatus(msu);
            showNumTips = true;
        } else {
            if (markerItems.containsKey(marker) && zoomLevel > 15) {
                NewHouseItem item = markerItems.get(marker);
                ActivityWebView.open(getActivity(), item.getUrl(), "");
            }
        }

        return false;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Traces: 14 to 13 returns here with no load; 14 to 15.1 loads houses; a pan at 16 reloads
        // houses for the new screen area; 16 to 14 shows district bubbles again. The early return
        // skips updating zoomLevel, but both values are at or below 15 then.
        if (zoomLevel <= 15 && mapStatus.zoom <= 15) return;
        if (mapStatus.zoom <= 15) refreshMarkers();
        else loadNewHouses(searchParams);

        zoomLevel = mapStatus.zoom;
        this.mapStatus = mapStatus;
    }

    /**
     * Returns a closed ring of five points (top-left, bottom-left, bottom-right, top-right, then
     * top-left again), converted from screen pixels to map coordinates with the current
     * projection.
     */
    public List<LatLng> getScreenBounds() {
        List<LatLng> result = new LinkedList<>();
        result.add(getScreenCornerLatLng(1));
        result.add(getScreenCornerLatLng(2));
        result.add(getScreenCornerLatLng(4));
        result.add(getScreenCornerLatLng(3));
        result.add(getScreenCornerLatLng(1));
        return result;
    }

    /**
     * Corner codes: 1 is (0, 0), 2 is (0, height), 3 is (width, 0), and any other value is (width,
     * height), all using the full screen size.
     */
    private LatLng getScreenCornerLatLng(int position) {
        Point point = new Point();
        if (position == 1) {
            point.x = 0;
            point.y = 0;
        } else if (position == 2) {
            point.x = 0;
            point.y = AbScreenUtil.getScreenHeight();
        } else if (position == 3) {
            point.x = AbScreenUtil.getScreenWidth();
            point.y = 0;
        } else {
            point.x = AbScreenUtil.getScreenWidth();
            point.y = AbScreenUtil.getScreenHeight();

        }
        return baiduMap.getProjection().fromScreenLocation(point);
    }

    /**
     * Creates markers only for houses not yet cached, then shows cached markers whose id is in
     * this answer and hides the rest, so markers from earlier screen areas stay cached but
     * invisible. Region bubbles are removed at the end because this mode shows buildings only.
     */
    private void updateBuildingMarkers(List<NewHouseItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (NewHouseItem item : items) {
            if (!buildingMarkers.containsKey(item.getId())) {
                LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
                Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng).icon(createBuildingIcon(item)).zIndex(9));
                marker.setVisible(true);
                buildingMarkers.put(item.getId(), marker);
                markerItems.put(marker, item);

            }
            ids.add(item.getId());
        }

        for (Integer id : buildingMarkers.keySet()) {
            if (ids.contains(id)) {
                if (!buildingMarkers.get(id).isVisible()) buildingMarkers.get(id).setVisible(true);
            } else buildingMarkers.get(id).setVisible(false);
        }
        clearRegionMarkers();
    }

    /**
     * Replaces all region bubbles with one per district and hides every building marker, keeping
     * them cached for the next zoom-in.
     */
    private void showRegionMarkers(List<RegionBean> regions) {
        clearRegionMarkers();
        for (RegionBean region : regions) {
            LatLng latLng = new LatLng(region.getLatitude(), region.getLongitude());
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latLng)
                    .icon(createRegionIcon(region.getAreaName(), region.getCount() + "")).zIndex(9));
            regionMarkers.add(marker);
        }

        hideBuildingMarkers();
    }

    /**
     * Removes the bubbles from the map, unlike building markers, which are only hidden.
     */
    public void clearRegionMarkers() {
        for (Marker marker : regionMarkers) {
            marker.remove();
        }
        regionMarkers.clear();
    }

    public void hideBuildingMarkers() {
        for (Integer id : buildingMarkers.keySet()) {
            Marker marker = buildingMarkers.get(id);
            if (marker.isVisible()) marker.setVisible(false);
        }
    }

    @Override
    public void onReceiveLocation(TopLocation topLocation) {
        latitude = topLocation.getLatitude();
        longitude = topLocation.getLongitude();
        updateMyLocation(topLocation.getLocation());
    }

    /**
     * A null location, as passed from initData, gives accuracy and direction of 0; the position
     * always comes from the latitude and longitude fields. The configuration uses normal mode with
     * direction shown and no custom icon.
     */
    public void updateMyLocation(BDLocation location) {
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location != null ? location.getRadius() : 0)
                .direction(location != null ? location.getDirection() : 0).latitude(latitude)
                .longitude(longitude).build();
        if (baiduMap == null) return;
        baiduMap.setMyLocationData(locData);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
    }

    /**
     * Uses the cached counts when there are any; otherwise it fetches them, and the fetch draws
     * the bubbles itself.
     */
    public void refreshMarkers() {
        if (regionList.size() > 0) showRegionMarkers(regionList);
        else loadAreaCounts(searchParams);
    }

    public void animateToLocation(LatLng latLng, boolean large) {
        MapStatus.Builder builder = new MapStatus.Builder();
        // Zoom 12 when large, 13.9 otherwise; both are at or below 15, so the settled move keeps
        // or switches to bubble mode.
        builder.zoom(large ? 12F : 13.9F).target(latLng);
        mapStatus = builder.build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(msu);
    }

    public void loadAreaCounts(NewHouseSearch searchParam) {
        if (searchParam == null) return;
        // The count request goes out with no district or block filter. Because this edits the
        // stored copy, later house loads go without them too.
        searchParam.setDistrictIds(null);
        searchParam.setBlockIds(null);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getAreaCountNewHouse(searchParam
        ).compose(Transform.applyCommonTransform()
        ).compose(this.bindToLifecycle()
        ).subscribe(new NetSubscriber<List<RegionBean>>() {
            @Override
            public void onSuccess(KKHttpResult<List<RegionBean>> kkHttpResult) {
                // The bubbles are drawn from the answer itself, so a city without buildings (an
                // empty answer) does not start the next load.
                if (kkHttpResult.getData() != null) {
                    regionList = kkHttpResult.getData();
                    showRegionMarkers(regionList);
                } else {
                    clearRegionMarkers();
                }

            }
        });
    }

    public void loadNewHouses(NewHouseSearch searchParam) {
        if (searchParam == null) return;
        // The visible screen area bounds the query, and page 1 with a page size of 10000 asks for
        // the houses inside it in one answer.
        searchParam.setPloygon(getScreenBounds());
        searchParam.setPageSize(10000);
        searchParam.setPageIndex(1);
        searchParam.setDistrictIds(null);
        searchParam.setBlockIds(null);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getNewHouseList(searchParam
        ).compose(Transform.<WrapList<NewHouseItem>>applyCommonTransform()
        ).compose(this.bindToLifecycle()
        ).subscribe(new NetSubscriber<WrapList<NewHouseItem>>(null) {
            @Override
            public void onSuccess(KKHttpResult<WrapList<NewHouseItem>> listKKHttpResult) {
                // A null answer hides all buildings. showNumTips is reset after every success,
                // whether or not the toast was shown.
                if (listKKHttpResult.getData() != null) {
                    updateBuildingMarkers(listKKHttpResult.getData().getItems());
                    if (showNumTips) {
                        AbToast.show(String.format(getString(R.string.txt_search_map_num_tips), listKKHttpResult.getData().getCount() + ""));
                    }
                } else hideBuildingMarkers();

                showNumTips = false;

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the caches and overlays, stops location updates and frees the location icon
        // bitmap, then destroys the map view last, after baiduMap.clear has used the map.
        super.onDestroy();
        buildingMarkers.clear();
        regionMarkers.clear();
        markerItems.clear();
        baiduMap.clear();
        if (locationManager != null) locationManager.stopLocation();
        locationIcon.recycle();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView. onResume ()，实现地图生命周期管理
        mapView.onResume();

    }

}
