/*
 * Lets the user pick their city, either from a server-loaded alphabetical list or from the
 * device-located current city, then saves it. initData starts location and the list request. The
 * location callback fills currentCity, currentCityId and locationStatus, while fillCityList fills
 * cityIdMap and the adapter. A tap on a list row or on the located city goes through
 * saveSelectedCity, which updates the broker on the server. Only when that succeeds does it cache
 * the choice, broadcast it through setResultCity and finish with RESULT_OK. When mustSelect is
 * set, the back key, swipe-back and the header back icon cannot leave without a saved choice.
 */
package com.kakao.topbroker.control.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.common.support.view.ClearableEditTextWithIcon;
import com.common.support.view.citylist.PinnedSectionListView;
import com.common.support.view.citylist.SideBar;
import com.common.support.view.citylist.SortAdapter;
import com.common.support.view.citylist.SortModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.location.DefaultLocationCallBack;
import com.kakao.common.location.LocationCityHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.kakao.topbroker.vo.CityBean;
import com.kakao.topbroker.vo.CityItem;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市选择列表
 */
public class ActivityCityListSelect extends CBaseActivity {

    private ImageView searchIcon;
    private ClearableEditTextWithIcon searchEdit;
    private ImageView clearIcon;
    private TextView currentCityView, locationHintView;
    private PinnedSectionListView cityListView;

    private TextView letterDialogView;
    private SideBar sideBar;
    private SortAdapter sortAdapter;

    /**
     * Maps each city name shown in the list to its region id and is rebuilt by fillCityList; the
     * list click looks up the id here by the row's name.
     */
    private Map<String, Integer> cityIdMap;
    /**
     * Set to 2 after a usable location fix and 3 after location fails; any other value, including
     * the initial 0, makes a tap on the current-city view do nothing.
     */
    public int locationStatus;
    /**
     * Assigned from the "mustSelect" extra inside isSwipeBackEnabled, and handleBack reads
     * whatever value it holds at that point.
     */
    private boolean mustSelect;

    /**
     * Replaced by onLocationSuccess; widgetClick reads this pair only when locationStatus is 2,
     * which is set in that same callback.
     */
    private String currentCity = BaseLibConfig.getString(R.string.sys_default_city);
    private int currentCityId = 112;

    /**
     * Started by locateCity and released in onDestroy.
     */
    LocationCityHelper locationHelper = new LocationCityHelper();

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivityCityListSelect.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing true blocks the back key, swipe-back and the header back icon until a city has been
     * saved.
     */
    public static void startWithMustSelect(Activity activity, int requestCode, boolean mustSelect) {
        Intent intent = new Intent(activity, ActivityCityListSelect.class);
        intent.putExtra("mustSelect", mustSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this);
        headerBar = headerBar.setTitle(R.string.choose_city_hint);
        // The header back icon goes through handleBack, so the mustSelect rule applies to it as
        // well as to the back key.
        headerBar.setLineVisibility(View.GONE).setLeftVisible(true).setLeftIcon(R.drawable.common_back_btn_blue, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                handleBack();
            }
        });
    }

    @Override
    public Boolean isSwipeBackEnabled() {
        // The extra defaults to false, so a plain start call leaves swipe-back enabled.
        if (getIntent() != null) {
            mustSelect = getIntent().getBooleanExtra("mustSelect", false);
        }
        return !mustSelect;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_city_list_select);
    }

    @Override
    protected void initView() {
        searchIcon = (ImageView) findViewById(R.id.img_search);
        searchEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_search);
        clearIcon = (ImageView) findViewById(R.id.img_clean);
        currentCityView = (TextView) findViewById(R.id.tv_current_city);
        locationHintView = (TextView) findViewById(R.id.tv_desc);
        cityListView = (PinnedSectionListView) findViewById(R.id.sortlist);
        letterDialogView = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
    }

    @Override
    protected void initData() {

        // Starting location here puts the locating text on the current-city view until one of the
        // callbacks replaces it.
        locateCity();

        sideBar.setTextView(letterDialogView);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(String s) {
                // Maps the first character of the touched letter to the first adapter position of
                // that section; -1 means no section matches, and the list stays where it is.
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position);
                }

            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                SortModel model = sortAdapter.getModel(position);
                // Rows of type 0 are not selectable. Any other row is looked up by name in
                // cityIdMap, so a row named A with region id 7 saves (A, 7).
                if (model.getType() == 0) return;

                int cityId = cityIdMap.get(model.getName());
                saveSelectedCity(model.getName(), cityId);

            }
        });

        // The map and adapter are created after the listeners are attached; the listeners only
        // read them on user events, and loadCityList below fills them.
        cityIdMap = new HashMap<>();
        sortAdapter = new SortAdapter(this);
        cityListView.setAdapter(sortAdapter);

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // The left-aligned gravity is applied on every focus change, whether focus is
                // gained or lost.
                searchEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-filters the adapter with the field's full current text.
                sortAdapter.filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Must run after cityIdMap and sortAdapter exist, since fillCityList writes into both.
        loadCityList();
    }

    public void locateCity() {
        currentCityView.setText(R.string.tb_locating);
        locationHelper.startLocation(mContext, new DefaultLocationCallBack() {
            @Override
            public void onCityListLoaded(List<CityItem> cityItems) {
                super.onCityListLoaded(cityItems);
            }

            @Override
            public void onLocationSuccess(String cityName, int cityId) {
                super.onLocationSuccess(cityName, cityId);
                // A fix with an empty name or a non-positive id is ignored. The locating text
                // stays and locationStatus is unchanged, so taps on the view do nothing.
                if (!TextUtils.isEmpty(cityName) && cityId > 0) {
                    currentCityView.setText(cityName);
                    currentCityView.setTextColor(getResources().getColor(R.color.sys_grey));
                    locationStatus = 2;
                    currentCity = cityName;
                    currentCityId = cityId;
                    locationHintView.setTextColor(getResources().getColor(R.color.sys_grey_2));
                    locationHintView.setVisibility(View.VISIBLE);
                    locationHintView.setText(R.string.tb_location_gps);
                }
            }

            @Override
            public void onLocationFailed(String s) {
                super.onLocationFailed(s);
                // The view shows the default city text, but status 3 makes taps on it a no-op, so
                // that text cannot be selected.
                locationStatus = 3;
                currentCityView.setText(R.string.sys_default_city);
                currentCityView.setTextColor(ActivityCityListSelect.this.getResources().getColor(R.color.sys_grey_2));
                locationHintView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initListener() {
        setClickListener(currentCityView, this);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // With mustSelect true the screen only closes through setResultCity after a successful
        // save.
        if (mustSelect) {
            AbToast.show("你需要选择所在城市!");
        } else {
            finish();
        }
    }

    /**
     * 选择城市之后通知并返回结果
     *
     * @param cityName
     * @param cityId
     */
    public void setResultCity(String cityName, int cityId) {
        // Watchers receive cmd 2999 carrying a CityItem before the result intent is set and the
        // screen finishes.
        BaseResponse baseResponse = new BaseResponse();
        CityItem cityItem = new CityItem();
        cityItem.setCityName(cityName);
        cityItem.setCityId(cityId);
        baseResponse.setData(cityItem);
        baseResponse.setCmd(2999);
        TViewWatcher.getInstance().notifyWatchers(baseResponse);

        Intent data = new Intent();
        // The id is sent as a string, so id 7 becomes "7".
        data.putExtra("city_id", "" + cityId);
        data.putExtra("city_name", cityName);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v == currentCityView) {
            if (locationStatus == 3) {
                // 定位失败
                return;
            } else if (locationStatus == 2) {
                // 定位成功
                saveSelectedCity(currentCity, currentCityId);

            }

        }
    }

    private void loadCityList() {
        HashMap<String, Object> param = new HashMap<>();
        // The request is bound to the activity lifecycle and shows netWorkLoading while it runs.
        AbRxJavaUtils.subscribeWithTransformer(MineApi.getInstance().getCityList(param), bindToLifecycle(), new NetSubscriber<List<CityBean>>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<List<CityBean>> response) {
                List<CityBean> data = response.getData();
                // A null or empty list leaves the adapter and cityIdMap as they were.
                if (data == null || data.size() == 0) {
                    return;
                }

                fillCityList(data);

            }
        });
    }

    private void fillCityList(List<CityBean> list) {
        int size = list.size();
        // Clearing first stops ids from an earlier list from staying in the map.
        cityIdMap.clear();
        String[] cities = new String[size];
        // Trace: [{A,1},{B,2}] gives cities [A,B] and the map {A to 1, B to 2}. A repeated name
        // appears twice in the array, but the map keeps only the later id.
        for (int i = 0; i < size; i++) {
            CityBean city = list.get(i);
            cities[i] = city.getRegionName();
            cityIdMap.put(city.getRegionName(), city.getRegionId());
        }
        sortAdapter.setData(cities);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (locationHelper != null) {
            // Releases the location helper started in locateCity.
            locationHelper.destroy();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void saveSelectedCity(final String city, final int cityId) {
        // The update callback only sets cityId on the UpdateBroker before it is sent.
        UpdateBrokerUtils.getInstance().updateBrokerInfo(netWorkLoading, new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void setUpdateInfo(UpdateBroker updateBroker) {
                updateBroker.setCityId(cityId);
            }
        }, new ACallBack() {
            // On failure nothing is cached and the screen stays open, so the user can pick again.
            @Override
            public void onFailed(String text) {
            }

            @Override
            public void onSuccess() {

                // After the server accepts the change, the cached broker detail gets the new id
                // and name and is saved, and a broker update is posted. Preferences then store the
                // name and the id as a string.
                BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
                brokerDetailBean.setCityId(cityId);
                brokerDetailBean.setCityName(city);
                AbUserCenter.saveBrokerDetail(brokerDetailBean);
                AbUserCenter.postBrokerUpdate(true);

                PreferencesUtil.getInstanceWithDefaultContext().setSelectCityNameCode(city);
                PreferencesUtil.getInstanceWithDefaultContext().setSelectCityCode("" + cityId);

                // Broadcasting, setting the result and finishing happen only on this success path.
                setResultCity(city, cityId);
            }
        });

    }


}
