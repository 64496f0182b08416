/*
 * Static access point that passes calls on to AppProfile for the context and the address config.
 * When AppProfile has no context yet, it falls back to the BaseApplication instance.
 */
package com.telnono.main.baseplatform.Application;

import android.content.Context;

import com.telnono.main.baseplatform.vo.HttpAddress;

/**
 * 全局上下文与当前地址配置的入口，内容取自 AppProfile 与 BaseApplication。
 */
public class AppContextHolder {

    /**
     * 当前选择的环境（debug / pre / release ...）
     */
    public static String currentEnv;

    private AppContextHolder() {
    }

    public static Context getContext() {
        // AppProfile's context is preferred. The result is null only when both sources are still
        // null.
        Context context = AppProfile.getContext();
        if (context == null && BaseApplication.getInstance() != null) {
            context = BaseApplication.getInstance();
        }
        return context;
    }

    /**
     * 当前的地址配置
     */
    public static HttpAddress getConfig() {
        return AppProfile.getHttpAddress();
    }

    /**
     * Despite its name, this returns the current HttpAddress config, not a holder instance.
     */
    public static HttpAddress getInstance() {
        return getConfig();
    }
}
