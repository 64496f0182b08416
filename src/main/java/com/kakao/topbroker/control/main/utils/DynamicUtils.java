/*
 * Maps a dynamic state code to its localized description text.
 */
package com.kakao.topbroker.control.main.utils;

import android.content.Context;

import com.kakao.topbroker.R;

/**
 *
 * 类描述：房源动态相关工具类
 *
 */
public class DynamicUtils {

    /**
     * 获取动态描述文本
     * @param state
     * @param context
     * @return
     */
    public static String getDynamicText(Context context, int state){
        // State 1 is ordinary, 2 is pre-sale and 3 is opening; any other value gives an empty
        // string.
        return state == 1 ? context.getString(R.string.txt_ordinary_dynamic)
                : state == 2 ? context.getString(R.string.txt_pre_sale_dynamic)
                : state == 3 ? context.getString(R.string.txt_open_dynamic) : "";
    }
}
