package com.dorvono.rxlibui.control.base.rxjavabaselib;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * An AppCompatActivity that tells its lifecycle to Rx streams: a stream composed with
 * bindUntilEvent stops at that event, one composed with bindToLifecycle at the event that ends
 * the one it was subscribed in (create-destroy, start-stop, resume-pause).
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {

    public enum ActivityEvent {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * Stops the stream when the event comes.
     */
    public final <T> Observable.Transformer<T, T> bindUntilEvent(final ActivityEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(lifecycleSubject.filter(new Func1<ActivityEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityEvent e) {
                        return e == event;
                    }
                }));
            }
        };
    }

    /**
     * Stops the stream when the activity is destroyed.
     */
    public final <T> Observable.Transformer<T, T> bindUntilDestroy() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Stops the stream at the event that ends the lifecycle state it was subscribed in.
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        ActivityEvent current = lifecycleSubject.getValue();
        ActivityEvent end;
        if (current == null || current == ActivityEvent.CREATE || current == ActivityEvent.STOP) {
            end = ActivityEvent.DESTROY;
        } else if (current == ActivityEvent.START || current == ActivityEvent.PAUSE) {
            end = ActivityEvent.STOP;
        } else if (current == ActivityEvent.RESUME) {
            end = ActivityEvent.PAUSE;
        } else {
            end = ActivityEvent.DESTROY;
        }
        return bindUntilEvent(end);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
