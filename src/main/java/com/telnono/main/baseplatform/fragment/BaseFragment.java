/*
 * Gives subclasses a fixed lifecycle. onCreate makes the handler and the loading dialog, binds the
 * TViewWatcher proxy and registers on greenrobot EventBus. onCreateView inflates the layout and
 * runs the set-up hooks in order. onDestroy stops bound Rx streams and undoes the bindings.
 * Responses arrive on two paths, TViewWatcher and greenrobot EventBus, each with its own set of
 * overloaded hooks.
 */
package com.telnono.main.baseplatform.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.telnono.main.baseplatform.common.infra.MessageProxy;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 碎片基类：布局取自 getLayoutId()（或 loadView()），创建视图后依次调用
 * initView / initViews、initData、setListener / initListener。
 * 绑定到界面消息（TViewWatcher）：收到 BaseResponse 时调用 onReceive、onResponse、onEventReceived。
 * handler 的消息交给 handleMessage。
 */
public class BaseFragment extends Fragment implements Handler.Callback {

    /**
     * context and mContext, and likewise handler and mHandler, hold the same object under two
     * names.
     */
    public Context context;
    public Context mContext;
    public Activity activity;
    public LayoutInflater inflater;
    public View rootView;
    public Handler handler;
    public Handler mHandler;

    /**
     * 请求时的加载框（loadingDialog 为同一个）
     */
    public NetWorkLoading netWorkLoading;
    public NetWorkLoading loadingDialog;

    /**
     * 是否对用户可见（setUserVisibleHint 所给）
     */
    protected boolean visibleToUser;

    /**
     * 碎片销毁时发出，绑定到生命周期的请求在此时停止
     */
    private final PublishSubject<Object> destroySubject = PublishSubject.create();

    /**
     * Calls all three hooks in turn, so a subclass that overrides more than one of them is called
     * once for each.
     */
    private final MessageProxy proxy = new MessageProxy() {
        @Override
        public void onReceive(BaseResponse message) {
            BaseFragment.this.onReceive(message);
            BaseFragment.this.onResponse(message);
            BaseFragment.this.onEventReceived(message);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the context fields when onAttach(Activity) did not run before this point.
        if (context == null) {
            context = getActivity();
            mContext = context;
            activity = getActivity();
        }
        handler = new Handler(this);
        mHandler = handler;
        netWorkLoading = new NetWorkLoading(getActivity());
        loadingDialog = netWorkLoading;
        proxy.bind(true);
        // greenrobot EventBus throws when the same subscriber is registered twice, hence the
        // isRegistered check. onEventBusResponse is the @Subscribe method that makes registration
        // valid.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = loadView();
        }
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            // With neither layout id set, the Fragment default is used, which returns null unless
            // a subclass overrides onCreateView. In that case the init and bind view hooks are
            // skipped, but the data and listener hooks still run.
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        if (rootView != null) {
            initView(rootView);
            initViews(rootView);
            bindViews(rootView);
        }
        initData();
        setListener();
        initListener();
        initListeners();
        bindListeners();
        bindClickListeners();
        // A pager marks its current page visible before the page's view exists: load it now.
        if (rootView != null && getUserVisibleHint()) {
            lazyLoad();
            onLazyLoad();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // getView() is still null while onCreateView runs, so a hint set then loads nothing here.
        // The check in onCreateView covers that case. Each later change to visible loads again, so
        // lazyLoad can run more than once.
        if (isVisibleToUser && rootView != null && getView() != null) {
            lazyLoad();
            onLazyLoad();
        }
    }

    @Override
    public void onDestroy() {
        // Emitted first so streams using bindUntilDestroy complete before the rest of teardown. A
        // stream subscribed after this point is not cut, because PublishSubject does not replay.
        destroySubject.onNext(null);
        if (netWorkLoading != null) {
            netWorkLoading.dismiss(true);
        }
        proxy.bind(false);
        EventBus.getDefault().unregister(this);
        releaseData();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Requires rootView to be set by onCreateView, otherwise it throws NullPointerException.
        return (T) rootView.findViewById(id);
    }

    /**
     * 请求在碎片销毁时停止（bindToLifecycle、bindLifecycle 同此）
     */
    public <T> Observable.Transformer<T, T> bindUntilDestroy() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(destroySubject);
            }
        };
    }

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindUntilDestroy();
    }

    /**
     * 发出请求（在当前线程）
     */
    public BaseRequest execute(BaseRequest request) {
        // Returns the same request so the call can be used in an expression.
        TViewWatcher.newInstance().execute(request);
        return request;
    }

    /**
     * 发出请求（在后台线程）
     */
    public BaseRequest executeBackground(BaseRequest request) {
        TViewWatcher.newInstance().executeBackground(request);
        return request;
    }

    /**
     * 布局，0 表示用 loadView()
     */
    protected int getLayoutId() {
        return 0;
    }

    protected int loadView() {
        return 0;
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    protected void initListener() {
    }

    // 以下钩子供按另一套名字写的子碎片使用

    protected void bindViews(View view) {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void bindClickListeners() {
    }

    /**
     * 加载（更多）数据，基类不调用
     */
    protected void loadData() {
    }

    /**
     * 碎片对用户可见时调用
     */
    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onResumeLazy() {
    }

    protected void releaseData() {
    }

    /**
     * 收到界面消息（msg.what 为 cmd）
     */
    public void onReceive(BaseResponse message) {
    }

    public void onResponse(BaseResponse response) {
    }

    public void onEventReceived(BaseResponse response) {
    }

    /**
     * EventBus 上的界面事件，分发到下面的各个事件钩子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
        handleEvent(response);
        onEvent(response);
        onEventReceived(response);
        onResponse(response);
    }

    public void handleEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onEventReceived(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    /**
     * Returning false lets the Handler go on to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
