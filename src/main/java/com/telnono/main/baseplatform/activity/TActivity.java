/*
 * Base FragmentActivity that forwards responses arriving through a MessageProxy to the subclass's
 * onReceive, binding the proxy in onCreate and unbinding it in onDestroy. Requests go to a fresh
 * TViewWatcher, and the same request object is returned to the caller.
 */
package com.telnono.main.baseplatform.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnono.main.baseplatform.common.infra.MessageProxy;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;

public abstract class TActivity extends FragmentActivity{
    private MessageProxy proxy;

    public TActivity() {
        // Created in the constructor so it already exists when onCreate binds it.
        proxy = new MessageProxy() {
            @Override
            public void onReceive(BaseResponse response) {
                TActivity.this.onReceive(response);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy.bind(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        proxy.bind(false);
    }

    public BaseRequest execute(BaseRequest request) {
        TViewWatcher.newInstance().execute(request);
        return request;
    }

    public BaseRequest executeBackground(BaseRequest request) {
        TViewWatcher.newInstance().executeBackground(request);
        return request;
    }

    /** 处理消息回调 */
    public abstract void onReceive(BaseResponse message);
}
