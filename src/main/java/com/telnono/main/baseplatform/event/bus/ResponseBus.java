/*
 * Forwards each response to the shared bus-package EventBus, which drops null and notifies the
 * bound views. getInstance and getDefault return one eagerly created object, and dispatch equals
 * post.
 */
package com.telnono.main.baseplatform.event.bus;

import com.telnono.main.baseplatform.response.BaseResponse;

/**
 * 界面事件的发送入口，与 {@link com.telnono.main.baseplatform.event.bus.EventBus} 相同：
 * 把 BaseResponse 发给所有绑定的界面。
 */
public class ResponseBus {

    private static final ResponseBus instance = new ResponseBus();

    private ResponseBus() {
    }

    public static ResponseBus getInstance() {
        return instance;
    }

    public static ResponseBus getDefault() {
        return instance;
    }

    public void post(BaseResponse response) {
        com.telnono.main.baseplatform.event.bus.EventBus.getInstance().post(response);
    }

    public void dispatch(BaseResponse response) {
        post(response);
    }
}
