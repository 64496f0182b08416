/*
 * Sends tracking events and share records to the broker API. reportBuriedPoint fills a parameter
 * bean from an EventTypeEnum, the calling object's class, a device code from DeviceUtils and a
 * client-info string, then posts it. reportEvent is the shortcut with no extra parameters, and
 * reportWechatShare posts a house share separately. Each request runs through the common transform
 * and only logs on a result.
 */
package com.kakao.topbroker.control.activity;

import android.os.Build;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.BuriedPoint.BuriedPointParamBean;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbKJLoger;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件上报
 */
public class BuriedPointUtil {

    /**
     * 上报埋点事件
     */
    public static void reportBuriedPoint(Object obj, final EventTypeEnum eventType, int eventParamId, int residenceTime, String customJson) {
        BuriedPointParamBean buriedPointParamBean =new BuriedPointParamBean();
        // The enum's module id becomes the event type and its sub-module id the event id, e.g.
        // ARTICLE_SHARE sends 5 and 5001.
        buriedPointParamBean.setEventTypeId(eventType.getMoudleId());
        buriedPointParamBean.setEventId(eventType.getSubMoudleId());
        buriedPointParamBean.setClientInfo(getClientInfo());
        buriedPointParamBean.setEventParamId(eventParamId);
        // obj must be non-null because getClass is called on it; only its fully qualified class
        // name is sent as the page.
        buriedPointParamBean.setResidencePage(obj.getClass().getName());
        buriedPointParamBean.setResidenceTime(residenceTime);
        // The customJson argument is stored in the openId field.
        buriedPointParamBean.setOpenId(customJson);
        buriedPointParamBean.setDeviceCode(DeviceUtils.getDeviceCode());

        // Unlike ActivityUtils.completeTask, this calls create on the manager directly rather than
        // on a Retrofit built for the gateway URL.
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .buriedPoint(buriedPointParamBean)
                .compose(Transform.<Boolean>applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onResult(KKHttpResult<Boolean> httpResult) {
                        AbKJLoger.debug(eventType.getEventDescription(), "埋点上报成功");
                    }
                });
    }

    public static void reportEvent(Object obj, EventTypeEnum eventType) {
        // Sends a zero parameter id, a zero residence time and an empty openId.
        reportBuriedPoint(obj, eventType, 0, 0, "");
    }

    private static String getClientInfo() {
        // Builds a brace-wrapped, comma-separated key=value string, not JSON: {version=<app
        // version>,OS=Android,OSVersion=<release>,devices=<model>}.
        StringBuffer clientBuffer = new StringBuffer();
        clientBuffer.append("{");
        clientBuffer.append("version=");
        clientBuffer.append(AbSUtil.getAppVersion());
        clientBuffer.append(",");
        clientBuffer.append("OS=");
        clientBuffer.append("Android");
        clientBuffer.append(",");
        clientBuffer.append("OSVersion=");
        clientBuffer.append(Build.VERSION.RELEASE);
        clientBuffer.append(",");
        clientBuffer.append("devices=");
        clientBuffer.append(Build.MODEL);
        clientBuffer.append("}");
        return clientBuffer.toString();
    }

    /**
     * 微信分享记录
     */
    public static void reportWechatShare(long houseId, int houseType) {
        Map<String, Object> param = new HashMap<>();
        param.put("houseId", houseId);
        param.put("houseType", houseType);
        // houseId and houseType are passed directly as call arguments.
        BaseBrokerApiManager.getInstance()
                .create(BrokerServiceApi.class)
                .uploadWechatShareRecord(houseId, houseType)
                .compose(Transform.<Boolean>applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onResult(KKHttpResult<Boolean> httpResult) {
                        AbKJLoger.debug("", "分享记录上报成功");
                    }
                });
    }

}
