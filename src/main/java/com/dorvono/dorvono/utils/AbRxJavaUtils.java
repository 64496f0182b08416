/*
 * Wraps common RxJava 1 subscription patterns so results arrive on the Android main thread. It
 * covers debounced text-change events, a one-shot timer, compression of an image list through
 * Luban, and observables passed through a Transformer. The subscribe overloads all lead into
 * subscribeOnMain or subscribeWithTransformer, and each returns the Subscription that the caller
 * keeps in order to unsubscribe. HttpErrorMapper turns a failure into an Observable that errors
 * with NetLinkException for connection problems or HttpRetrofitException for anything else.
 */
package com.dorvono.dorvono.utils;

import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.dorvono.dorvono.component.http.exception.HttpRetrofitException;
import com.dorvono.dorvono.component.http.exception.NetLinkException;
import com.dorvono.dorvono.component.luban.Luban;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AbRxJavaUtils {

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void subscribeTextChanges(TextView textView, int delayMillis, Subscriber<TextViewTextChangeEvent> subscriber) {
        // debounce emits an event only after delayMillis pass with no further typing, and it runs
        // its timer off the main thread, so observeOn is needed before the subscriber touches
        // views.
        RxTextView.textChangeEvents(textView)
                .debounce(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribe(subscriber);
    }

    public static Observable<Long> timer(int delayMillis) {
        // Emits a single 0L after the delay, then completes.
        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
    }

    public static <T> Subscription subscribeOnMain(Observable<T> observable, Subscriber<T> subscriber) {
        // Only delivery moves to the main thread; the thread the source works on is left to the
        // observable or its caller.
        Subscription subscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscription;
    }

    public static Subscription compressImages(List<File> list, Action1<List<File>> action1) {
        // Compression runs through Luban with the context from BaseLibConfig, and the resulting
        // file list reaches action1 on the main thread.
        Subscription subscription = Luban.with(BaseLibConfig.getContext())
                .putGear(3)
                .load(list)
                .asListObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1);
        return subscription;
    }

    public static <T> Subscription subscribeWithTransformer(Observable<T> observable, Observable.Transformer transformer, Subscriber<T> subscriber) {
        // compose comes before observeOn, so whatever threads the transformer sets, the subscriber
        // is still called on the main thread.
        Subscription subscription = observable.compose(transformer).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return subscription;
    }

    /**
     * As subscribeWithTransformer.
     */
    public static <T> Subscription subscribeOnMain(Observable<T> observable, Observable.Transformer transformer, Subscriber<T> subscriber) {
        return subscribeWithTransformer(observable, transformer, subscriber);
    }

    public static <T> Subscription toSubscribe(Observable<T> observable, Observable.Transformer transformer, Subscriber<T> subscriber) {
        return subscribeWithTransformer(observable, transformer, subscriber);
    }

    public static <T> Subscription subscribe(Observable<T> observable, Observable.Transformer transformer, Subscriber<T> subscriber) {
        return subscribeWithTransformer(observable, transformer, subscriber);
    }

    public static <T> Subscription subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        return subscribeOnMain(observable, subscriber);
    }

    /**
     * As subscribeWithTransformer, the work subscribed on the computation scheduler.
     */
    @SuppressWarnings("unchecked")
    public static <T> Subscription subscribeOnCPU(Observable<T> observable, Observable.Transformer transformer, Subscriber<T> subscriber) {
        // subscribeOn sits upstream of the transformer, and in RxJava the subscribeOn nearest the
        // source wins, so the source is subscribed on the computation pool even if the transformer
        // sets its own.
        return subscribeWithTransformer(observable.subscribeOn(Schedulers.computation()), transformer, subscriber);
    }

    static final class HttpErrorMapper implements Func1
    {
      HttpErrorMapper()
      {
      }

      /**
       * Untyped bridge for the raw Func1, casting the argument to Throwable.
       */
      @Override
      public Object call(Object o)
      {
        return call((Throwable) o);
      }

      public Observable call(final Throwable throwable)
      {
        // Each subscriber to the returned Observable receives one onError and no items, so the
        // original error is replaced by the wrapped one.
        return Observable.create(new Observable.OnSubscribe()
        {
          @Override
          public void call(Object o)
          {
            emitError((Subscriber) o);
          }

          // 网络类异常转为 NetLinkException，其余转为 HttpRetrofitException
          public void emitError(Subscriber subscriber)
          {
            // Socket, DNS, timeout and connect failures, and an existing NetLinkException, become
            // a NetLinkException whose message is the original class name; both wrapper types keep
            // the original as the cause.
            if (throwable instanceof SocketException
                    || throwable instanceof UnknownHostException
                    || throwable instanceof InterruptedIOException
                    || throwable instanceof SocketTimeoutException
                    || throwable instanceof UnknownServiceException
                    || throwable instanceof NoRouteToHostException
                    || throwable instanceof ConnectException
                    || throwable instanceof NetLinkException) {
              subscriber.onError(new NetLinkException(throwable.getClass().getName(), throwable));
            } else {
              // Errors that are not network errors keep their original message.
              subscriber.onError(new HttpRetrofitException(throwable.getMessage(), throwable));
            }
          }
        });
      }
    }
}
