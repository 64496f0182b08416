/*
 * Lets the user pick a city from a grid of open cities and returns the choice to the caller as an
 * activity result. initData fills the header, shows the current city name and calls getCityInfo,
 * whose GET reply arrives in handleMessage under the tb_get_open_city id and fills the adapter.
 * Tapping a cell puts the city id and name into an Intent, sets RESULT_OK and closes the screen.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CityAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CityItem;
import com.kakao.topbroker.vo.CityList;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ActivityCityChoose extends BaseNewActivity implements AdapterView.OnItemClickListener {


    private HeadTitle headTitle;

    private GridView gridView;

    private CityAdapter cityAdapter;

    private TextView tvCity;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_city_choose);
    }

    /**
     * Only the header is bound here; initData uses headTitle, so it has to run after this method.
     */
    protected void initView() {

        MobclickAgent.onEvent(context, "A_JX_XZCS");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
    }

    protected void initData() {

        headTitle.setTitleTvString(getString(R.string.city_choose_title));
        headTitle.setBackBtnBg(R.drawable.close_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gridView);
        tvCity = (TextView) findViewById(R.id.positionCity);
        // A city the user picked before wins (its stored id is set); without one, a logged-in user
        // sees the city from the cached user, and anyone else sees the stored configured city
        // name.
        String city;
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag()) {
                //已登录
                city = UserCache.getInstance().getUser().getF_CityName();
            } else {
                city = PreferencesUtil.getInstance(context).getCityNameConf();

            }
        } else {
            city = PreferencesUtil.getInstance(context).getSelectCityNameConf();
        }
        tvCity.setText(city);

        cityAdapter = new CityAdapter(ActivityCityChoose.this);
        gridView.setAdapter(cityAdapter);
        gridView.setOnItemClickListener(this);
        getCityInfo();

    }


    public void getCityInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("PageIndex", "1");
        // When a stored location exists its coordinates are sent; otherwise both keys are still
        // sent, as empty strings, so the request always carries Latitude and Longitude.
        if (LocationHelper.restoreLocationAddress() != null) {

            params.put("Latitude", LocationHelper.restoreLocationAddress().getLatitude() + "");

            params.put("Longitude", LocationHelper.restoreLocationAddress().getLongitude() + "");
        } else {
            params.put("Latitude", "");
            params.put("Longitude", "");
        }

        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        // The reply is posted to handler with what = tb_get_open_city and parsed as
        // KResponseResult<CityList>, which is the shape handleMessage casts back to.
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getOpenCityList, R.id.tb_get_open_city, handler, new TypeToken<KResponseResult<CityList>>() {
        }.getType());
        httpUtils.setLoadingStr("加载中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();


    }


    @Override
    protected void setListener() {


    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result;
        switch (msg.what) {


            case R.id.tb_get_open_city:
                result = (KResponseResult<CityList>) msg.obj;
                // Only a non-null result with code 0 refreshes the grid; any other reply leaves
                // the adapter's list unchanged.
                if (result != null && result.getCode() == 0) {
                    CityList cityLit = (CityList) result.getData();
                    cityAdapter.setList(cityLit.getList_city());
                    cityAdapter.notifyDataSetChanged();
                }
                break;


        }


        return false;
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        CityItem item = cityAdapter.getItem(position);
        // The id goes out as a String built from getKid. The name prefers getNCityName and falls
        // back to getF_Name when StringUtil.isNull reports it unset. ActivityCompanyData reads the
        // "cityid" extra back in onActivityResult.
        intent.putExtra("cityid", item.getKid() + "");
        if (StringUtil.isNull(item.getNCityName())) {
            intent.putExtra("cityname", item.getF_Name());
        } else {
            intent.putExtra("cityname", item.getNCityName());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
