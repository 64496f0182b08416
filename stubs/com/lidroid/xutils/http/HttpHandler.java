/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the handle of one request sent by
 * HttpUtils. stop() cancels the call; the callback then gets onStopped (on the main looper) and no
 * other answer.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.Call;

public class HttpHandler<T> {

    private final RequestCallBack<T> callBack;
    private volatile boolean stopped;
    private volatile Call call;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /** Set by HttpUtils while the call runs. */
    public void setCall(Call call) {
        this.call = call;
        if (stopped && call != null) {
            call.cancel();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (callBack != null) {
            com.lidroid.xutils.HttpUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onStopped();
                }
            });
        }
    }
}
