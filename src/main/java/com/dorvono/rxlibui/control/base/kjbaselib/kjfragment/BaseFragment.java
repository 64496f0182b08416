/*
 * Ties fragment callbacks to Rx and to a one-time load. Each lifecycle callback pushes its
 * FragmentEvent into lifecycleSubject, and the bind transformers end a stream when a chosen event
 * arrives. The two flags, viewCreated and lazyLoaded, are shared by onCreateView, onViewCreated,
 * setUserVisibleHint and onDestroyView. tryLazyLoad reads them to decide when the load may happen.
 */
package com.dorvono.rxlibui.control.base.kjbaselib.kjfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Base of the app's fragments. onCreateView inflates getLayoutId() and then calls, in order,
 * bindViews(view), initWidget(), initData() and setListener(). lazyLoad runs once, the first time
 * the fragment has its view and is visible to the user. Clicks on views given this fragment as
 * listener go to onViewClicked. Rx streams composed with bindUntilDestroy stop when the fragment
 * is destroyed (bindToLifecycle: when its view is).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public enum FragmentEvent {
        CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY
    }

    /**
     * The BehaviorSubject holds the latest event and replays it to each new subscriber.
     * bindUntilEvent has to allow for that replay.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected View rootView;
    /**
     * This is true from onCreateView or onViewCreated until onDestroyView. It gates lazyLoad and
     * picks the end event in bindToLifecycle.
     */
    private boolean viewCreated = false;
    /**
     * This is never reset, so lazyLoad runs at most once per instance, even when the view is
     * destroyed and rebuilt.
     */
    private boolean lazyLoaded = false;

    //region hooks
    protected int getLayoutId() {
        return 0;
    }

    protected void bindViews(View view) {
    }

    public void initWidget() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    /**
     * Runs once, when the fragment is first both created and visible.
     */
    protected void lazyLoad() {
    }

    protected void onViewClicked(View v) {
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }
    //endregion

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            // With no layout, rootView stays null and none of the hooks run. findView(int) then
            // returns null.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(layoutId, container, false);
        viewCreated = true;
        bindViews(rootView);
        initWidget();
        initData();
        setListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        viewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before the view exists, viewCreated is false and the load waits for
        // onViewCreated. For example, hint true first, then onViewCreated, runs lazyLoad once, in
        // onViewCreated.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (viewCreated && !lazyLoaded && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // This returns null before a layout has been inflated.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    //region lifecycle
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    public final <T> Observable.Transformer<T, T> bindUntilEvent(final FragmentEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // hasValue is read when the transformer is applied. If the subject already holds
                // RESUME, skip(1) drops that replayed RESUME, and only a later matching event
                // stops the source.
                return source.takeUntil(lifecycleSubject.skip(lifecycleSubject.hasValue() ? 1 : 0).filter(new Func1<FragmentEvent, Boolean>() {
                    @Override
                    public Boolean call(FragmentEvent e) {
                        return e == event;
                    }
                }));
            }
        };
    }

    public final <T> Observable.Transformer<T, T> bindUntilDestroy() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Stops the stream when the fragment's view goes (or the fragment, before it has a view).
     */
    public final <T> Observable.Transformer<T, T> bindToLifecycle() {
        // The end event is chosen at call time. Called after onDestroyView, the transformer binds
        // to DESTROY.
        return bindUntilEvent(viewCreated ? FragmentEvent.DESTROY_VIEW : FragmentEvent.DESTROY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are pushed before super and setup events after it. Subscribers therefore
        // see each event while the fragment is still in the matching state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Clearing this blocks tryLazyLoad until a new view is created.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
    //endregion
}
