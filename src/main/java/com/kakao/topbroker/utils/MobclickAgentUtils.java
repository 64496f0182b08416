package com.kakao.topbroker.utils;

import android.content.Context;

/**
 * 友盟日志上报，同 {@link com.kakao.club.util.MobclickAgentUtils}
 */
public class MobclickAgentUtils {

    /**
     * 统计事件
     *
     * @param id    事件ID
     * @param label 被点击的模块标识ID
     */
    public static void onEvent(Context context, String id, String label) {
        com.kakao.club.util.MobclickAgentUtils.logEventWithId(context, id, label);
    }
}
