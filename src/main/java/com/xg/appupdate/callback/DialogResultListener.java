/*
 * Two callbacks, positive and negative; each receives a Context and a Serializable payload chosen
 * by the caller.
 */
package com.xg.appupdate.callback;

import android.content.Context;

import java.io.Serializable;

/**
 * KakaoDialogActivity 按钮的回调，data 为请求中带的数据
 */
public interface DialogResultListener {

    void onPositiveClick(Context mContext, Serializable data);

    void onNegativeClick(Context mContext, Serializable data);
}
