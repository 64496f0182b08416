/*
 * Collects the broker's name, city and whether they are a manager, binds that to a company on the
 * server, then reloads and stores the broker detail and closes. initData reads the phone, password
 * and login flag from the intent, requests a login token when not coming from login, and starts
 * locating to fill in the city in advance. The user may pick another city through
 * ActivityCityListSelect, whose answer comes back under request code 1001. submit checks that name
 * and city are set, bindCompany posts the data, and only its success triggers loadBrokerDetail,
 * which saves the detail, notifies the home screen and finishes.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.common.bean.get.LoginInfoBean;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.StringUtil;
import com.kakao.common.location.DefaultLocationCallBack;
import com.kakao.common.location.LocationCityHelper;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.BindCompanyBean;
import com.kakao.topbroker.control.main.activity.ActivityCityListSelect;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CityItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ActivityCompleteInfo extends UpImgActivity {

    public CustomDialog.Builder dialogBuilder;

    HeadTitle headTitle;
    Button submitButton;
    EditText nameEdit;
    private RadioButton managerRadio;
    RelativeLayout cityLayout;
    TextView cityNameText;

    // Also set by the generated ActivityCompleteInfo$$ViewBinder; this screen looks its own views up.
    RadioButton rbHasCode, rbNoCode;
    RadioGroup rgHasCode;
    EditText etCode;
    TextView tvCodeDesc;
    RelativeLayout rlCode, rlUploadCard;
    ImageView ivMoreCity, ivUploadImg, ivCard;
    LinearLayout llCard;

    /**
     * cityName and cityId are set by the location callback or by the city picker result; an empty
     * cityId blocks submit.
     */
    private String cityName;
    private String cityId;
    private String brokerName;
    private String phone;
    private String password;

    /**
     * Released and nulled in onDestroy.
     */
    LocationCityHelper cityHelper = new LocationCityHelper();
    /**
     * Read from the "IsFromLogin" extra; when false, initData requests a login token first.
     */
    private boolean fromLogin = false;

    /**
     * Puts the phone, password and login flag under the extra keys that initData reads back.
     */
    public static void start(Activity from, String phone, String password, boolean fromLogin) {
        Intent in = new Intent();
        in.putExtra("Phone", phone);
        in.putExtra("Password", password);
        in.putExtra("IsFromLogin", fromLogin);
        in.setClass(from, ActivityCompleteInfo.class);
        from.startActivity(in);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_complete_info);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.header);
        nameEdit = (EditText) findViewById(R.id.et_name);
        submitButton = (Button) findViewById(R.id.btn_submit);
        managerRadio = (RadioButton) findViewById(R.id.radio_btn_manager);
        cityLayout = (RelativeLayout) findViewById(R.id.rl_choose_city);
        cityNameText = (TextView) findViewById(R.id.tv_city_name);

        headTitle.setTitleTvString(R.string.reset_complete_title);
    }

    @Override
    protected void initData() {
        Intent in = getIntent();
        // Without an intent, phone, password and fromLogin keep their defaults of null, null and
        // false.
        if (in != null) {
            phone = in.getStringExtra("Phone");
            password = in.getStringExtra("Password");
            fromLogin = in.getBooleanExtra("IsFromLogin", false);
        }
        dialogBuilder = new CustomDialog.Builder(activityContext);

        if (!fromLogin) {
            // The request is given the get_oauth_login id and this screen's handler, and
            // handleMessage matches that id.
            requestLoginToken();
        }

        cityHelper.locate(mContext, new DefaultLocationCallBack() {
            @Override
            public void onLocateSuccess(String city, int cityId) {
                super.onLocateSuccess(city, cityId);
                // The numeric id is kept as a string, so 310 becomes "310", the same form the city
                // picker returns.
                ActivityCompleteInfo.this.cityId = cityId + "";
                ActivityCompleteInfo.this.cityName = city;
                cityNameText.setText(cityName);
            }

            @Override
            public void onLocateFail(String city) {
                super.onLocateFail(city);
                // A failed locate clears both values, so submit refuses until the user picks a
                // city from the list.
                ActivityCompleteInfo.this.cityId = "";
                ActivityCompleteInfo.this.cityName = "";
                cityNameText.setText(cityName);
            }

            @Override
            public void onCityList(List<CityItem> list) {
                super.onCityList(list);
            }
        });
    }

    @Override
    protected void initListener() {
        cityLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void handleEvent(BaseResponse response) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the login-token reply is handled: its login info is saved only when the code is 0
        // and the data is non-null, and every path returns false.
        if (msg.what == R.id.get_oauth_login) {
            KResponseResult<LoginInfoBean> result = (KResponseResult<LoginInfoBean>) msg.obj;
            if (result == null) {
                return false;
            }
            if (result.getCode() == 0) {
                LoginInfoBean infoBean = result.getData();
                if (infoBean != null) {
                    AbUserCenter.saveLoginInfo(infoBean);
                }
            }
        }
        return false;

    }

    @Override
    public void onImageUploaded() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.rl_choose_city:
                Intent in = new Intent();
                in.setClass(activityContext, ActivityCityListSelect.class);
                // Request code 1001 is the one onActivityResult checks for the chosen city.
                startActivityForResult(in, 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    // cityId is replaced even if the result carries no name; the label changes
                    // only when the name is not blank.
                    cityId = data.getStringExtra("city_id");
                    cityName = data.getStringExtra("city_name");
                    if (!StringUtil.isBlank(cityName)) {
                        cityNameText.setText(cityName);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards a second call, since the helper is nulled after release.
        if (cityHelper != null) {
            cityHelper.release();
            cityHelper = null;
        }
    }

    private void submit() {
        // The name is trimmed before the emptiness check and kept for bindCompany.
        brokerName = nameEdit.getText().toString().trim();
        if (StringUtil.isNullText(brokerName)) {
            AbToast.show(getString(R.string.bind_warn_empty_name));
            return;
        }
        // cityId is empty or null when locating failed and no city was picked, or when the picker
        // result had no id.
        if (StringUtil.isNullText(cityId)) {
            AbToast.show(getString(R.string.bind_warn_empty_city));
            return;
        }
        bindCompany();
    }

    /*
     * 检查用户登录信息
     */
    private void requestLoginToken() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", phone);
        params.put("password", MD5Util.stringToMD5(password));
        params.put("getLoginToken", "true");
        HttpNewUtils httpNewUtils = new HttpNewUtils(activityContext, params, HttpRequest.HttpMethod.POST,
                ConfigMe.getInstance().oauthSignIn, R.id.get_oauth_login, handler,
                new TypeToken<KResponseResult<LoginInfoBean>>() {
                }.getType());
        httpNewUtils.setShowLoading(true);
        HttpProxy proxy = new HttpProxy(httpNewUtils, params, activityContext);
        proxy.request(params);
    }

    private void bindCompany() {
        BindCompanyBean bindCompanyBean = new BindCompanyBean();
        bindCompanyBean.setBrokerName(brokerName);
        bindCompanyBean.setPhone(phone);
        // Identity is "1" when the manager radio is checked, otherwise "0".
        bindCompanyBean.setIdentity(managerRadio.isChecked() ? "1" : "0");
        // Coordinates come from the last known location and are sent as strings; with no location
        // they stay unset.
        TopLocation location = LocationHelper.getLastLocation();
        if (location != null) {
            bindCompanyBean.setLatitude("" + location.getLatitude());
            bindCompanyBean.setLongitude("" + location.getLongitude());

        }
        bindCompanyBean.setCityId(cityId);
        bindCompanyBean.setCityName(cityName);

        // The bean goes out as JSON; only a successful bind moves on to reloading the broker
        // detail.
        AbRxJavaUtils.subscribeWithTransformer(MineApi.getInstance().bindCompany(AbJsonParseUtils.toJson(bindCompanyBean)), bindToLifecycle(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<Object> httpResult) {
                //重新加载经纪人明细
                loadBrokerDetail();
            }
        });
    }

    private void loadBrokerDetail() {
        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().getBroker(), new NetSubscriber<BrokerDetailBean>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<BrokerDetailBean> httpResult) {
                // A null detail leaves the screen open; otherwise the detail is saved, the account
                // configuration refreshed, code 3002 posted to the home screen and this screen
                // closed.
                BrokerDetailBean brokerDetail = httpResult.getData();
                if (brokerDetail != null) {
                    AbUserCenter.saveBrokerDetail(brokerDetail);
                    Configure.initAccount(mContext);
                    HomeIndexActivity.postCode(3002);
                    ActivityCompleteInfo.this.finish();
                }
            }
        });
    }

    /**
     * This screen takes no picture, so a pick finished here has nothing to upload.
     */
    @Override
    public void uploadPhoto() {
    }
}
