/*
 * Posts a BaseResponse with event id 521 on the default EventBus, where BaseResponse subscribers
 * can check that id.
 */
package com.kakao.topbroker.control.microstore;

import com.dorvono.dorvono.component.eventbus.BaseResponse;

import org.greenrobot.eventbus.EventBus;

public class MicroStoreHelper {

    public static void postRefreshEvent() {
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setEventId(521);
        EventBus.getDefault().post(baseResponse);
    }
}
