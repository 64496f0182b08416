/*
 * Opens the chat screen using an IM code kept in shared preferences, and stores that code. Call
 * saveSharedValue first, or openIMActivity passes the default empty string.
 */
package com.obratro.im.utils;

import android.app.Activity;

import com.dorvono.dorvono.utils.AbSharedUtil;
import com.obratro.im.activity.IMActivity;

public class IMUtils {

    /**
     * 打开聊天界面
     */
    public static void openIMActivity(Activity activity) {
        String strCode = AbSharedUtil.getString(AbSharedUtil.SConstant.IM_CODE, "");
        IMActivity.startChat(activity, strCode);
    }

    /**
     * 保存数据
     */
    public static void saveSharedValue(String strCode) {
        AbSharedUtil.putString(AbSharedUtil.SConstant.IM_CODE, strCode);
    }
}
