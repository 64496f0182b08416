package com.kakao.topbroker.testing;

import com.common.bean.get.LoginInfoBean;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.kakao.topbroker.bean.get.BrokerDetailBean;

/**
 * Logs a broker in the way the login screen does once the server has answered: the login info, then the
 * broker's details.
 */
public class TestLogin {
    public static final String BROKER_ID = "1001";

    public static BrokerDetailBean login() {
        Gson gson = new Gson();
        LoginInfoBean info = gson.fromJson("{\"BrokerID\":\"" + BROKER_ID + "\",\"AccessToken\":\"access-token\","
                + "\"UserToken\":\"user-token\",\"LoginToken\":\"login-token\",\"LoginFlag\":\"1\"}", LoginInfoBean.class);
        AbUserCenter.saveLoginInfo(info);
        BrokerDetailBean broker = gson.fromJson("{\"brokerId\":" + BROKER_ID + ",\"brokerName\":\"张三\","
                + "\"phone\":\"13800000000\",\"cityId\":1,\"cityName\":\"上海\",\"outletName\":\"人民广场店\","
                + "\"identityState\":\"normal\",\"isActiveNimBroker\":true,\"nimUid\":\"nim1001\",\"nimToken\":\"nim-token\"}", BrokerDetailBean.class);
        AbUserCenter.saveBrokerDetail(broker);
        return broker;
    }
}
