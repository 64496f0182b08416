/*
 * Main-thread Handler that hands each BaseResponse message to its MessageProxy, holding the proxy
 * only weakly so a pending message does not keep it alive; once the proxy is collected, its
 * messages are dropped.
 */
package com.telnono.main.baseplatform.common.infra;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telnono.main.baseplatform.response.BaseResponse;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {

    /**
     * 弱引用，防止Handler内存泄露
     */
    private WeakReference<MessageProxy> proxy;

    public MessageHandler(MessageProxy proxy) {
        super(Looper.getMainLooper());
        this.proxy = new WeakReference<MessageProxy>(proxy);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageProxy p = proxy.get();
        if (p != null) {
            p.receive(this, (BaseResponse) msg.obj);
        }
    }
}
