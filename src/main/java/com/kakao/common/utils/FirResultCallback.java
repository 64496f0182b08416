/*
 * Handles the response of a version check. A 200 response body is parsed with Gson into the shared
 * FirUpdateUtils.firResult. If the reported version is newer than the installed one, an update
 * dialog is shown. Failures are ignored.
 */
package com.kakao.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.kakao.common.vo.FirResult;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telnono.main.baseplatform.util.LogUtils;

/**
 * fir结果回调类
 * 
 *
 */

final class FirResultCallback extends RequestCallBack<String> {

    /**
     * Used both for the version comparison and as the dialog's context, so it must be set before
     * the response arrives.
     */
    Context context;


    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (responseInfo.statusCode == 200) {
            LogUtils.debug("FirUpdateUtils", "onSuccess == " + responseInfo.result);

            if (responseInfo.result != null) {
                // Stored in the static field because showUpdateDialog and its button listener read
                // the install URL and changelog from there.
                FirUpdateUtils.firResult = new Gson().fromJson(responseInfo.result, FirResult.class);

                if (FirUpdateUtils.firResult != null && FirUpdateUtils.isNewerVersion(context)) {
                    FirUpdateUtils.showUpdateDialog(context);
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
    }
}
