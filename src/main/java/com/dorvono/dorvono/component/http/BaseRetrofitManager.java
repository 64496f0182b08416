/*
 * Wraps a raw Retrofit observable so the request runs on the IO scheduler and results arrive on
 * the Android main thread. Transport errors are replaced with library exceptions, and each result
 * passes through HttpResultFunc. The three overloads differ only in the success code or codes
 * handed to HttpResultFunc.
 */
package com.dorvono.dorvono.component.http;

import com.dorvono.dorvono.component.http.map.HttpResultFunc;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseRetrofitManager {
    public <T> Observable wrapObservable(Observable observable) {
        // The error replacement comes before map, so an exception thrown by HttpResultFunc reaches
        // the subscriber unconverted. Map runs on the main thread because it follows observeOn.
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Transform.dealNetWorkError())
                .map(new HttpResultFunc<T>());
    }

    public <T> Observable wrapObservable(Observable observable, ArrayList<Integer> successCode) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Transform.dealNetWorkError())
                .map(new HttpResultFunc<T>(successCode));
    }

    public <T> Observable wrapObservable(Observable observable, int successCode) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Transform.dealNetWorkError())
                .map(new HttpResultFunc<T>(successCode));
    }
}
