/*
 * Splash screen shown at launch. initData reads the stored city, starts location updates and asks
 * the server for the user's rights and the splash ad. On the first launch it hands off to the
 * guide activity and finishes; on later launches it shows the ad cached by an earlier launch and
 * starts a countdown. All network replies and the countdown ticks arrive through the shared
 * handler in handleMessage, which stores rights, city name and the newest ad. A tick at zero, the
 * ad image or the countdown button opens HomeIndexActivity. Location fixes are saved to
 * preferences and trigger the open-city request.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageRights;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.database.SplashAdvBean;
import com.kakao.topbroker.database.SplashDao;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.location.LocationManager;
import com.kakao.topbroker.location.TopLocation;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CityList;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import com.kakao.topbroker.activity.ActivityGuide;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;

/**
 * 开始页面
 *
 */
public class MainActivity extends BaseNewActivity implements LocationManager.KKLocationListener {

    /**
     * What value for the countdown tick message, which handleMessage tells apart from the network
     * result ids.
     */
    private static final int MSG_TIME_COUNTDOWN = 1001;
    public final static String EXTRA_MAIN_ADV="MainAdv";//广告位额外传值
    public final static String keyMainAdv="keyMainKey";
    /**
     * Extra key under which the tapped ad bean is passed to HomeIndexActivity.
     */
    public final static String keyMainItem="MainAdvItem";
    private TextView tv_countdown;//显示倒计时的秒数
    private RelativeLayout rl_countdown;
    private LocationManager locationManager = null;
    private CityList cityItems;
    private ImageView iv_ads_splash;//广告图片

    /**
     * The ad loaded from SplashDao in initData. It stays null when nothing is stored, which hides
     * the countdown and makes a tap on the ad image do nothing.
     */
    private SplashAdvBean mAvdItem;//广告位实体bean
    private String mPicToValue;//跳转的内容的值
    private String mKid;//上传用的唯一标识
    private int mPicToType;//跳转类型
    private String mPicurl;//广告图的url
    /**
     * Seconds left on the splash. It stays 0 when no ad is cached, so the first tick opens the
     * home screen at once.
     */
    private int mCountdown=0;//跳页面的倒数时间（开屏页广告停靠时间）
    private boolean mIsFirstGuide=false;   //是否第一次进入引导页
    private String mCityId="";        //城市id
    private String mCityName="";      //城市名称

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_welcome);

    }

    @Override
    protected void initView() {
        iv_ads_splash= (ImageView) findViewById(R.id.iv_ads_splash);
        tv_countdown = (TextView) findViewById(R.id.tv_countdown);
        rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
    }

    @Override
    protected void initData() {
        // Must run before getSplashAdv, which sends mCityId as its cityid parameter.
        getLocalCityInfo();
        // Defaults to true, so a fresh install always sees the guide first.
        mIsFirstGuide= SharedPreferencesUtils.getInstance().getBoolValue("isfirst_guide",true);
        locationManager = new LocationManager(this, this);
        locationManager.activate(true);
        // Rights and ad requests are sent even when the guide branch below finishes this activity;
        // their replies only update local storage.
        getRights();
        getSplashAdv();
        if (mIsFirstGuide) {
            // The flag is cleared before the guide starts, so every later launch takes the splash
            // path.
            SharedPreferencesUtils.getInstance().putBoolValue("isfirst_guide",false);
            startActivity(new Intent(getApplicationContext(), ActivityGuide.class));
            finish();
        }
        else{
            // The ad shown is the one saved by an earlier launch; the ad requested above is only
            // stored for the next launch.
            mAvdItem= SplashDao.getInstance(context).getSplashInfo();
            if (mAvdItem!=null){
                mCountdown=mAvdItem.getF_StaySecs();
                tv_countdown.setText(""+mCountdown);
                mPicToValue=mAvdItem.getToUrlValue();
                mPicToType=mAvdItem.getToUrlType();
                mPicurl=mAvdItem.getF_ImageUrl();
                mKid=mAvdItem.getKid();
                if (!StringUtil.isNullOrEmpty(mPicurl)){
                    ImageLoaderUtil.loadImageWithDefault(mPicurl,iv_ads_splash,null);
                }
            }else{
                rl_countdown.setVisibility(View.GONE);
            }
            // First tick comes after 600 ms, then one per second. With StaySecs 3, ticks show 3,
            // 2, 1 and 0, and home opens about 3.6 s after start. With no ad it opens at 600 ms.
            handler.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN,600);

        }
    }

    /**
     * 从sp中获取本地城市信息
     */
    private void getLocalCityInfo() {
        // Precedence: a city the user selected, else the logged-in user's city, else the city last
        // stored from location.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag()) {
                mCityId = UserCache.getInstance().getUser().getF_CityKid();
                mCityName = UserCache.getInstance().getUser().getF_CityName();
            } else {
                mCityId = PreferencesUtil.getInstance(context).getCityIdConf();
                mCityName = PreferencesUtil.getInstance(context).getCityNameConf();
            }
        } else {
            mCityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
            mCityName = PreferencesUtil.getInstance(context).getSelectCityNameConf();
        }
    }

    @Override
    protected void setListener() {
        iv_ads_splash.setOnClickListener(this);
        rl_countdown.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // For countdown ticks msg.obj is not a result, so the countdown branch never reads this
        // value.
        KResponseResult result=(KResponseResult)msg.obj;
        if (msg.what==R.id.tb_get_rights){
            // Rights are persisted only on result code 0; other codes leave the stored rights
            // untouched.
            if (result.getCode()==0){
                List<PageRights> pageRightsList= (List<PageRights>) result.getData();
                RightDao.persist(pageRightsList);
            }
        }
        else if (msg.what==R.id.tb_get_open_city){
            if (result.getCode()==0){
                cityItems= (CityList) result.getData();
                // Only the name is saved, overwriting the name stored by onLocationChanged.
                if (cityItems!=null&&!StringUtil.isNull(cityItems.getNCityName())){
                    PreferencesUtil.getInstance(this).setCityNameConf(cityItems.getNCityName());
                }
            }
        }
        else if (msg.what==MSG_TIME_COUNTDOWN){
            tv_countdown.setText(""+mCountdown);
            // The zero check happens before the decrement, so 0 is displayed for a moment before
            // navigating.
            if (mCountdown==0){
                startActivity(new Intent(getApplicationContext(), HomeIndexActivity.class));
                finish();
            }else{
                // Each tick schedules the next one only while time remains.
                handler.sendEmptyMessageDelayed(MSG_TIME_COUNTDOWN,1000);
            }
            // After navigation this leaves -1, but no further tick is scheduled.
            mCountdown--;
        }
        else if (msg.what== R.id.kk_splash_adv){//请求广告图片
            // The countdown text becomes visible whatever the result, though its container may
            // still be GONE from initData.
            tv_countdown.setVisibility(View.VISIBLE);
            if (result==null||result.getCode()!=0){
                return false;
            }else {
                List<SplashAdvBean> list= (List<SplashAdvBean>) result.getData();
                if(list==null||list.size()==0){
                    // An empty ad list clears the cache, so the next launch shows no ad and skips
                    // the countdown.
                    SplashDao.getInstance(context).deleteSplashAdv();
                }else {
                    // Only the first ad in the list is kept.
                    SplashAdvBean item=list.get(0);

                    if (item!=null) {

                        SplashDao.getInstance(context).saveSplashAdv(item);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Tapping the ad works only when a cached ad exists. The bean goes to HomeIndexActivity
        // under keyMainItem. The countdown is stopped here only for jump types 1–6 and 8; for
        // other types onDestroy removes the pending tick.
        if (v.getId()== R.id.iv_ads_splash){
            if (mAvdItem!=null){
                Intent intent=new Intent();
                intent.putExtra(keyMainItem,mAvdItem);
                if (mPicToType>0&&mPicToType<=8&&mPicToType!=7){
                    if (handler.hasMessages(MSG_TIME_COUNTDOWN)){
                        handler.removeMessages(MSG_TIME_COUNTDOWN);
                    }
                }
                intent.setClass(context, HomeIndexActivity.class);
                startActivity(intent);
                // Reports the tap using the cached ad's mKid before this activity closes.
                getAddAdAction();
                finish();
            }
        }

        else if (v.getId()== R.id.rl_countdown){
            // Skip button: the pending tick is removed first so it cannot open the home screen a
            // second time.
            if (handler.hasMessages(MSG_TIME_COUNTDOWN)){
                handler.removeMessages(MSG_TIME_COUNTDOWN);
            }
            startActivity(new Intent(getApplicationContext(), HomeIndexActivity.class));
            finish();
        }
    }

    /**
     * 获取城市信息
     */
    public void getCityInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("PageIndex", "1");
        // Missing stored location sends empty latitude and longitude instead of leaving the keys
        // out.
        if (LocationHelper.restoreLocationAddress() != null) {
            params.put("Latitude", "" + LocationHelper.restoreLocationAddress().getLatitude());
            params.put("Longitude", "" + LocationHelper.restoreLocationAddress().getLongitude());
        } else {
            params.put("Latitude", "");
            params.put("Longitude", "");
        }
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        // The reply comes back to handleMessage under tb_get_open_city and is parsed as a
        // CityList.
        HttpNewUtils httpUtils = new HttpNewUtils(
                context,
                params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getOpenCityList,
                R.id.tb_get_open_city,
                handler,
                new TypeToken<KResponseResult<CityList>>() {
                }.getType()
        );
        httpUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(
                httpUtils, params,
                context);
        httpProxy.httpRequest();
    }

    /**
     * 获取用户对应权限
     */
    public void getRights(){
        // Sent with empty parameters; the reply is parsed as a list of PageRights and stored in
        // handleMessage.
        RequestParams params=new RequestParams();
        HttpNewUtils httpPostUtils = new HttpNewUtils
                (context, params, AppProfile.getHttpAddress().getBrokerRightUrl(), R.id.tb_get_rights,
                        handler, new TypeToken<KResponseResult<List<PageRights>>>() {
                        }.getType());
        httpPostUtils.setLoading(false);
        httpPostUtils.httpRequest();
    }

    @Override
    protected void onDestroy() {
        // Dropping the tick first stops a late tick from starting HomeIndexActivity after this
        // screen is gone.
        handler.removeMessages(MSG_TIME_COUNTDOWN);
        super.onDestroy();
        if (locationManager != null) {
            // Stops the location updates started in initData.
            locationManager.deactive();
        }
    }

    @Override
    public void onLocationChanged(TopLocation location) {
        if (location != null) {
            try {
                // If the location cannot be turned into JSON, the error is only printed; city id
                // and name are still saved.
                PreferencesUtil.getInstance(this).setAddressLocation(location.toJSONString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PreferencesUtil.getInstance(this).setCityIdConf(location.getCityCode());
            PreferencesUtil.getInstance(this).setCityNameConf(location.getCityName());
            // Every non-null fix sends another open-city request.
            getCityInfo();
        }
    }

    /**
     * 获取开屏广告
     */
    public void getSplashAdv() {
        Map<String, String> params = new HashMap<String, String>();
        // mCityId comes from getLocalCityInfo, which initData calls first.
        params.put("cityid", mCityId);
        params.put("carouselKey", "splash");
        if (LocationHelper.restoreLocationAddress() != null) {
            params.put("latitude", "" + LocationHelper.restoreLocationAddress().getLatitude());
            params.put("longitude", "" + LocationHelper.restoreLocationAddress().getLongitude());
        } else {
            params.put("latitude", "");
            params.put("longitude", "");
        }
        HttpNewUtils httpPostUtils = new
                HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getAdv, R.id.kk_splash_adv, handler,
                new TypeToken<KResponseResult<List<SplashAdvBean>>>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 广告位埋点
     */
    public void getAddAdAction(){
        Map<String, String> params = new HashMap<String, String>();
        // mKid is set in initData from the cached ad, and this call is reached only when that ad
        // exists.
        params.put("adimgKid",""+mKid);
        HttpNewUtils httpPostUtils = new
                HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getAddAdActionLog, R.id.tb_ad_action, handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpPostUtils.setLoading(false);
        httpProxy.httpRequest();
    }

    private void initPush(){
        // Push is set up only for logged-in users.
        if (PreferencesUtil.getInstance(this).getLoginTag()){
            JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
            JPushInterface.init(this);     		// 初始化 JPush
            if(JPushInterface.isPushStopped(getApplicationContext())){
                JPushInterface.resumePush(getApplicationContext());
            }
            String aliasName = "";
            // With flag fixed at "release", the alias is the user's kid with no prefix.
            String flag = "release";
            if (flag.equals("debug")) {
                aliasName = "Beta_" + UserCache.getInstance().getUser().getKid();
            } else if (flag.equals("pre")) {
                aliasName = "Beta_" + UserCache.getInstance().getUser().getKid();
            } else if (flag.equals("demo")) {
                aliasName = "" + UserCache.getInstance().getUser().getKid();
            } else if (flag.equals("release") || flag.equals("slb")) {
                aliasName = "" + UserCache.getInstance().getUser().getKid();
            }
            Set<String> tags = new HashSet<>();
            String tag=PreferencesUtil.getInstance(this).getSelectCityIdConf();
            tags.add(tag);
            // The alias is registered with a null tag set, so the city tag built above is not
            // sent.
            JPushInterface.setAlias(context, aliasName, null);
            LogUtil.e("init" , "i am called");
        }

    }
}
