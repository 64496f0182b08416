/*
 * Boots the app in a fixed order. The base library config comes first, then the environment name.
 * That name selects the new API host and also picks the old platform's address from an assets map.
 * Next, a provider supplies the access token and the last stored location for request signing, and
 * the image loader is set up. The parent onCreate runs last. The instance is stored before
 * anything else, so the static getters work for code reached during the rest of startup.
 */
package com.kakao.topbroker.application;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.httpconfigue.baseapimanage.hostlist.ManageApiHostList;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.easemob.chatuidemo.DemoApplication;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.location.TopLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.file.FileUtil;
import com.telnono.main.baseplatform.vo.HttpAddress;

import java.util.Map;

/**
 * 经纪人应用：启动时设好基础库、当前环境和它的地址、新旧两套接口需要的配置和图片加载库，
 * 再由父类初始化聊天；打开的 Activity 记在父类的列表里，exit 时一起关闭。
 */
public class KKApplication extends DemoApplication implements ReactApplication {
    /**
     * 环境和地址的对照表，在 assets 中
     */
    private static final String ADDRESS_FILE = "address.txt";

    /**
     * Assigned at the start of onCreate and null before that; getInstance and getMyInstance both
     * return it.
     */
    private static KKApplication instance;

    /**
     * React Native 页面共用的宿主（TopReactActivityDelegate 由 Application 取得）
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this);

    public static KKApplication getInstance() {
        return instance;
    }

    public static KKApplication getMyInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        // Debug mode comes from the debuggable flag in the application info, and it also picks the
        // build type name passed to the base library.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BaseLibConfig.init(this, debug, debug ? "debug" : "release");

        // 当前环境：切换环境时保存的那个，没有时取设置 app.env，再没有时按构建类型
        String env = AbSharedUtil.getString(AbSharedUtil.SConstant.ENV, "");
        if (TextUtils.isEmpty(env)) {
            env = System.getProperty("app.env", BaseLibConfig.buildType);
        }
        AppProfile.initialize(this);
        // The same env string is reused below for the old platform, so both API stacks point at
        // one environment.
        ManageApiHostList.selectHost(env);

        // 旧版平台的配置（Context、动作表），地址取同一个环境
        com.telnono.main.baseplatform.Application.AppProfile platformProfile =
                new com.telnono.main.baseplatform.Application.AppProfile(this);
        platformProfile.onCreate(this, platformProfile, env);
        HttpAddress platformAddress = readPlatformAddress(env);
        // When the asset is missing, or has no entry for env, setHttpAddress is skipped.
        if (platformAddress != null) {
            com.telnono.main.baseplatform.Application.AppProfile.setHttpAddress(platformAddress);
        }

        // 接口签名要用的登录凭证和位置
        BaseLibConfig.setRequestInfoProvider(new BaseLibConfig.RequestInfoProvider() {
            @Override
            public String getToken() {
                // Read on each call, so a token that changes after login is used by later
                // requests.
                return AbUserCenter.getAccessToken();
            }

            @Override
            public String getGeolocation() {
                // restoreLocation(false) reads a stored location; when there is none, the provider
                // returns an empty string.
                TopLocation location = LocationHelper.restoreLocation(false);
                if (location == null) {
                    return "";
                }
                // The format is latitude then longitude joined by a comma, e.g. "30.25,120.16".
                return location.getLatitude() + "," + location.getLongitude();
            }
        });

        // Uses the library's default configuration, before the parent onCreate.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Called last, so the parent's setup runs after the hosts, addresses, request provider and
        // image loader are configured.
        super.onCreate();
    }

    /**
     * 旧版接口的地址：地址列表中 env 对应的那一项
     */
    private HttpAddress readPlatformAddress(String env) {
        // The asset holds a JSON object keyed by environment name, with one HttpAddress per key.
        // Example: env "release" returns that entry, and an unknown env returns null.
        String json = FileUtil.getAssetsString(this, ADDRESS_FILE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, HttpAddress> addresses = JsonParseUtils.fromJson(json, new TypeToken<Map<String, HttpAddress>>() {
        }.getType());
        // A null parse result also yields null, and the caller then skips setting an address.
        return addresses == null ? null : addresses.get(env);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * 退出应用：关闭全部 Activity
     */
    public void exit() {
        // Delegates to the parent's exitApp.
        exitApp();
    }
}
