/*
 * Stores one HuanXinBean per broker in shared preferences as JSON, under hx followed by the cached
 * broker ID, and reads it back. Both methods read the broker ID at call time, so a bean saved
 * under one broker is not found after the ID changes.
 */
package com.kakao.topbroker.utils;

import com.easemob.chatuidemo.domain.HuanXinBean;
import com.google.gson.reflect.TypeToken;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

public class SystemUtils {
    public static final String BROKER = "broker";
    public static final String KEY = "broker_kid";
    private static final String HX = "hx";


    public static HuanXinBean getHxBean() {
        HuanXinBean bean = null;
        SharedPreferencesUtils mShared = SharedPreferencesUtils
                .getInstance();
        // An empty string, whether stored or missing, yields null rather than a parsed bean.
        String str = mShared.getStrValue(HX + UserCache.getInstance().getBrokerID(), "");
        if (!"".equals(str)) {
            bean = JsonParseUtils.jsonToBean(str, new TypeToken<HuanXinBean>() {
            }.getType());
        }
        return bean;
    }


    public static void setHxBean(HuanXinBean bean) {
        SharedPreferencesUtils mShared = SharedPreferencesUtils
                .getInstance();
        String str = JsonParseUtils.getJsonString(bean);
        mShared.putStrValue(HX + UserCache.getInstance().getBrokerID(), str);
    }
}
