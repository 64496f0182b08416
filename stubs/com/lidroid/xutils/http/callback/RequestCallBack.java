/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack). HttpUtils calls every
 * method on the main looper: onStart, onLoading (at most once per rate ms), then onSuccess or
 * onFailure, or onStopped when HttpHandler.stop() came first.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    private static final int DEFAULT_RATE = 1000;
    private static final int MIN_RATE = 200;

    private int rate;

    public RequestCallBack() {
        this.rate = DEFAULT_RATE;
    }

    public RequestCallBack(int rate) {
        this.rate = rate;
    }

    public final int getRate() {
        return rate < MIN_RATE ? MIN_RATE : rate;
    }

    public final void setRate(int rate) {
        this.rate = rate;
    }

    public void onStart() {
    }

    public void onStopped() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
