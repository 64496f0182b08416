package com.kakao.club.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志上报
 */
public class MobclickAgentUtils {
    /**统计事件
     * @param context
     * @param id 事件ID
     * @param label 被点击的模块标识ID
     */
    public static void logEventWithId(Context context, String id, String label) {
        // The label always goes under the single key "ID", so each event carries exactly one
        // attribute.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ID", label);
        MobclickAgent.onEvent(context, id, map);
    }
}
