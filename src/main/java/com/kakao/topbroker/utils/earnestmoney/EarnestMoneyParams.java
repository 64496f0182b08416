/*
 * Builds a fresh request parameter map holding the current broker id from UserCache and the
 * configured city id from preferences. The post and get variants carry the same two keys and
 * differ only in the map's value type.
 */
package com.kakao.topbroker.utils.earnestmoney;

import android.content.Context;

import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.config.PreferencesUtil;

import java.util.HashMap;

/**
 * 诚意金请求的公共参数：经纪人和所在城市
 */
public class EarnestMoneyParams {

    /**
     * 提交用的参数
     */
    public static HashMap<String, Object> createPostParams(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getBrokerID());
        params.put("cityId", PreferencesUtil.getInstance(context).getCityIdConf());
        return params;
    }

    /**
     * 查询用的参数
     */
    public static HashMap<String, String> createGetParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getBrokerID());
        params.put("cityId", PreferencesUtil.getInstance(context).getCityIdConf());
        return params;
    }

    /**
     * Same as createGetParams; each call returns a new map the caller may add to.
     */
    public static HashMap<String, String> getParams(Context context) {
        return createGetParams(context);
    }
}
