/*
 * Delivers a response to every view bound through TViewWatcher and drops null. getInstance and
 * getDefault return the same eagerly created object, and dispatch is only another name for post.
 */
package com.telnono.main.baseplatform.event.bus;

import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;

/**
 * 界面事件总线：把 BaseResponse 发给所有绑定的界面（TViewWatcher 的绑定列表），
 * 界面在 onReceive / onResponse 中收到，msg.what 为 cmd。
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    protected EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static EventBus getDefault() {
        return instance;
    }

    /**
     * 发送给全部绑定的界面
     */
    public void post(BaseResponse response) {
        if (response != null) {
            TViewWatcher.newInstance().notifyAll(response);
        }
    }

    public void dispatch(BaseResponse response) {
        post(response);
    }
}
