package com.talvorio.rn.utils;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/**
 * @description 原生工具类接口实例
 */
public interface NativeUtilImpl {

    /**
     * 分享接口
     *
     * @param activity
     * @param content
     * @param title
     * @param url
     * @param imgUrl
     * @param channels
     * @param callback
     */
    void shareContent(Activity activity,String content,String title,String url,String imgUrl,String[] channels, Promise callback);

    /**
     * 执行扩展接口
     * @param activity
     * @param promise
     */
    void runAction(Activity activity,Promise promise);

    /**
     * 执行带参数的扩展接口
     * @param activity
     * @param paramers
     * @param promise
     */
    void runActionWithParams(Activity activity, ReadableMap paramers,Promise promise);

    /**
     * Runs the extension action named by actionName and reports the outcome through promise.
     */
    void runNamedAction(Activity activity,String actionName, Promise promise);
}
