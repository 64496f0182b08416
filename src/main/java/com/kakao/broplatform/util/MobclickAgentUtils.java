package com.kakao.broplatform.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events with the id of the module the broker opened.
 */
public class MobclickAgentUtils {

    /**
     * @param id    事件ID
     * @param label 被点击的模块ID
     */
    public static void onEvent(Context context, String id, String label) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ID", label);
        MobclickAgent.onEvent(context, id, map);
    }
}
