package com.dorvono.dorvono.utils;

import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AbRxJavaUtils {

    /**
     * The chain's result is discarded, so callers unsubscribe through the Subscriber itself, which
     * is a Subscription.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void subscribeTextChanges(TextView textView, int delayMillis, Subscriber<TextViewTextChangeEvent> subscriber) {
        RxTextView.a(textView)
                .b(delayMillis, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread())//主线程
                .b(subscriber);
    }

    public static Observable<Long> timer(int delayMillis) {
        // delayMillis is read as milliseconds.
        return Observable.a(delayMillis, TimeUnit.MILLISECONDS);
    }

    public static <T> Subscription subscribeOnMain(Observable<T> observable, Subscriber<T> subscriber) {
        Subscription subscription = observable
                .a(AndroidSchedulers.mainThread())
                .b(subscriber);
        // Keep the returned Subscription and unsubscribe it when the screen goes away to stop
        // further callbacks.
        return subscription;
    }

    public static Subscription compressImages(List<File> list, Action1<List<File>> action1) {
        // The callback receives the output list as a whole, not one file at a time.
        Subscription subscription = Luban.a(BaseLibConfig.getContext())
                .a(3)
                .a(list)
                .a()
                .a(AndroidSchedulers.mainThread())
                .b(action1);
        return subscription;
    }

    public static <T> Subscription subscribeWithTransformer(Observable<T> observable, Observable.Transformer transformer, Subscriber<T> subscriber) {
        // compose applies the transformer to the source first; the remaining calls act on its
        // output.
        Subscription subscription = observable.compose(transformer).a(AndroidSchedulers.mainThread())
                .b(subscriber);
        return subscription;
    }
}
