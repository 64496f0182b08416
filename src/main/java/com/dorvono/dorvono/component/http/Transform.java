/*
 * Supplies RxJava transformers that turn a stream of Retrofit responses carrying KKHttpResult into
 * checked KKHttpResult values. Each common variant moves subscription to the IO scheduler and
 * delivery to the main thread. It then swaps any upstream error for a NetLinkException or
 * HttpRetrofitException through dealNetWorkError, and finally maps through HttpResultFunc with the
 * default code, a single code or a list of codes. applyNormalTransform leaves threading to the
 * caller and only does the error swap and the mapping.
 */
package com.dorvono.dorvono.component.http;

import android.util.Log;

import com.dorvono.dorvono.component.http.exception.HttpRetrofitException;
import com.dorvono.dorvono.component.http.exception.NetLinkException;
import com.dorvono.dorvono.component.http.map.HttpResultFunc;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @description obeservable的转换类
 */

public class Transform {
    /**
     * 服务端返回的是KKHttpResult结构的Json数据
     */
    public static <T> Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>> applyCommonTransform() {
        return new Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>>() {
            @Override
            public Observable<KKHttpResult<T>> call(Observable<Response<KKHttpResult<T>>> observable) {
                // Order matters: the error replacement comes before map, so a failure raised
                // inside HttpResultFunc is not rewrapped. Map runs on the main thread because it
                // comes after observeOn.
                return observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(dealNetWorkError())
                        .map(new HttpResultFunc<T>());
            }
        };
    }

    public static <T> Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>> applyCommonTransform(int code) {
        return new Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>>() {
            @Override
            public Observable<KKHttpResult<T>> call(Observable<Response<KKHttpResult<T>>> observable) {
                // Same chain as the default variant, with code handed to HttpResultFunc.
                return observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(dealNetWorkError())
                        .map(new HttpResultFunc<T>(code));
            }
        };
    }

    public static <T> Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>> applyCommonTransform(ArrayList<Integer> codes) {
        return new Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>>() {
            @Override
            public Observable<KKHttpResult<T>> call(Observable<Response<KKHttpResult<T>>> observable) {
                // Same chain again, with the list of codes handed to HttpResultFunc.
                return observable
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(dealNetWorkError())
                        .map(new HttpResultFunc<T>(codes));
            }
        };
    }
    /**
     * 不指定线程调度，仅处理异常并转换结果
     */
    public static <T> Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>> applyNormalTransform() {
        return new Observable.Transformer<Response<KKHttpResult<T>>, KKHttpResult<T>>() {
            @Override
            public Observable<KKHttpResult<T>> call(Observable<Response<KKHttpResult<T>>> observable) {
                // With no scheduler operators, the work runs on whichever thread subscribes, and
                // results arrive on that thread too.
                return observable
                        .onErrorResumeNext(dealNetWorkError())
                        .map(new HttpResultFunc<T>());
            }
        };
    }

    /**
     * 处理网络层异常
     */
    protected static <T> Func1<Throwable, Observable<? extends T>> dealNetWorkError() {
        // The replacement observable emits no items and fails as soon as it is subscribed, so
        // subscribers still get onError, but with a library exception in place of the raw one.
        return new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(final Throwable throwable) {
                return Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        Log.e("http", "error");
                        // Transport failures become a NetLinkException whose message is the
                        // original class name; for example, an UnknownHostException gives the
                        // message java.net.UnknownHostException. An incoming NetLinkException is
                        // wrapped again in the same way. Socket timeouts already match
                        // InterruptedIOException, and connect and no-route errors already match
                        // SocketException.
                        if (throwable instanceof SocketException ||
                                throwable instanceof UnknownHostException ||
                                throwable instanceof InterruptedIOException
                                || throwable instanceof SocketTimeoutException
                                || throwable instanceof UnknownServiceException
                                || throwable instanceof NoRouteToHostException
                                || throwable instanceof ConnectException
                                || throwable instanceof NetLinkException
                                ) {
                            subscriber.onError(new NetLinkException(throwable.getClass().getName(), throwable));
                        } else {
                            // Any other throwable keeps its message and becomes the cause of an
                            // HttpRetrofitException.
                            subscriber.onError(new HttpRetrofitException(throwable.getMessage(), throwable));
                        }
                    }
                });
            }
        };
    }
}
