package com.kakao.topbroker.utils;

import android.content.Context;

/**
 * 统计事件上报
 */
public class AnalyticsUtil {

    /**
     * @param id    事件ID
     * @param label 被点击的模块标识ID
     */
    public static void onEvent(Context context, String id, String label) {
        MobclickAgentUtils.onEvent(context, id, label);
    }
}
