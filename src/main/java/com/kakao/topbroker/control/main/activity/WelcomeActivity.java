/*
 * Runs the splash screen: it settles how the app was launched, checks the signing certificate,
 * starts background loads and then either leaves for a push target, the guide or the home page. In
 * handleLaunchIntent, when this is not the task root, a repeated launcher start ends early and a
 * topbroker deep link is re-sent to the activity below in the stack. The countdown reads the
 * advertisement JSON that loadStartAdvertisement saves, so it may show what an earlier run stored.
 * Both the countdown tick and the no-advertisement delay check skipClicked, which clicks and
 * onDestroy set, so the home page is not opened twice.
 */
package com.kakao.topbroker.control.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.component.growingio.GrowingIOUtils;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbDialog;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.google.gson.reflect.TypeToken;
import com.kakao.common.location.DefaultLocationCallBack;
import com.kakao.common.location.LocationCityHelper;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityGuide;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.bean.get.CountryCodeBean;
import com.kakao.topbroker.control.activity.BuriedPointUtil;
import com.kakao.topbroker.control.activity.EventTypeEnum;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.entity.TimeEntity;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.push.PushNotifyService;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.support.help.TimeRunnable;
import com.kakao.topbroker.support.utils.LanguageUtils;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.dorvono.utils.AbSignCheck;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxCallBack;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.control.base.kjbaselib.kjactivity.ISkipActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.StringUtil;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class WelcomeActivity extends CBaseActivity implements Handler.Callback
{
    /**
     * Wraps the countdown label and acts as the skip button; it is hidden when no advertisement is
     * stored.
     */
    private RelativeLayout countdownLayout;
    private TextView countdownTextView;
    private ImageView adsImageView;
    /**
     * Set in startSplashCountdown from the stored JSON and stays null when that yields no
     * advertisement; widgetClick uses it to choose the home launch variant.
     */
    private AdvertisementBean advertisement;
    /**
     * Once true, the countdown and the delayed runnable no longer open the home page, so a click
     * or destroy before they fire wins.
     */
    private boolean skipClicked = false;
    /**
     * Used only to post the countdown runnable; handleMessage returns false, so this callback
     * consumes no messages.
     */
    private Handler handler=new Handler(this);
    /**
     * Sets the content view only if no redirect below ends the launch first.
     */
    @Override
    protected void handleLaunchIntent() {
        // 处理外跳启动的情况
        if (!isTaskRoot()) { // 判断当前activity是不是所在任务栈的根
            Intent launchIntent = getIntent();
            String action = launchIntent.getAction();
            // A launcher MAIN start while the app already has a task ends here instead of showing
            // the splash again.
            if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                onRedundantLaunch();
                return;
            } else if (action != null
                    && action.equals(Intent.ACTION_VIEW)
                    && launchIntent.getDataString() != null
                    && launchIntent.getDataString().startsWith(
                    "topbroker://com.kakao.topbroker")) {
                // 跳转启动项
                Stack<ISkipActivity> aStacks = KJActivityManager.getActivityStack();
                // Takes the second entry from the top of the managed stack. For example, with 3
                // entries it reads index 1; with fewer than 2 entries the deep link is not
                // forwarded and the splash is shown.
                Activity previousActivity = null;
                if (aStacks.size() >= 2) {
                    previousActivity = (Activity) aStacks.get(aStacks.size() - 2);
                }
                if (previousActivity != null) {
                    // The same deep-link URI goes to a new instance of that activity's class in a
                    // new task, and this redundant launch is then ended.
                    Intent intent2 = new Intent();
                    intent2.setClass(WelcomeActivity.this, previousActivity.getClass());
                    intent2.setData(Uri.parse(launchIntent.getDataString()));
                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    onRedundantLaunch();
                    return;
                }
            }
        }
        // Reached when this is the task root or when no redirect applied.
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void bindViews()
    {
        countdownLayout=findView(R.id.rl_countdown);
        countdownTextView=findView(R.id.tv_countdown);
        adsImageView=findView(R.id.iv_ads_splash);
    }

    @Override
    public Boolean isSwipeBackEnabled()
    {
        return false;
    }

    /**
     * The permission request is not waited on: onGranted is empty and the rest of the setup runs
     * at once, so features must cope with denied permissions.
     */
    @Override
    protected void requestPermissionsAndInit() {
        // When the signature check fails, only the confirm dialog is shown, its callback finishes
        // the activity, and none of the setup below runs.
        if (!checkAppSignature()) {
            // 签名不正确 暂时为盗版应用
            AbDialog.showConfirm(this, "此应用为盗版，无法使用", new AbDialog.DialogCallback() {
                @Override
                public void onResult(int position) {
                    finish();
                }
            });
            return;
        }
        // 权限使用动态请求
        AbRxPermission.request(WelcomeActivity.this, new RxCallBack() {
            @Override
            public void onDenied() {
                AbToast.show("禁止权限将导致部分功能无法使用!");
            }

            @Override
            public void onNeverAskAgain(Activity activity, String message) {
                AbToast.show("禁止权限将导致部分功能无法使用!");
            }
            @Override
            public void onGranted() {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);

        // 初始化语言环境
        LanguageUtils.initLanguage(this);
        //初始化启动页数据
        HomeCacheUtils.getInstance().refreshAll();
        loadStartAdvertisement();
        locateCity();
        loadCountryCodes();
        //初始化类型数据
        AbTypeUtils.getInstance().loadDictionaries(this);
        // Account setup needs a logged-in user and is skipped otherwise.
        if (AbUserCenter.isLoggedIn())
        {
            //用户登录后才初始化
            Configure.initAccount(this);
        }
        //执行延时初始化内容
        scheduleDelayInit();
        //记录访问app事件
        BuriedPointUtil.reportEvent(this, EventTypeEnum.USER_VISIT_APP_EVENT);
        //启动倒计时
        startSplashCountdown();
    }

    @Override
    protected void setClickListeners()
    {
        adsImageView.setOnClickListener(this);
        countdownLayout.setOnClickListener(this);
    }
    /**
     * 加载地址定位城市数据
     */
    public void locateCity() {
        // Always stores the located city id, but seeds the selected city only when none is chosen
        // yet and the id is positive. For example, a first run with nothing selected and located
        // id 12 sets the name and the code "12"; a later run keeps the user's choice.
        new LocationCityHelper().startLocation(mContext, true, new DefaultLocationCallBack() {
            @Override
            public void onLocated(String cityName, int cityId) {
                super.onLocated(cityName, cityId);
                PreferencesUtil.getInstanceWithDefaultContext().setGpsLocationCity(cityId);
                if (TextUtils.isEmpty(PreferencesUtil.getInstanceWithDefaultContext().getSelectCityNameCode()) && cityId > 0)
                {
                    PreferencesUtil.getInstanceWithDefaultContext().setSelectCityNameCode(cityName);
                    PreferencesUtil.getInstanceWithDefaultContext().setSelectCityCode("" + cityId);
                }
            }

            @Override
            public void onLocationFailed(String s) {
                super.onLocationFailed(s);
            }
        });
    }

    /**
     * 加载启动页
     */
    public void loadStartAdvertisement() {
        // Keeps only the first advertisement, as JSON; an empty list stores an empty string, so
        // the next countdown finds no advertisement.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getStartAdvTisement(), new NetSubscriber<List<AdvertisementBean>>(null) {
            @Override
            public void onSuccess(KKHttpResult<List<AdvertisementBean>> result) {
                List<AdvertisementBean> data = result.getData();
                if(AbPreconditions.isNotEmpty(data)) {
                    AdvertisementBean advertisementBean = data.get(0);
                    AbSharedUtil.putString(AbSharedUtil.SConstant.START_ADVERTISEMENT, AbJsonParseUtils.toJson(advertisementBean));
                } else {
                    AbSharedUtil.putString(AbSharedUtil.SConstant.START_ADVERTISEMENT, "");
                }
            }
        });
    }

    /**
     * 获取国家区号代码列表
     */
    public void loadCountryCodes() {
        // An empty or missing list leaves the previously saved country codes unchanged.
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getCountryCode(), new NetSubscriber<List<CountryCodeBean>>(null) {
            @Override
            public void onSuccess(KKHttpResult<List<CountryCodeBean>> httpResult) {
                List<CountryCodeBean> countryCodeBeans = httpResult.getData();
                if(AbPreconditions.isNotEmpty(countryCodeBeans)) {
                    PreferencesUtil.getInstanceWithDefaultContext().setCountryCode(JsonParseUtils.toJson(countryCodeBeans));
                }
            }
        });
    }

    /**
     * 处理透传消息的启动栏
     */
    private boolean handlePushIntent() {
        // Prefers the data URI string and falls back to the "JMessageExtra" extra. Either is
        // parsed as JSON and its "n_extras" field is passed on; a value that is not JSON, or has
        // no such field, returns false and the normal splash continues.
        String params = null;
        if (getIntent().getData() != null) {
            params = getIntent().getData().toString();
        }

        if (TextUtils.isEmpty(params)) {
            if (getIntent().getExtras() != null) {
                params = getIntent().getExtras().getString("JMessageExtra");
            }
        }

        if (TextUtils.isEmpty(params)) {
            return false;
        }

        try {
            JSONObject objParams = new JSONObject(params);
            return PushNotifyService.showMessage(this, PushNotifyService.parseMessage(objParams.getString("n_extras")));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置广告广告页
     */
    public void startSplashCountdown() {
        // A handled push message replaces the splash completely, so neither the guide nor the home
        // page is opened.
        if (handlePushIntent()) {
            finish();
            return;
        }
        // Until the guide has been shown, the guide opens instead of the advertisement or the home
        // page.
        if (!AbSharedUtil.getBoolean(AbSharedUtil.SConstant.HAS_SHOWN_GUIDE, false)) {
            //第一次启动显示引导页
            startActivity(new Intent(getApplicationContext(), ActivityGuide.class));
            finish();
        } else {
            //json 解析
            advertisement = AbJsonParseUtils.fromJson(AbSharedUtil.getString(AbSharedUtil.SConstant.START_ADVERTISEMENT, ""), new TypeToken<AdvertisementBean>() {
            }.getType());
            // keepSeconds sets the countdown length; 0 is used when no advertisement is stored.
            int countdownSecond = advertisement != null ? advertisement.getKeepSeconds() : 0;
            if (advertisement != null) {
                countdownTextView.setText(countdownSecond + "");
                String picUrl = advertisement.getPicUrl();
                if (!StringUtil.isEmpty(picUrl)) {
                    // The ad picture is loaded only when a URL is present, so the image view can
                    // stay empty while the countdown still runs.
                    Glide.with(this).load(picUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop()
                            .into(adsImageView);
                }
                //启动开屏广告倒计时
                final TimeRunnable timeRunnable = new TimeRunnable(new TimeEntity(advertisement.getKeepSeconds()),
                        handler, new TimeRunnable.TimeCallback() {
                    @Override
                    public void onTick(int time, String busId) {
                        countdownTextView.setText(time + "");
                        if (time == 0 && !skipClicked) {
                            HomeIndexActivity.launch(WelcomeActivity.this);
                            finish();
                        }
                    }
                });
                handler.post(timeRunnable);
            }
            else {
                // With no advertisement the skip button is hidden and the home page opens after
                // 1500 ms, unless a click or onDestroy has already set skipClicked.
                countdownLayout.setVisibility(View.GONE);
                //延时进入首页
                countdownLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!skipClicked) {
                            HomeIndexActivity.launch(WelcomeActivity.this);
                            finish();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * skipClicked is set first so a tick still pending cannot also open the home page. Tapping the
     * ad passes the advertisement on when one was parsed, tapping the countdown opens the plain
     * home page, and any click finishes the splash.
     */
    @Override
    public void widgetClick(View view)
    {
        super.widgetClick(view);
        skipClicked = true;
        if (view == adsImageView) {
            if (advertisement == null) {
                HomeIndexActivity.launch(this);
            } else {
                HomeIndexActivity.launchWithAdvertisement(this, advertisement);
            }
        } else if (view == countdownLayout) {
            HomeIndexActivity.launch(this);
        }
        finish();
    }

    /**
     * 延时加载内容
     */
    private void scheduleDelayInit() {
        // 开辟线程延时初始化一些必须的内容
        HXThreadPoolManager.getInstance().scheduleOnUi(new Runnable() {
            @Override
            public void run() {
                if (AbUserCenter.isLoggedIn()) {
                    initGrowingIO();
                }
                onDelayInit();
                AbLazyLogger.log("delayInit");
            }
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Empty hook called from the delayed init; subclasses can add deferred work here.
     */
    public void onDelayInit() {
    }

    /**
     * Returning false lets every message fall through to default handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy()
    {
        // Set before super so that runnables still queued cannot open the home page from a
        // destroyed splash.
        skipClicked = true;
        super.onDestroy();
    }

    /**
     * 初始化GIO自定义变量
     */
    public void initGrowingIO() {
        GrowingIOUtils.setUserTrackInfo();
    }
    /**
     * 签名校验
     */
    public boolean checkAppSignature() {
        boolean flag = true;
        AbSignCheck abSignCheck;
        abSignCheck = new AbSignCheck(this, "DD:BC:F3:E9:A3:26:58:AF:66:7E:73:51:43:04:76:65:2D:8C:24:7E");
        flag = abSignCheck.check();
        if(!flag){
            abSignCheck = new AbSignCheck(this, "15:34:18:93:04:34:5D:FA:88:4A:50:36:B5:F4:2E:FA:40:88:7C:24");
            flag = abSignCheck.check();
        }
        return flag;
    }
}
