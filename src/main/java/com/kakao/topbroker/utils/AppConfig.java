package com.kakao.topbroker.utils;

import com.telnono.main.baseplatform.Application.AppProfile;

/**
 * 诚意金接口地址，在第一次 getInstance 时按当前地址配置拼好
 */
public class AppConfig {
    private static AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
    }

    private String GatewayUrl = AppProfile.getHttpAddress().getGatewayUrl() + "/v4/";

    public String earnestMoneyApplyUrl = GatewayUrl + "sincerityGold/apply";//提交诚意金申请
    public String earnestMoneyListUrl = GatewayUrl + "sincerityGold/orderList";//诚意金订单列表
    public String earnestMoneyDetailUrl = GatewayUrl + "sincerityGold/orderDetail/";//诚意金订单详情，后接订单id
    public String earnestMoneyDescriptionUrl = AppProfile.getHttpAddress().getSHARE_WEB() + "/sincerityGold/description.html";//诚意金说明网页
}
