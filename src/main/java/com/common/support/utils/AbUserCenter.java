/*
 * Keeps the logged-in user's session in shared preferences, plus an in-memory copy of the broker.
 * Tokens and login info are Base64-encoded on write and decoded on read. saveLoginInfo stores them
 * after login. saveBrokerDetail stores the broker JSON and sets login_tag. fetchBrokerDetail loads
 * the broker from the server, saves it and posts an update event. getBrokerDetail parses the
 * stored JSON again whenever needReload is set or nothing is cached. logout clears the tag, the
 * tokens and the selected city, so the city getters fall back to the broker's city and then to a
 * default.
 */
package com.common.support.utils;

import android.text.TextUtils;

import com.common.bean.get.LoginInfoBean;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.control.main.utils.HomeModuleHelper;
import com.kakao.topbroker.http.apiInterface.UserApiManager;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbEncryptUtils;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心
 */
public class AbUserCenter {
    /**
     * Starts true, so the first getBrokerDetail parses the stored JSON; saveBrokerDetail sets it
     * again and getBrokerDetail clears it after parsing.
     */
    private static boolean needReload = true;
    /**
     * Written by saveLoginInfo and logout; not read anywhere in this class.
     */
    private static boolean sessionValid = true;
    /**
     * Replaced by saveBrokerDetail and by each parse in getBrokerDetail, and set to null by
     * logout.
     */
    private static BrokerDetailBean currentBroker;

    public static void setNeedReload(boolean needReload) {
        AbUserCenter.needReload = needReload;
    }

    public static void setSessionValid(boolean sessionValid) {
        AbUserCenter.sessionValid = sessionValid;
    }

    /**
     * 获取accessToken
     */
    public static String getAccessToken() {
        // Stored value is Base64-decoded; a null or empty result is returned as "", and the three
        // token getters below follow the same pattern.
        String tmp = AbEncryptUtils.decodeBase64(AbSharedUtil.getString("access_token", ""));
        if (!TextUtils.isEmpty(tmp)) {
            return tmp;
        } else {
            return "";
        }
    }

    /**
     * 设置accessToken
     */
    public static void setAccessToken(String accessToken) {
        // Encoded before storage, matching the decode in getAccessToken.
        AbSharedUtil.putString("access_token", AbEncryptUtils.encodeBase64(accessToken));
    }

    /**
     * 获取LoginToken
     */
    public static String getLoginToken() {
        String loginToken = AbEncryptUtils.decodeBase64(AbSharedUtil.getString("login_token", ""));
        if (!TextUtils.isEmpty(loginToken)) {
            return loginToken;
        } else {
            return "";
        }
    }

    /**
     * 设置LoginToken
     */
    public static void setLoginToken(String loginToken) {
        AbSharedUtil.putString("login_token", AbEncryptUtils.encodeBase64(loginToken));
    }

    /**
     * 获取登录的标记
     */
    public static String getLoginFlag() {
        String loginFlag = AbEncryptUtils.decodeBase64(AbSharedUtil.getString("login_flag", ""));
        if (!TextUtils.isEmpty(loginFlag)) {
            return loginFlag;
        } else {
            return "";
        }
    }

    /**
     * 设置登录标记
     */
    public static void setLoginFlag(String loginFlag) {
        AbSharedUtil.putString("login_flag", AbEncryptUtils.encodeBase64(loginFlag));
    }

    /**
     * 获取userToken
     */
    public static String getUserToken() {
        String userToken = AbEncryptUtils.decodeBase64(AbSharedUtil.getString("user_token", ""));
        if (!TextUtils.isEmpty(userToken)) {
            return userToken;
        } else {
            return "";
        }
    }

    /**
     * 设置userToken
     */
    public static void setUserToken(String userToken) {
        AbSharedUtil.putString("user_token", AbEncryptUtils.encodeBase64(userToken));
    }

    public static void setLoginInfo(String loginInfo) {
        AbSharedUtil.putString("login_info", AbEncryptUtils.encodeBase64(loginInfo));
    }

    /**
     * 登录信息（saveLoginInfo 存下的）；没有时为 null
     */
    public static LoginInfoBean getLoginInfo() {
        // Returns null when nothing decodable is stored; otherwise it parses the JSON written by
        // setLoginInfo.
        String tmp = AbEncryptUtils.decodeBase64(AbSharedUtil.getString("login_info", ""));
        if (TextUtils.isEmpty(tmp)) {
            return null;
        }
        return (LoginInfoBean) AbJsonParseUtils.fromJson(tmp, new TypeToken<LoginInfoBean>() {}.getType());
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo() {
        // Unlike the tokens, the broker JSON is stored as plain text.
        return AbSharedUtil.getString("user_info", "");
    }

    public static void setUserInfo(String userInfo) {
        AbSharedUtil.putString("user_info", userInfo);
    }

    /**
     * 是否有登录
     */
    public static boolean isLoggedIn() {
        // Reads only login_tag, which saveBrokerDetail sets and logout clears; saveLoginInfo alone
        // does not set it.
        return AbSharedUtil.getBoolean("login_tag", false);
    }

    /**
     * 是否有登录标识
     */
    public static void setLoginTag(boolean loginTag) {
        AbSharedUtil.putBoolean("login_tag", loginTag);
    }


    /**
     * 保存登录信息
     */
    public static void saveLoginInfo(LoginInfoBean loginInfo) {
        // loginInfo must be non-null, since its getters are called. The whole object is stored as
        // JSON, and then each token is stored under its own key.
        setSessionValid(true);
        setLoginInfo(AbJsonParseUtils.toJson(loginInfo));
        setAccessToken(loginInfo.getAccessToken());
        setLoginToken(loginInfo.getLoginToken());
        setLoginFlag(loginInfo.getLoginFlag());
        setUserToken(loginInfo.getUserToken());
        // 旧平台的 ak 即 accessToken，此时取得
        AbSharedUtil.putLong("ak_time", System.currentTimeMillis());

        //设置需要解码的标示
        AbSharedUtil.putBoolean("startDataDecode",true);
    }

    /**
     * 保存经纪人信息
     */
    public static void saveBrokerDetail(BrokerDetailBean userInfo) {
        currentBroker = userInfo;
        setNeedReload(true);

        setUserInfo(AbJsonParseUtils.toJson(userInfo));
        AbSharedUtil.putString("last_user_name", userInfo.getBrokerName());
        AbSharedUtil.putString("last_user_pic", userInfo.getPicUrl());
        // Being logged in is marked only after the broker details are stored.
        setLoginTag(true);

        //发布异步请求，激活经纪人
        if (!userInfo.isActiveNimBroker()) {
            activateNimBroker();
        }
    }

    /**
     * 重新加载个人信息
     *
     */
    public static void refreshBrokerDetail() {
        // Same as fetchBrokerDetail, but with no one to notify of the outcome.
        fetchBrokerDetail(null);
    }

    /**
     * 重新加载并且更新缓存
     */
    public static void fetchBrokerDetail(final ACallBack callBack) {
        // When not logged in, no request is made and the callback fails at once with an empty
        // message.
        if (isLoggedIn()) {
            BaseBrokerApiManager.getInstance()
                    .create(IMineApi.class)
                    .getBroker()
                    .compose(Transform.applyCommonTransform())
                    .subscribe(new NetSubscriber<BrokerDetailBean>() {
                        @Override
                        public void onSuccess(KKHttpResult<BrokerDetailBean> result) {
                            BrokerDetailBean broker = result.getData();

                            // A response without data counts as a failure, with the same empty
                            // message as errors.
                            if (broker != null) {
                                saveBrokerDetail(broker);
                                postBrokerUpdate(true);

                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailure("");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The callback is told before super.onError runs.
                            if (callBack != null) {
                                callBack.onFailure("");
                            }

                            super.onError(e);
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onFailure("");
            }
        }
    }

    /**
     * @param needRefreshHomeModules 是否需要刷新首页模块
     */
    public static void postBrokerUpdate(boolean needRefreshHomeModules) {
        // Posts a BaseResponse with event code 219 to the default EventBus for any subscriber
        // registered for it.
        BaseResponse event = new BaseResponse<>();
        event.setEventCode(219);
        EventBus.getDefault().post(event);

        //刷新首页模块
        if (needRefreshHomeModules) {
            HomeModuleHelper.getInstance().requestModules();
        }
    }

    /**
     * 激活NIM经纪人
     */
    private static void activateNimBroker() {
        // Needs both a non-empty access token and login_tag; the token is also sent as the ak
        // parameter.
        if (!TextUtils.isEmpty(getAccessToken()) && isLoggedIn()) {
            //设置请求参数
            Map<String, Object> params = new HashMap<>();
            params.put("source", "NimBroker");
            params.put("appcode", "app_broker");
            params.put("ak", AbUserCenter.getAccessToken());

            AbRxJavaUtils.subscribeOnMain(UserApiManager.getInstance().nimActive(params), new NetSubscriber<Boolean>() {
                @Override
                public void onSuccess(KKHttpResult<Boolean> result) {
                    // Marks whichever broker is cached when the response arrives, which may be a
                    // fresh parse and not the object passed to saveBrokerDetail.
                    if (result.getData() && currentBroker != null) {
                        currentBroker.setActiveNimBroker(true);
                        saveBrokerDetail(currentBroker);
                    }
                }
            });
        }
    }

    /**
     * 获得经纪人信息
     */
    public static BrokerDetailBean getBrokerDetail() {
        // needReload is cleared even if parsing yields null, after which only a null currentBroker
        // causes another parse.
        if (needReload || currentBroker == null) {
            currentBroker = (BrokerDetailBean) AbJsonParseUtils.fromJson(getUserInfo(), new TypeToken<BrokerDetailBean>() {}.getType());
            setNeedReload(false);
        }

        return currentBroker;
    }

    public static String getBrokerId() {
        if (getBrokerDetail() == null) {
            return "";
        }

        return "" + getBrokerDetail().getBrokerId();
    }

    public static boolean isType2Broker() {
        if (getBrokerDetail() == null) {
            return false;
        }
        return getBrokerDetail().getBrokerType() == 2;
    }

    /**
     * 清除用户信息，并不是退出登录信息
     */
    public static void clearUserInfo() {
        // Overwrites the stored values with empty strings, but leaves login_tag and the last user
        // name and picture untouched.
        setUserInfo("");
        setLoginInfo("");
        setAccessToken("");
        setUserToken("");
        setLoginToken("");
        setLoginFlag("");
    }

    /**
     * 退出登录
     */
    public static void logout() {
        setLoginTag(false);
        setSessionValid(false);
        clearUserInfo();
        // Dropping the cache makes the next getBrokerDetail parse the now-empty user_info.
        currentBroker = null;
        // Clearing the selected city makes getCityId and getCityName fall back to the broker's
        // city or the default.
        PreferencesUtil.getInstanceWithDefaultContext().setSelectCityCode("");
        PreferencesUtil.getInstanceWithDefaultContext().setSelectCityNameCode("");
    }

    public static boolean isCurrentBroker(String brokerId) {
        // With no broker, getBrokerId is "", so only "" matches.
        return getBrokerId().equals(brokerId);
    }

    public static String getCityName() {
        // Order: selected city name, then the broker's city name when its city id is positive,
        // then the default string resource. The choice depends on the id, not the name.
        String cityName = PreferencesUtil.getInstanceWithDefaultContext().getSelectCityNameCode();
        if (TextUtils.isEmpty(cityName)) {
            if (getBrokerDetail() == null || getBrokerDetail().getCityId() <= 0) {
                cityName = BaseLibConfig.getString(R.string.sys_default_city);
            } else {
                cityName = getBrokerDetail().getCityName();
            }
        }
        return cityName;
    }

    public static String getCityId() {
        String cityId = PreferencesUtil.getInstanceWithDefaultContext().getSelectCityCode();
        if (TextUtils.isEmpty(cityId)) {
            // Example: with no selected city and a broker city id of 0, the result is "112"; with
            // an id of 5, it is "5".
            if (getBrokerDetail() == null || getBrokerDetail().getCityId() <= 0) {
                // Used when there is no selected city and no positive broker city id, the same
                // condition getCityName checks.
                cityId = "112";
            } else {
                cityId = "" + getBrokerDetail().getCityId();
            }
        }
        return cityId;
    }

    /**
     * 获得最后一次登录账号
     */
    public static String getLastUserName() {
        return AbSharedUtil.getString("last_user_name", "");
    }

    public static String getLastUserPic() {
        return AbSharedUtil.getString("last_user_pic", "");
    }

    /**
     * A named TypeToken subclass that carries LoginInfoBean as its generic type at runtime.
     */
    static final class LoginInfoTypeToken extends TypeToken<LoginInfoBean> {
    }
}
