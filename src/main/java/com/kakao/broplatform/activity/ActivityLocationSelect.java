/*
 * Lets the user pick a nearby place for a post and returns it to the calling screen. The first
 * location fix from LocationManagerClub starts a default search for three fixed words around the
 * user's position. Typing in the search box switches to a nearby search for the typed text. Every
 * query goes through the shared PoiSearch, and its callback turns results into TopPoiInfo rows
 * that are appended to or replace the adapter's list. The shared fields type, keyWord, loc_page,
 * radius, capacity and searchCount steer each query and are reset on every text change, and
 * tapping a row returns its coordinates, name and address in the result Intent.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.LocationSelectAdapter;
import com.kakao.broplatform.location.LocationManagerClub;
import com.kakao.broplatform.location.TopLocation;
import com.kakao.broplatform.location.TopPoiInfo;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.view.HeadBar;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.util.LinkedList;
import java.util.List;

public class ActivityLocationSelect extends BaseNewActivity implements LocationManagerClub.KKLocationListener,AdapterView.OnItemClickListener {

    private PoiSearch poiSearch;
    /**
     * Radius passed to each nearby query; onTextChanged sets it back to 1000, and each empty
     * result multiplies it by the new searchCount.
     */
    private int radius = 1000;
    /**
     * Counts retries after empty results, and retrying stops once it passes 3. It starts at 1 here
     * but at 0 after a text change, so the first session gets three retries and a typed search
     * gets four.
     */
    private int searchCount = 1;
    /**
     * Page size of each query: 5 in default mode, where three words are searched per page so up to
     * 15 rows arrive, and 15 in keyword mode.
     */
    private int capacity = 5;
    private String keyWord;

    private TextView addressNameTv;
    private TextView detailAddressTv;
    private ImageView icoAddPoiIv;
    private ImageView icoSelectedIv;
    private EditText edtText_search;

    private HeadBar headBar;
    private View headView;
    private LocationManagerClub locationManager;

    private LocationSelectAdapter adapter;
    private ListView lVi;
    private PullToRefreshListView pullToRefreshListView;

    private static final int TYPE_KEYWORD = 0x1;
    private static final int TYPE_NO_KEYWORD = 0x2;
    /**
     * Volatile because defauleSearch's background thread reads it between its queries.
     */
    private volatile int type = TYPE_NO_KEYWORD;

    /**
     * Page number of the next query; requestData raises it before searching, so the first
     * load-more asks for page 2.
     */
    private int loc_page = 1;
    private int totalPage = 0;
    /**
     * True after a pull-up so results are appended; a text change clears it so a fresh keyword
     * search replaces the list.
     */
    private boolean isLoadMore = false;

    /**
     * Loads the next page in the current mode; in default mode this reruns all three words at the
     * new page.
     */
    public void requestData() {
        loc_page++;
        if (type == TYPE_KEYWORD) {
            nearbySearch(loc_page, keyWord);
        } else {
            defauleSearch();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_location_select);
    }

    @Override
    protected void initView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lVi = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);
        edtText_search = (EditText) findViewById(R.id.edtText_search);

        // headView is the fixed row above the results: either the "don't show location" entry or
        // the typed text offered as the place itself.
        headView = LayoutInflater.from(this).inflate(R.layout.item_location_select, null);
        addressNameTv = (TextView) headView.findViewById(R.id.addressNameTv);
        detailAddressTv = (TextView) headView.findViewById(R.id.detailAddressTv);
        icoAddPoiIv = (ImageView) headView.findViewById(R.id.ico_item_loc_add);
        icoSelectedIv = (ImageView) headView.findViewById(R.id.ico_item_loc_selected);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString("选择地点");
        locationManager = new LocationManagerClub(this, this, 1000 * 60 * 30);
        locationManager.activate(true);//定位
        adapter = new LocationSelectAdapter(this, handler);
        // Added before setAdapter, which older ListView versions require; setNotShowItem then
        // fills it for the empty search box.
        lVi.addHeaderView(headView);//默认加一个不显示
        setNotShowItem();
        lVi.setAdapter(adapter);
        poiSearch = PoiSearch.newInstance();
        // Name of the place already chosen; getTopPoifs marks the result whose name equals it.
        nowAddpoint = getIntent().getStringExtra("nowAddpoint");
    }

    @Override
    protected void setListener() {
        lVi.setOnItemClickListener(this);
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // totalPage comes from the last successful result. It stays 0 until one arrives,
                // so pulling up before then, or past the last page, just ends the pull.
                if (loc_page <= totalPage) {
                    isLoadMore = true;
                    requestData();
                } else {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
        edtText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit restarts from page 1 with the retry counter at 0 and the radius at
                // 1000.
                isLoadMore = false;
                loc_page = 1;
                searchCount = 0;
                radius = 1000;
                keyWord = s.toString();
                // Empty text returns to default mode, where the header shows the no-location row
                // and the three default words are searched 5 per page. Otherwise the header offers
                // the typed text, and page 1 of a nearby search for it is requested 15 per page.
                if (StringUtil.isNullOrEmpty(keyWord)) {
                    type = TYPE_NO_KEYWORD;
                    capacity = 5;
                    setNotShowItem();
                    defauleSearch();
                } else {
                    type = TYPE_KEYWORD;
                    capacity = 15;
                    setSelfDefItem();
                    nearbySearch(loc_page, keyWord);
                }
                // The list is emptied at once; the new results arrive later through
                // poiSearchListener.
                adapter.clear();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // Null or not-found results retry with a wider radius. From searchCount 0 and radius
            // 1000, the retries use 1000, 2000, 6000 and 24000, and once searchCount reaches 4 no
            // more are sent. In default mode a retry reruns all three words.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                //检索结果为空
                if (searchCount <= 3) {
                    searchCount++;
                    radius = radius * searchCount;
                    if (type == TYPE_KEYWORD) {
                        nearbySearch(loc_page, keyWord);
                    } else if(type == TYPE_NO_KEYWORD){
                        defauleSearch();
                    }
                }
                pullToRefreshListView.onRefreshComplete();
            } else {
                // Only NO_ERROR results change the list and totalPage; other error codes just end
                // the pull below.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    totalPage = poiResult.getTotalPageNum();
                    List<PoiInfo> allPoif = poiResult.getAllPoi();
                    List<TopPoiInfo> topPoifs = getTopPoifs(allPoif);
                    // Load-more and default-mode results append, since the default words arrive as
                    // three separate results per page; a fresh keyword search replaces the list.
                    if (isLoadMore) {
                        adapter.appendToList(topPoifs);
                    } else {
                        if (type == TYPE_KEYWORD) {
                            adapter.clearTo(topPoifs);
                        } else if (type == TYPE_NO_KEYWORD) {
                            adapter.appendToList(topPoifs);
                        }
                    }
                }
                pullToRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(ActivityLocationSelect.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            }
            pullToRefreshListView.onRefreshComplete();
        }
    };

    /**
     * Converts PoiInfo entries into TopPoiInfo rows in the same order, keeping position, name and
     * address. A row whose name equals nowAddpoint is flagged selected and the header's tick is
     * hidden, so the tick moves from the header to that result. In keyword mode each row also
     * stores StringUtil.getLcsString of its name and the keyword.
     */
    private List<TopPoiInfo> getTopPoifs(List<PoiInfo> allPoif) {
        List<TopPoiInfo> list = new LinkedList<TopPoiInfo>();
        TopPoiInfo tpi = null;
        int size = allPoif.size();
        for (int i = 0; i < size; i++) {
            tpi = new TopPoiInfo();
            PoiInfo pif = allPoif.get(i);

            tpi.setIsSelected(false);

            tpi.setLatitude(pif.location.latitude);
            tpi.setLongitude(pif.location.longitude);
            tpi.setName(pif.name);
            tpi.setAddress(pif.address);

            if(pif.name.equals(nowAddpoint)){
                tpi.setIsSelected(true);
                icoSelectedIv.setVisibility(View.GONE);
            }

            if (type == TYPE_KEYWORD) {
                String lcs = StringUtil.getLcsString(pif.name, keyWord);
                tpi.setLcsString(lcs);
            }
            list.add(tpi);
        }
        return list;
    }

    private String nowAddpoint;
    /**
     * Header state for an empty search box: blue "don't show location" text with the selected
     * tick, and no detail line or add icon.
     */
    private void setNotShowItem() {
        addressNameTv.setText("不显示位置");
        addressNameTv.setTextColor(Color.parseColor("#0091e8"));
        detailAddressTv.setVisibility(View.GONE);
        icoAddPoiIv.setVisibility(View.GONE);
        icoSelectedIv.setVisibility(View.VISIBLE);
    }

    /**
     * Header state while typing: the typed text in grey, the hint "use this text to post", and the
     * add icon instead of the tick.
     */
    private void setSelfDefItem() {
        addressNameTv.setText(keyWord);
        addressNameTv.setTextColor(Color.parseColor("#999999"));
        detailAddressTv.setVisibility(View.VISIBLE);
        icoAddPoiIv.setVisibility(View.VISIBLE);
        icoSelectedIv.setVisibility(View.GONE);
        detailAddressTv.setText("使用此文字发表");
    }

    /**
     * Position 1 is taken as headView, and adapter rows start at position 2. The header returns
     * its shown text as AddPosition with an empty Address and the last location fix as Lat and
     * Lng. A result row returns its own coordinates, name and address. The result uses code 1000,
     * and the keyboard is hidden before finishing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String addPosition = "";
        String address = "";
        if (position == 1) {
            addPosition = addressNameTv.getText().toString();
        } else {
            TopPoiInfo item = adapter.getList().get(position - 2);
            if (item != null) {
                latitude = item.getLatitude();
                longitude = item.getLongitude();
                addPosition = item.getName();
                address = item.getAddress();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("Lat", latitude);
        intent.putExtra("Lng", longitude);
        intent.putExtra("AddPosition", addPosition);
        intent.putExtra("Address", address);
        setResult(1000, intent);
        PublicUtils.KeyBoardHiddent((Activity) context);
        finish();
    }


    @Override
    public void onClick(View v) {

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

    private boolean locOnce = true;

    /**
     * Each fix updates the coordinates used by later queries; only the first fix starts the
     * default search.
     */
    @Override
    public void onLocationChanged(TopLocation location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();
        if (locOnce) {
            defauleSearch();
            locOnce = false;
        }
    }

    /**
     * Words searched when no keyword is typed; each one adds its own page of nearby places.
     */
    private String[] words = {"写字楼", "小区", "酒店"};

    /**
     * Runs the three default-word searches on a background thread, 900 ms apart, all at the
     * current loc_page. Once a keyword is typed, the words not yet searched are dropped, so their
     * places don't replace the keyword's.
     */
    private void defauleSearch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < words.length && type == TYPE_NO_KEYWORD; i++) {
                    nearbySearch(loc_page, words[i]);
                    try {
                        // An interruption is only printed, and the loop goes on to the next word.
                        Thread.sleep(900);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // poiSearch is nulled after destroy so that queries still sent by the default-search
        // thread are skipped by the null checks in the search helpers.
        if (poiSearch != null) {
            poiSearch.destroy();
            poiSearch = null;
        }
        locationManager.deactive();
    }

    private double latitude;
    private double longitude;

    /**
     * Builds a nearby query centred on the last known latitude and longitude with the current
     * capacity and radius, for the given page and word; the answer comes back through
     * poiSearchListener.
     */
    private void nearbySearch(int page, String keyWord) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();

        nearbySearchOption.location(new LatLng(latitude, longitude))
                .keyword(keyWord)
                .pageCapacity(capacity)
                .radius(radius)
                .pageNum(page);

        if (poiSearch != null) {
            poiSearch.searchNearby(nearbySearchOption);
        }
    }

    /**
     * Keyword search in a city with a fixed page size of 15 for the given page, reported to
     * poiSearchListener.
     */
    private void citySearch(int page, String keyWord) {
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.keyword(keyWord);
        citySearchOption.pageCapacity(15);
        citySearchOption.pageNum(page);
        if (poiSearch != null) {
            poiSearch.searchInCity(citySearchOption);
        }
    }

    /**
     * Keyword search inside a box 0.01 degrees of latitude and 0.012 of longitude on each side of
     * the current point; at 30.0, 120.0 the corners are 29.99, 119.988 and 30.01, 120.012.
     */
    private void boundSearch(int page, String keyWord) {
        PoiBoundSearchOption boundSearchOption = new PoiBoundSearchOption();
        LatLng southwest = new LatLng(latitude - 0.01, longitude - 0.012);
        LatLng northeast = new LatLng(latitude + 0.01, longitude + 0.012);
        LatLngBounds bounds = new LatLngBounds.Builder().include(southwest).include(northeast).build();
        boundSearchOption.bound(bounds);
        boundSearchOption.keyword(keyWord);
        boundSearchOption.pageNum(page);
        if (poiSearch != null) {
            poiSearch.searchInBound(boundSearchOption);
        }
    }

}
