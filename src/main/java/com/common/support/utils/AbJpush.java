/*
 * Binds the signed-in broker to this device's JPush registration ID on the server, and removes
 * that binding again. The current-alias methods build an alias from the broker id and build
 * environment, prepareAliasDto fills the shared aliasDto with the registration ID, source and
 * targetType, and the request goes through IPushApi via BaseBrokerApiManager. Without a
 * registration ID the push SDK is re-initialised and the call is dropped.
 */
package com.common.support.utils;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.push.bean.JpushAliasDTO;
import com.kakao.topbroker.push.http.IPushApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.utils.PushService;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbLazyLogger;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * <pre>
 *     desc   : 对极光推送的封装
 * </pre>
 */

public class AbJpush {
    public static boolean pushEnabled = true;

    public static int source = 1;

    public static int targetType = 2;
    /**
     * One object reused by every call; prepareAliasDto and the register methods overwrite its
     * fields each time rather than creating a new one.
     */
    public static JpushAliasDTO aliasDto = new JpushAliasDTO();

    public static void registerCurrentAlias() {
        String aliasId = buildAlias();
        if (TextUtils.isEmpty(aliasId)) {
            return;
        }
        registerAlias(aliasId);
    }

    public static String buildAlias() {
        // No signed-in broker id yields an empty alias, which makes both current-alias methods
        // return without sending a request.
        String userId = AbUserCenter.getBrokerId();
        if (TextUtils.isEmpty(userId)) {
            return "";
        }

        String environment = Configure.getEnvironment();
        String aliasId = "";
        // Example: broker id 42 gives Beta_42 in debug, pre or any unlisted environment, and plain
        // 42 in demo, release and slb.
        if (environment.equals("debug")) {
            aliasId = "Beta_" + userId;
        } else if (environment.equals("pre")) {
            aliasId = "Beta_" + userId;
        } else if (environment.equals("demo")) {
            aliasId = "" + userId;
        } else if (environment.equals("release")) {
            aliasId = "" + userId;
        } else if (environment.equals("slb")) {
            aliasId = "" + userId;
        } else {
            aliasId = "Beta_" + userId;
        }
        return aliasId;
    }

    public static void unregisterCurrentAlias() {
        String aliasId = buildAlias();
        if (TextUtils.isEmpty(aliasId)) {
            return;
        }
        unregisterAlias(aliasId);
    }

    public static void registerAlias(final String aliasId) {
        JpushAliasDTO jpushAliasDto = prepareAliasDto();
        if (jpushAliasDto == null) {
            return;
        }
        jpushAliasDto.setAliasId(aliasId);
        // Builds a proxy against the current gateway URL, so an environment must be selected
        // before this runs.
        BaseBrokerApiManager.getInstance().create(IPushApi.class)
                .regist(jpushAliasDto)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                        AbLazyLogger.log("aliasId %s register success ", aliasId);
                    }
                });
    }

    public static void unregisterAlias(final String aliasId) {
        JpushAliasDTO jpushAliasDto = prepareAliasDto();
        if (jpushAliasDto == null) {
            return;
        }
        jpushAliasDto.setAliasId(aliasId);
        BaseBrokerApiManager.getInstance().create(IPushApi.class)
                .logout(jpushAliasDto)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                        AbLazyLogger.log("aliasId %s out success ", aliasId);
                    }
                });
    }

    public static JpushAliasDTO prepareAliasDto() {
        String registrationId = JPushInterface.getRegistrationID(BaseLibConfig.getContext());
        if (TextUtils.isEmpty(registrationId)) {
            // 尚未拿到注册id时重新初始化推送
            PushService.getInstance().initPush(BaseLibConfig.getContext(), false);
            // Returning null makes both register and unregister skip the request; nothing here
            // retries it once the ID arrives.
            return null;
        }

        // Overwrites the shared DTO's device fields on every call; the alias is set by the caller
        // afterwards.
        aliasDto.setRegistId(registrationId);
        aliasDto.setSource(source);
        aliasDto.setTargetType(targetType);
        return aliasDto;
    }
}
