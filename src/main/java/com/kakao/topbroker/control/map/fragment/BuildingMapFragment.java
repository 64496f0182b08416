/*
 * Shows the facilities around one building: a static map image of the building's location with its
 * address, six category tabs, and a list of up to eight places found by a nearby POI search.
 * Coordinates and address arrive through the arguments that newInstance builds. initData reads
 * them, draws the map once the image view is laid out, and sends the first search for the first
 * tab. Later searches come from tab selection. The single result listener handles every answer,
 * sorting places by distance to the building and filling the adapter. Tapping the tool bar or the
 * more link opens a full map activity with the centre and the current keyword.
 */
package com.kakao.topbroker.control.map.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbImageDisplay;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.map.activity.MapOnlyLookActivity;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 周边配套
 */
public class BuildingMapFragment extends CBaseFragment {
    private LinearLayout llContainer;
    private RelativeLayout rlTool;
    private TabLayout tabTool;
    private RecyclerView recyclerMap;
    private TextView tvMore;
    private ImageView ivLocation;
    private ImageView ivLocationCircle;
    private TextView tvLocationAddress;
    private LinearLayout llEmpty;

    /**
     * Stays null when no arguments are given or both coordinates are 0; the posted map drawing
     * checks for that before using it, and the comparator and item binding read it for every
     * distance.
     */
    private LatLng centerLatLng;//中心点的坐标
    private String address;//楼盘地址

    private PoiSearch poiSearch;//POI搜索
    /**
     * Text of the last tab chosen through onTabSelected. It is set nowhere else, so it is null
     * until such an event fires, and onClick passes it on as it stands.
     */
    private String keyword;//关键字
    private CommonRecyclerviewAdapter<PoiInfo> poiAdapter;//地图POI适配器

    /**
     * Caps the pixel width requested for the static map; a wider view has its height scaled by the
     * same ratio so the aspect stays the same.
     */
    private final int maxWidth = 1024;//静态图的最大宽度
    /**
     * Number of places requested per search; every search asks only for page 0, so at most this
     * many are listed.
     */
    private final int pageCapacity = 8;//页容量

    /**
     * Orders places nearest first by straight-line distance from centerLatLng, so it needs
     * centerLatLng to be set before a result is sorted.
     */
    private Comparator<PoiInfo> distanceComparator;//比较器

    /**
     * Stores the coordinates and address as fragment arguments under the keys initData reads back;
     * passing 0 for both coordinates makes the fragment hide its content.
     */
    public static BuildingMapFragment newInstance(double latitude, double longitude, String address) {
        BuildingMapFragment fragment = new BuildingMapFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putString("address", address);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_building_map;
    }

    {
        distanceComparator = new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo p1, PoiInfo p2) {
                return compareDistance(p1, p2);
            }

            public int compareDistance(PoiInfo p1, PoiInfo p2) {
                double d1 = DistanceUtil.getDistance(p1.location, centerLatLng);
                double d2 = DistanceUtil.getDistance(p2.location, centerLatLng);
                // Compares explicitly instead of casting d1 - d2 to int, which would turn
                // differences under one unit into ties; equal distances keep their incoming order
                // because Collections.sort is stable.
                return d1 == d2 ? 0 : d1 > d2 ? 1 : -1;
            }
        };
    }

    @Override
    protected void bindViews(View rootView) {
        llContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);
        rlTool = (RelativeLayout) rootView.findViewById(R.id.rl_tool);
        tabTool = (TabLayout) rootView.findViewById(R.id.tab_tool);
        recyclerMap = (RecyclerView) rootView.findViewById(R.id.recycler_map);
        tvMore = (TextView) rootView.findViewById(R.id.tv_more);
        ivLocation = (ImageView) rootView.findViewById(R.id.iv_location);
        ivLocationCircle = (ImageView) rootView.findViewById(R.id.iv_location_circle);
        tvLocationAddress = (TextView) rootView.findViewById(R.id.tv_location_address);
        llEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        // Created with the views, as initData sends the first search before setListener runs.
        poiSearch = PoiSearch.newInstance();

        // The tab texts double as search keywords, and the first tab's text is also the keyword of
        // the initial search in initData. The selection listener is attached later in setListener,
        // so a selection made while these tabs are added reaches no listener and starts no search.
        tabTool.addTab(tabTool.newTab().setText(getString(R.string.map_radio_1)));
        tabTool.addTab(tabTool.newTab().setText(getString(R.string.map_radio_2)));
        tabTool.addTab(tabTool.newTab().setText(getString(R.string.map_radio_3)));
        tabTool.addTab(tabTool.newTab().setText(getString(R.string.map_radio_4)));
        tabTool.addTab(tabTool.newTab().setText(getString(R.string.map_radio_5)));
        tabTool.addTab(tabTool.newTab().setText(getString(R.string.map_radio_6)));
    }

    @Override
    protected void initData() {
        // Hidden first so a fragment without arguments or with 0,0 coordinates shows nothing; it
        // becomes visible only after that check passes.
        llContainer.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            double latitude = bundle.getDouble("latitude", 0);
            double longitude = bundle.getDouble("longitude", 0);
            address = bundle.getString("address", "");

            // 0,0 is treated as no location, and it is also what getDouble returns when a key is
            // missing.
            if (latitude == 0 && longitude == 0) {
                return;
            }
            llContainer.setVisibility(View.VISIBLE);
            centerLatLng = new LatLng(latitude, longitude);
            // The search is centered on the building with a 10000 radius and the first tab's
            // keyword. Its answer comes later on the main thread, to the listener that setListener
            // attaches.
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(getString(R.string.map_radio_1))//关键字
                    .location(centerLatLng)//设置周边搜索中心点
                    .sortType(PoiSortType.comprehensive)//排序规则
                    .radius(10000)//半径
                    .pageNum(0)//分页
                    .pageCapacity(pageCapacity));
        }

        // Posted so the code runs after layout, when getWidth and getHeight return the view's real
        // size rather than 0. If centerLatLng is null here, nothing is drawn.
        ivLocation.post(new Runnable() {
            @Override
            public void run() {
                if (centerLatLng != null) {
                    //获取当前图片的宽高
                    int width = ivLocation.getWidth();
                    int height = ivLocation.getHeight();

                    // Example: a 2048 by 600 view gives a height of 600 * 1024 / 2048 = 300 and a
                    // width of 1024. Multiplying before dividing keeps integer precision.
                    if (width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }

                    // The resource format is filled with longitude first, then latitude, width and
                    // height, in that order.
                    String staticMapUrl = String.format(getString(R.string.map_static_url), String.valueOf(centerLatLng.longitude), String.valueOf(centerLatLng.latitude), width, height);
                    AbImageDisplay.displayCenterCrop(ivLocation, staticMapUrl);

                    GradientDrawable drawable = new AbDrawableUtil(context).setShape(GradientDrawable.OVAL)
                            .setStroke(2, R.color.sys_blue)
                            .setColorRes(R.color.alpha_blue_66)
                            .getDrawable();
                    ivLocationCircle.setImageDrawable(drawable);
                    tvLocationAddress.setText(address);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Both targets are handled by onClick below, which opens the full map.
        rlTool.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Any error status, or a success with no POI list, clears the list so places from
                // a previous tab do not stay on screen.
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {//获取结果成功
                    if (result.getAllPoi() != null) {
                        // Copied into a new list so the sort does not reorder the list held by the
                        // result.
                        List<PoiInfo> poiList = new ArrayList<>();
                        poiList.addAll(result.getAllPoi());
                        if (poiList.size() > 0) {
                            // The search asks for comprehensive order; this local sort replaces it
                            // with nearest first.
                            Collections.sort(poiList, distanceComparator);
                        }

                        poiAdapter.replaceAll(poiList);
                    } else {
                        poiAdapter.clear();
                    }
                } else {
                    poiAdapter.clear();
                }

                // The empty view follows the adapter's count, so it also shows when a successful
                // search returned an empty list.
                if (poiAdapter.getItemCount() > 0) {
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {

            }
        });

        // Created after the search listener is set, but within the same call, so it exists before
        // any result is delivered on the main thread.
        poiAdapter = new CommonRecyclerviewAdapter<PoiInfo>(getActivity(), R.layout.item_map_poi) {
            @Override
            protected void convert(final ViewRecycleHolder holder, final PoiInfo item, final int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewRecycleHolder holder, PoiInfo item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // Distance is in metres from the building. Under 1000 it is shown as whole metres
                // truncated by intValue (850.7 gives 850); otherwise it is passed as kilometres to
                // the km format (2500 gives 2.5).
                Double distance = DistanceUtil.getDistance(item.location, centerLatLng);

                if (distance < 1000) {
                    holder.setText(R.id.tv_distance, String.format(getString(R.string.map_distance_m), distance.intValue()));
                } else {
                    holder.setText(R.id.tv_distance, String.format(getString(R.string.map_distance_km), distance / 1000));
                }
            }
        };

        new RecyclerBuild(recyclerMap)
                .bindAdapter(poiAdapter, true)
                .setLinearLayout(true)
                .build();

        tabTool.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text becomes the keyword, which onClick reuses, and a new search with
                // the same centre, radius and page size replaces the list when its answer arrives.
                keyword = tab.getText().toString();
                poiSearch.searchNearby(new PoiNearbySearchOption()
                        .keyword(keyword)
                        .location(centerLatLng)
                        .sortType(PoiSortType.comprehensive)
                        .radius(10000)
                        .pageNum(0)
                        .pageCapacity(pageCapacity));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so tapping it again sends no new search.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the search object created in bindViews before the base class finishes
        // destroying the fragment.
        poiSearch.destroy();
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Both the tool bar and the more link open the full map centred on the building, with the
        // current keyword.
        if (v == rlTool || v == tvMore) {
            MapOnlyLookActivity.start(getActivity(), centerLatLng.latitude, centerLatLng.longitude, keyword);
        }
    }
}
