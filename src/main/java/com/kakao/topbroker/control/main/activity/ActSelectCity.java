/*
 * Lets the user pick a city and returns it to the caller as the activity result. The header view
 * holds search, the located city, hot cities and recent history, and is added above a
 * pinyin-sorted list of all cities. initData loads the saved history, asks the server for hot
 * cities and starts location. The location callback fills the full list and sets the current-city
 * row, and both it and the hot-city request feed showHotCities. Every pick, including one returned
 * from search, goes through selectCity, which sets the result, saves history and finishes.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.sortlistview.CityPinyinComparator;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.DefaultLocationCallBack;
import com.kakao.common.location.LocationCityHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.PingYinCityVo;
import com.kakao.topbroker.control.main.adapter.CityItemAdapter;
import com.kakao.topbroker.control.main.adapter.SelectCityAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.vo.CityItem;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbTypeChange;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbRecycleViewEmptyHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市选择
 */
public class ActSelectCity extends CBaseActivity {

    private RelativeLayout searchLayout;
    /**
     * Inflated once and attached as a header of the full city list, so every header widget below
     * is looked up inside it and not in the activity layout.
     */
    private View headerView;

    private EditText searchEdit;
    private TextView descText;
    private TextView resetText;
    private RecyclerView hotCityList;
    private TextView clearText;
    private RecyclerView historyCityList;
    private RelativeLayout hotCityLayout;
    private RelativeLayout historyLayout;
    private TextView currentCityText;
    private RecyclerView cityListView;
    private SelectCityAdapter cityAdapter;
    private CityItemAdapter hotAdapter;
    private CityItemAdapter historyAdapter;
    /**
     * Raw hot-city list from the server; stays null until the request succeeds.
     */
    private List<CityItem> hotCities;
    /**
     * In-memory copy of the persisted history, newest first and capped at five by saveHistory;
     * null when loadHistory finds nothing.
     */
    private List<CityItem> historyCities;
    /**
     * Set only when location reports a non-empty name and a positive id; showHotCities puts it
     * first among the hot cities.
     */
    private CityItem locatedCity;
    private RecyclerBuild recyclerBuild;
    private AbRecycleViewEmptyHelper emptyHelper;
    private CityPinyinComparator pinyinComparator;
    /**
     * Released in onDestroy.
     */
    LocationCityHelper locationHelper = new LocationCityHelper();
    /**
     * Fallback name and id that the current-city row picks when location reports neither a name
     * nor an id; a successful location overwrites both.
     */
    private String currentCityName = BaseLibConfig.getString(R.string.sys_default_city);
    private int currentCityId = 112;
    /**
     * Starts from a fragment, so the result reaches that fragment's onActivityResult with the
     * given request code.
     */
    public static void launchForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActSelectCity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.choose_city_hint).setLineVisibility(View.GONE).setBackVisible(true);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_selectcity);
    }

    @Override
    protected void initView() {
        cityListView = (RecyclerView) findView(R.id.xRecyclerView);
        // Inflated with a null parent because it is handed to the list as a header view further
        // down.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_select_city, null);

        searchLayout = (RelativeLayout) findView(headerView, R.id.rl_search);
        searchEdit = (EditText) findView(headerView, R.id.edt_search);
        descText = (TextView) findView(headerView, R.id.tv_desc);
        resetText = (TextView) (headerView.findViewById(R.id.tv_reset));
        hotCityList = (RecyclerView) headerView.findViewById(R.id.rv_hot);
        clearText = (TextView) headerView.findViewById(R.id.tv_clear);
        historyCityList = (RecyclerView) headerView.findViewById(R.id.rv_history);
        hotCityLayout = (RelativeLayout) headerView.findViewById(R.id.rl_hot);
        historyLayout = (RelativeLayout) headerView.findViewById(R.id.rl_history);
        searchEdit.setHint(R.string.tb_input_city_name);
        currentCityText = (TextView) findView(headerView, R.id.tv_current_city);

        // ============================ 热门城市 start ============================
        hotAdapter = new CityItemAdapter(this);
        // Three-column grid; a tap maps the position to the adapter item and picks it at once.
        new RecyclerBuild(hotCityList).setGridLayout(3).bindAdapter(hotAdapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                CityItem cityItem = hotAdapter.getItem(position);
                selectCity(cityItem.getCityName(), cityItem.getCityId());
            }
        });
        // ============================ 热门城市 end ============================

        // ============================ 最近访问城市 start ============================
        historyAdapter = new CityItemAdapter(this);
        new RecyclerBuild(historyCityList).setGridLayout(3).bindAdapter(historyAdapter, true).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                CityItem cityItem = historyAdapter.getItem(position);
                selectCity(cityItem.getCityName(), cityItem.getCityId());
            }
        });
        // ============================ 最近访问城市 end ============================

        // ============================ 全部城市 start ============================
        cityAdapter = new SelectCityAdapter(this);

        // The header view is added here, so the header count read just below is only correct after
        // this build has run.
        recyclerBuild = new RecyclerBuild(cityListView).setLinearLayout(true).bindAdapter(cityAdapter, true).setItemSpace(1).
                addHeadView(headerView).setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                PingYinCityVo cityResponse = cityAdapter.getDatas().get(position);
                selectCity(TextUtils.isEmpty(cityResponse.getCityNickName()) ? cityResponse.getCityName() : cityResponse.getCityNickName(),
                        cityResponse.getCityId());
            }
        });

        // ============================ 全部城市 end ============================
        cityAdapter.setHeadCount(recyclerBuild.getHeaderAdapter().getHeadSize());
        // The empty helper wraps the header adapter, so its empty view lives inside the same list
        // as the header.
        emptyHelper = new AbRecycleViewEmptyHelper(recyclerBuild.getHeaderAdapter());
        // Rounded white search box with 4dp corners and a 1px white stroke.
        searchLayout.setBackgroundDrawable(new AbDrawableUtil(this).setShape(GradientDrawable.RECTANGLE).setColorRes(R.color.sys_white).setCornerRadius((float) AbScreenUtil.dp2px(4)).setStroke(1, R.color.sys_white).getDrawable());
    }

    @Override
    protected void initListener() {
        // All five clicks are routed to widgetClick.
        setOnClick(searchLayout, this);
        setOnClick(searchEdit, this);
        setOnClick(currentCityText, this);
        setOnClick(resetText, this);
        setOnClick(clearText, this);
    }

    @Override
    protected void initData() {
        pinyinComparator = new CityPinyinComparator();
        // The empty view's retry restarts location, because the full city list only arrives
        // through the location callback.
        emptyHelper.setEmptyViewParams(refreshListener, AbScreenUtil.dp2px(100), 10);

        historyCities = loadHistory();
        // A null or empty history hides the whole history section.
        if (historyCities == null || historyCities.size() == 0)
            historyLayout.setVisibility(View.GONE);
        else {
            historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.replaceAll(historyCities);
        }

        // The hot-city request and location run independently; whichever finishes later calls
        // showHotCities again with both pieces of state.
        loadHotCities();

        startLocating();
    }

    /**
     * Builds the hot grid with the located city first, then the hot cities without the one sharing
     * its id. Example: located id 5 and hot ids [3, 5, 8] give [5, 3, 8], with 5 marked as the
     * location. The section is only made visible here, never hidden.
     */
    private void showHotCities(){
        List<CityItem> showHots = new ArrayList<>();
        if (locatedCity != null) showHots.add(locatedCity);
        if (hotCities != null) {
            if (locatedCity != null){
                for (CityItem cityItem : hotCities) {
                    if (cityItem.getCityId() != locatedCity.getCityId()) {
                        showHots.add(cityItem);
                    }
                }
            } else
                showHots.addAll(hotCities);
        }
        if (showHots.size() > 0) hotCityLayout.setVisibility(View.VISIBLE);
        hotAdapter.replaceAll(showHots);
    }

    // 1：定位到的城市不可选，2：可选当前城市，3：定位失败
    public int locationStatus;

    /**
     * Also run by the reset text and the empty view's retry. The row shows a locating hint until a
     * callback replaces it.
     */
    public void startLocating() {
        currentCityText.setText(R.string.tb_locating);
        locationHelper.startLocation(mContext, new DefaultLocationCallBack() {
            @Override
            public void onCityListLoaded(List<CityItem> cities) {
                super.onCityListLoaded(cities);
                loadCities(cities);
            }

            @Override
            public void onLocated(String cityName, int cityId) {
                super.onLocated(cityName, cityId);
                // Three cases: a name with a positive id is selectable; a name with id 0 is shown
                // but not selectable (status 1); no name and id 0 falls back to the stored name
                // and id (status 2). A negative id, or an empty name with a non-zero id, matches
                // none and leaves the state as it was.
                if (!TextUtils.isEmpty(cityName) && cityId > 0) {
                    currentCityText.setText(cityName);
                    currentCityText.setTextColor(getResources().getColor(R.color.sys_grey));
                    locationStatus = 2;
                    currentCityName = cityName;
                    currentCityId = cityId;
                    descText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(R.string.tb_location_gps);
                    locatedCity = new CityItem();
                    locatedCity.setCityName(cityName);
                    // currentCityId was just set to cityId, so the located item carries the
                    // reported id.
                    locatedCity.setCityId(currentCityId);
                    locatedCity.setLocation(true);

                    // Rebuilds the hot grid so the located city appears first.
                    showHotCities();
                }
                if (!TextUtils.isEmpty(cityName) && cityId == 0) {
                    currentCityText.setText(cityName);
                    currentCityText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                    descText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(R.string.tb_select_city_hint_1);
                    locationStatus = 1;
                }
                if (TextUtils.isEmpty(cityName) && cityId == 0) {
                    // Shows the stored name, which is the default or a city located earlier.
                    currentCityText.setText(currentCityName);
                    currentCityText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                    descText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                    descText.setVisibility(View.GONE);
                    locationStatus = 2;
                }
            }

            @Override
            public void onLocationFailed(String cityName) {
                super.onLocationFailed(cityName);
                // Status 3 makes taps on the row do nothing; the row shows the default city text,
                // but currentCityName and currentCityId are left unchanged.
                locationStatus = 3;
                currentCityText.setText(R.string.sys_default_city);
                currentCityText.setTextColor(getResources().getColor(R.color.sys_grey_2));
                descText.setVisibility(View.GONE);
            }

        });
    }

    /**
     * The id is sent as a string extra; onActivityResult below parses the same key back into an
     * int.
     */
    public void selectCity(String cityName, int cityId) {
        Intent intent = new Intent();
        intent.putExtra("city_id", "" + cityId);
        intent.putExtra("city_name", cityName);
        // History is saved before finish() so the pick is stored even though the screen closes.
        setResult(RESULT_OK, intent);
        saveHistory(cityName, cityId);
        finish();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The search screen receives the city list currently loaded into the adapter.
        if (v == searchLayout || v == searchEdit) {
            ActSearchOpenCity.start(this, (ArrayList) cityAdapter.getDatas());
        } else if (v == currentCityText) {
            // Status 0 and 1 fall through both checks, so the tap has no effect.
            if (locationStatus == 3) return;
            if (locationStatus == 2) selectCity(currentCityName, currentCityId);
        } else if (v == clearText) {
            clearHistory();
        } else if (v == resetText) {
            startLocating();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under request code 130 is handled as a search pick; its string id is parsed and
        // forwarded through selectCity.
        if (resultCode == RESULT_OK && requestCode == 130){
            String cityId = data.getStringExtra("city_id");
            selectCity(data.getStringExtra("city_name"), AbTypeChange.stringToInt(cityId));
        }
    }


    /**
     * Turns each city into a PingYinCityVo with full pinyin and an index letter. A name containing
     * the tb_city_cq string gets the fixed prior pinyin "chongqing", which then decides its letter
     * instead of the converter's output.
     */
    public void loadCities(List<CityItem> cities) {
        List<PingYinCityVo> dataList = new ArrayList<>();
        for (CityItem cityResponse : cities) {
            PingYinCityVo pingYinCityVo = new PingYinCityVo();
            pingYinCityVo.setCityId(cityResponse.getCityId());
            // The empty separator joins the syllables into one string.
            String pingyin = Pinyin.toPinyin(cityResponse.getCityName(), "");
            if (cityResponse.getCityName().contains(BaseLibConfig.getString(R.string.tb_city_cq))) {
                pingYinCityVo.setPriorPingYin("chongqing");
            }
            pingYinCityVo.setPingYin(pingyin);
            pingYinCityVo.setCityName(cityResponse.getCityName());
            pingYinCityVo.setCityNickName(cityResponse.getCityNickName());

            String letter = pingyin;

            // The letter comes from the prior pinyin when set, else the first pinyin character
            // upper-cased (for example "beijing" gives "B"), else the empty pinyin itself.
            if (!TextUtils.isEmpty(pingYinCityVo.getPriorPingYin())) {
                letter = pingYinCityVo.getPriorPingYin().substring(0, 1).toUpperCase();
                pingYinCityVo.setLetter(letter);
            } else if (!TextUtils.isEmpty(pingyin)) {
                letter = pingyin.substring(0, 1).toUpperCase();
                pingYinCityVo.setLetter(letter);
            } else {
                letter = pingyin;
                pingYinCityVo.setLetter(letter);
            }
            dataList.add(pingYinCityVo);
        }

        // Sorted before being shown so the index letters come out grouped in comparator order.
        Collections.sort(dataList, pinyinComparator);
        cityAdapter.replaceAll(dataList);
        // Shows the empty view when no cities were delivered.
        emptyHelper.checkEmpty(dataList);
    }

    /**
     * Bound to the activity lifecycle. Only success is handled, so after a failure hotCities stays
     * null and the grid shows at most the located city.
     */
    private void loadHotCities() {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .hotOpenCityList().compose(Transform.applyCommonTransform()).compose(bindLifecycle()).subscribe(new NetSubscriber<List<CityItem>>() {
            @Override
            public void onSuccess(KKHttpResult<List<CityItem>> t) {
                hotCities = t.getData();
                showHotCities();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.release();
        }
    }

    /**
     * Retry for the empty list: hides the empty view and restarts location, which reloads the city
     * list.
     */
    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            emptyHelper.hide();
            startLocating();
        }
    };

    /**
     * Shared-preferences key under which the history list is stored as JSON.
     */
    private static final String CACHE_KEY = "ActSelectCityHistory";

    /**
     * Parses the stored JSON, defaulting to an empty string when nothing is saved; the result may
     * be null, which initData handles.
     */
    private List<CityItem> loadHistory() {
        String cacheJson = AbSharedUtil.getString(CACHE_KEY, "");
        List<CityItem> history = (List<CityItem>) AbJsonParseUtils.fromJson(cacheJson, new TypeToken<List<CityItem>>() {
        }.getType());
        return history;
    }

    /**
     * Moves the pick to the front with a cap of five. Example: [A,B,C,D,E] plus F drops E and
     * gives [F,A,B,C,D]; picking C instead removes C first, leaving four, giving [C,A,B,D,E]. The
     * history adapter is not refreshed, since the screen closes right after.
     */
    private void saveHistory(String cityName, int cityId) {
        if (historyCities == null) historyCities = new ArrayList<>();
        for (CityItem cityItem : historyCities) {
            if (cityItem.getCityId() == cityId) {
                // Breaking straight after the removal ends the for-each loop before it can touch
                // the changed list again.
                historyCities.remove(cityItem);
                break;
            }
        }
        // At this point the list never holds the picked id, so dropping the oldest entry keeps it
        // at five after the insert.
        if (historyCities.size() >= 5)
            historyCities.remove(historyCities.size() - 1);
        CityItem item = new CityItem();
        item.setCityName(cityName);
        item.setCityId(cityId);
        historyCities.add(0, item);
        AbSharedUtil.putString(CACHE_KEY, AbJsonParseUtils.toJson(historyCities));
    }

    /**
     * Persists an empty JSON list and hides the section; the history adapter keeps its rows but is
     * no longer visible.
     */
    private void clearHistory() {
        historyCities = new ArrayList<>();
        AbSharedUtil.putString(CACHE_KEY, AbJsonParseUtils.toJson(historyCities));
        historyLayout.setVisibility(View.GONE);
    }
}
