package com.dorvono.dorvono.component.retrofitadapters;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Call adapter for rx.Observable, Single and Completable service methods (Observable&lt;T&gt;,
 * Observable&lt;Response&lt;T&gt;&gt;, Observable&lt;Result&lt;T&gt;&gt;), calls run synchronously
 * on the subscribing thread. The work is done by retrofit's own RxJava adapter.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {

    private final CallAdapter.Factory delegate;

    private RxJavaCallAdapterFactory(CallAdapter.Factory delegate) {
        this.delegate = delegate;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create());
    }

    /**
     * Calls are made asynchronously on OkHttp's own threads.
     */
    public static RxJavaCallAdapterFactory createAsync() {
        return new RxJavaCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.createAsync());
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        return delegate.get(returnType, annotations, retrofit);
    }
}
