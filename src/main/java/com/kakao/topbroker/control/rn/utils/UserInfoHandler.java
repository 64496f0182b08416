/*
 * Builds the maps React Native reads for the current user and the app. getUserInfo copies tokens
 * and broker fields from AbUserCenter. getAppInfo gathers the user agent, the language, a stored
 * time interval, a server environment name and the current city.
 */
package com.kakao.topbroker.control.rn.utils;

import android.text.TextUtils;

import com.common.support.utils.AbUserCenter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.support.utils.LanguageUtils;
import com.dorvono.dorvono.component.http.interceptor.SignInterceptor;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.talvorio.rn.utils.ServerEnv;
import com.talvorio.rn.utils.UserInfoHandlerImpl;

public class UserInfoHandler implements UserInfoHandlerImpl {

  /**
   * Returns null when no user is logged in; otherwise broker fields go out under the bridge's key
   * names, so corporationId becomes agentId, outletId becomes storeId and picUrl becomes
   * headImageUrl.
   */
  @Override public WritableMap getUserInfo() {
    if (AbUserCenter.isLoggedIn()) {
      WritableMap map = Arguments.createMap();
      BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
      map.putString("userToken", AbUserCenter.getUserToken());
      map.putString("accessToken", AbUserCenter.getAccessToken());
      map.putInt("brokerId", brokerDetailBean.getBrokerId());
      map.putString("headImageUrl", brokerDetailBean.getPicUrl());
      map.putString("brokerName", brokerDetailBean.getBrokerName());
      map.putString("phone", brokerDetailBean.getPhone());
      map.putInt("agentId", brokerDetailBean.getCorporationId());
      map.putInt("storeId", brokerDetailBean.getOutletId());
      return map;
    }
    return null;
  }

  @Override public WritableMap getAppInfo() {
    WritableMap map = Arguments.createMap();
    map.putString("userAgent", SignInterceptor.getUserAgent());
    map.putString("currentLanguage", LanguageUtils.getLocale(BaseLibConfig.getContext()).getLanguage());
    // The stored long defaults to 0 and is cast to int, so a value outside the int range wraps.
    map.putInt("timeInterval", (int) AbSharedUtil.getLong(AbSharedUtil.SConstant.TIME_INTERVAL, 0L));
    map.putString("serverEnv", resolveServerEnv());

    WritableMap cityMap = Arguments.createMap();
    // The city id is stored as a string, so a non-numeric value makes Integer.parseInt throw
    // NumberFormatException.
    cityMap.putInt("id", Integer.parseInt(AbUserCenter.getCityId()));
    cityMap.putString("name", AbUserCenter.getCityName());
    map.putMap("currentCity", cityMap);
    return map;
  }

  // Only debug builds may pick the server environment saved in preferences
  private String resolveServerEnv() {
    // The release value is the starting result, and it is returned whenever the check below does
    // not pass.
    String result = ServerEnv.release.getValue();
    if (TextUtils.equals("release", "debug")) {
      // An empty saved name maps to test; dev, pre and release map to their own environments, and
      // debug or any other name maps to test.
      String serverName = AbSharedUtil.getString(AbSharedUtil.SConstant.SERVER_NAME, "");
      if (TextUtils.equals("", serverName)) {
        result = ServerEnv.test.getValue();
      } else {
        switch (serverName) {
          case "dev":
            result = ServerEnv.develop.getValue();
            break;

          case "pre":
            result = ServerEnv.pre.getValue();
            break;

          case "release":
            result = ServerEnv.release.getValue();
            break;

          case "debug":
            result = ServerEnv.test.getValue();
            break;

          default:
            result = ServerEnv.test.getValue();
            break;
        }
      }
    }
    return result;
  }
}
