/*
 * Adds no behaviour: both constructors forward unchanged to the http HouseRequestTask, so a
 * request behaves the same whichever class is used.
 */
package com.kakao.second.task;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.util.ApiRequest;

import java.util.Map;

/**
 * 房源助手的接口请求，同 {@link com.kakao.second.http.HouseRequestTask}
 */
public class HouseRequestTask extends com.kakao.second.http.HouseRequestTask {

    public HouseRequestTask(ApiRequest request, Map<String, ?> params, Context context) {
        super(request, params, context);
    }

    /**
     * This overload accepts prebuilt xUtils RequestParams; the other takes a Map of fields.
     */
    public HouseRequestTask(ApiRequest request, RequestParams params, Context context) {
        super(request, params, context);
    }
}
