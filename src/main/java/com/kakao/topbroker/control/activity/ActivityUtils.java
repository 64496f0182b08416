/*
 * Reports a completed activity task to the gateway host: completeTask sends the current broker id
 * and the task's integer code through userDoTask on a Retrofit built for the gateway URL.
 */
package com.kakao.topbroker.control.activity;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.http.apimanage.ActivityService;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 包含活动所有的完成任务等
 */
public class ActivityUtils {

    /**
     * 上报经纪人完成的活动任务
     */
    public static void completeTask(ActivityType type) {
        Map<String, Object> map = new HashMap<>();
        map.put("brokerId", AbUserCenter.getBrokerId());
        // The enum's code is sent, not its name, e.g. SHARE_INVITE puts 6.
        map.put("taskCode", type.getValue());
        BaseBrokerApiManager.getInstance().newARetrofit(AppProfile.getHostAddress().getGatewayUrl())
                .create(ActivityService.class)
                .userDoTask(map)
                .compose(Transform.<Boolean>applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>(){

                    // The result is ignored, so the caller learns nothing about whether the report
                    // went through.
                    @Override
                    public void onResult(KKHttpResult<Boolean> httpResult) {
                    }
                });
    }


}
