/*
 * Searches points of interest by keyword within the current user's city through the Baidu map
 * PoiSearch client, lists the hits, and returns the tapped one to the caller. initData wires the
 * list adapter and creates poiSearch with poiSearchListener attached. A click on the search field
 * container runs searchPoi with the text in searchInput. searchPoi shows a loading dialog, and the
 * listener dismisses it and replaces the adapter's rows with the result. A tap packs the chosen
 * PoiInfo into a SuggestionData extra, sets RESULT_OK and finishes, and poiSearch is released in
 * onDestroy.
 */
package com.kakao.second.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.house.adapter.SuggestionAdapter;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;

public class ActivitySearchNeighborHood extends CBaseActivity {

    private RelativeLayout searchRootLayout;

    private RelativeLayout headerLayout;

    private FrameLayout searchFieldContainer;

    private RelativeLayout backLayout;

    private RelativeLayout searchLayout;

    private ImageView searchIcon;

    private ImageView cleanIcon;

    private TextView searchSubmitView;

    private EditText searchInput;

    private KkPullLayout pullLayout;

    private RecyclerView recyclerView;

    private TextView splitLine;



    /**
     * Holds the PoiInfo rows of the latest search; searchPoi sets its keyword before each request
     * and the listener replaces its items.
     */
    private SuggestionAdapter suggestionAdapter;

    private DividerItemDecoration itemDecoration;

    /**
     * Created in initData and destroyed in onDestroy; searchPoi calls it directly, so it relies on
     * initData having run first.
     */
    private PoiSearch poiSearch;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_village_map);
    }

    @Override
    protected void initView() {
        searchRootLayout = (RelativeLayout) findViewById(R.id.activity_search);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        searchFieldContainer = (FrameLayout) findViewById(R.id.fl_search);
        searchSubmitView = (TextView) findViewById(R.id.tv_search_submit);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        searchInput = (EditText) findViewById(R.id.edt_search);
        cleanIcon = (ImageView) findViewById(R.id.img_clean);
        splitLine = (TextView) findViewById(R.id.tv_line_split);
        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
    }


    @Override
    protected void initData() {

        suggestionAdapter = new SuggestionAdapter(this);

        // Dividers follow every row, including the last, with none above the header and a 15dp
        // left inset converted to pixels.
        itemDecoration = new DividerItemDecoration.Builder(this)
                .headerColor(-1)
                .dividerColor(-1)
                .dividerSize(-1)
                .showHeaderDivider(false)
                .showFooterDivider(true)
                .leftMargin(AbScreenUtil.dp2px(15f))
                .build();
        // Builds a vertical linear list with the adapter and divider; the click handler copies
        // city, name and uid from the tapped PoiInfo into a new SuggestionData.
        new RecyclerBuild(recyclerView).linearLayout(true).bindAdapter(suggestionAdapter, true).addItemDecoration(itemDecoration).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
              Intent intent = new Intent();
                Bundle bundle = new Bundle();
                SuggestionData suggestionData = new SuggestionData();
                PoiInfo poiInfo = suggestionAdapter.getItem(position);
                suggestionData.setCity(poiInfo.city);
                suggestionData.setKey(poiInfo.name);
                suggestionData.setUid(poiInfo.uid);
                // A hit without coordinates is not returned: a toast is shown and the screen stays
                // open, so the caller never gets a SuggestionData lacking latitude and longitude.
                if (poiInfo.location == null)
                {
                    AbToast.show(R.string.not_search_location);
                    return ;
                }
                suggestionData.setLatitude(poiInfo.location.latitude);
                suggestionData.setLongitude(poiInfo.location.longitude);
                suggestionData.setAddress(poiInfo.address);
                // The caller reads the pick as a Serializable extra under the key suggestionData.
                bundle.putSerializable("suggestionData",suggestionData);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The listener is attached here, before any search can start, so every result reaches
        // poiSearchListener.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);


    }

    @Override
    protected void initListener() {
        // The search runs when the container around the field is tapped, using whatever text the
        // input holds at that moment.
        searchFieldContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                searchPoi(searchInput.getText().toString());
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Back closes the screen without setting a result.
                finish();
            }
        });
    }

    /**
     * 按关键字在当前城市搜索 POI
     */
    public void searchPoi(String keyword) {
        // Null or empty keywords are ignored, with no dialog and no request. Example: "park" sets
        // the adapter keyword, shows the dialog, then asks for page 1 with up to 50 hits in the
        // city from AbUserCenter.getCityName().
        if (!TextUtils.isEmpty(keyword)) {
            suggestionAdapter.setKeyword(keyword);
            netWorkLoading.show("");
            poiSearch.searchInCity(new PoiCitySearchOption().city(AbUserCenter.getCityName()).keyword(keyword)
                    .pageCapacity(50).pageNum(1));
        }
    }

    /**
     * Receives the searchInCity results; only onGetPoiResult acts, the detail and indoor callbacks
     * do nothing.
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            // Dismissed only while showing, since searchPoi opened it before the request.
            if (netWorkLoading.isShowing())
            {
                netWorkLoading.dismiss();
            }

            // Any error code shows the failure toast, and the list is still replaced with what
            // getAllPoi returns.
            if (poiResult.error!= SearchResult.ERRORNO.NO_ERROR)
            {
                AbToast.show(mContext.getString(R.string.house_add_village_map_failed_hint));
            }
            suggestionAdapter.replaceAll(poiResult.getAllPoi());
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };


    @Override
    public void onDestroy() {
        // Releases the PoiSearch before the base class tears the activity down.
        poiSearch.destroy();
        super.onDestroy();
    }
}
