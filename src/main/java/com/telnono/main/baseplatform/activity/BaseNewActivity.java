/*
 * Base screen that hooks each activity into app-wide services and runs a fixed order of
 * overridable steps. onCreate registers the activity with BaseApplication, a MessageProxy and
 * EventBus, limits swipe-back to the left edge, then findById sets the shared context fields and
 * init calls 29 empty hooks in one sequence; mHandler is built only afterwards. Each onResume
 * re-sends the stored credentials when the saved access token is over 12 hours old for a logged-in
 * user. onDestroy signals destroySubject, stopping Observables bound through bindUntilDestroy, and
 * then undoes every registration.
 */
package com.telnono.main.baseplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.Application.BaseApplication;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.common.infra.MessageProxy;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.UrlPath;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BaseNewActivity extends SwipeBackActivity implements View.OnClickListener, Handler.Callback { //SwipeBackActivity以及便成为了基类

    /**
     * 上下文
     */
    public Context context;

    /**
     * activity
     */
    public Activity activity;

    /**
     * 这是初始化headbar的
     */
    public HeadBar headBar;

    /**
     * 填充
     */
    public LayoutInflater inflater;

    /**
     * Handler
     */
    public Handler handler;


    /**
     * ak的本地有效期（12小时）
     */

    public long defaultExpireTime = 12 * 60 * 60 * 1000;

    /**
     * handleResult dismisses this whenever it is non-null, so a subclass that shows it has it
     * closed on every result check.
     */
    protected LoadDialog loadDialog;

    /**
     * Receives the replies to OAuthLogin(); it is created at the end of onCreate, after init has
     * run all hooks, so it is still null inside them.
     */
    public Handler mHandler;

    /**
     * 本界面（子界面也用 mContext、activityContext、mActivity 这几个名字）
     */
    public Context mContext;

    public Activity activityContext;

    public Activity mActivity;

    /**
     * 标题栏，由子界面创建
     */
    public HeaderBar headerBar;

    /**
     * 请求时的加载框
     */
    public NetWorkLoading netWorkLoading = new NetWorkLoading(this);

    /**
     * 界面销毁时发出，绑定到界面生命周期的请求在此时停止
     */
    private final PublishSubject<Object> destroySubject = PublishSubject.create();

    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackLayout getmSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with finishActivity at the end of onDestroy.
        BaseApplication.getMyInstance().addActivity(this);// 将当前activity加入列表
        // proxy is a field initialised at construction, so it is ready here; it forwards
        // MessageProxy deliveries to onReceive and onReceiveResponse until unbound in onDestroy.
        proxy.bind(true);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it already holds this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);//left edge only

        // Every subclass hook runs inside this call, before mHandler below is assigned.
        findById();

        // Handles only R.id.get_oauth_login: code 0 with data saves the new token and its time,
        // code -1 quits the app through BaseApplication, and a null result or any other code is
        // ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == R.id.get_oauth_login) {
                    KResponseResult result = (KResponseResult) msg.obj;
                    if (result != null) {
                        if (result.getCode() == 0) {
                            LoginInfo info = (LoginInfo) result.getData();
                            if (info != null) {
                                String accessToken = info.getAccessToken();
                                PreferencesUtil.getInstance().setOAuthAK(accessToken);
                                PreferencesUtil.getInstance().setAKTime(System.currentTimeMillis());
                            }
                        } else if (result.getCode() == -1) {
                            BaseApplication application = ((BaseApplication) getApplication());
                            application.quit(context);
                        }
                    }
                }
            }
        };
    }

    /**
     * 得到控件
     */
    private void findById() {
        // All four context fields point at this activity and are set before init, so every hook
        // can use them.
        context = this;
        mContext = this;
        activityContext = this;
        mActivity = this;
        inflater = LayoutInflater.from(context);
        // The Callback is this activity, so messages sent to handler reach handleMessage(Message),
        // which returns false here unless a subclass overrides it.
        handler = new Handler(this);

        init();
    }

    /**
     * 消息代理器
     */
    private MessageProxy proxy = new MessageProxy() {

        @Override
        public void onReceive(BaseResponse msg) {
            BaseNewActivity.this.onReceive(msg);
            BaseNewActivity.this.onReceiveResponse(msg);
        }
    };

    /**
     * 初始化
     */
    private void init() {

        // Order matters to subclasses: extras and presenter first, then layout and header hooks,
        // the overflow-menu change, view hooks, initData, listener hooks, and last the logic and
        // data-loading hooks.
        initExtra();
        initExtras();
        initPresenter();

        loadViewLayout();
        initContentView();
        initLayout();
        loadLayout();
        setLayout();
        setupLayout();
        initHeader();
        initHeadBar();

        setOverflowShowingAlways();

        initView();
        initViews();
        bindViews();
        initDefaultRes();

        initData();

        setListener();
        initListener();
        initListeners();
        setListeners();
        bindListeners();
        bindClickListeners();
        initRefreshListener();

        processLogic();
        initOther();
        loadData();
        loadNetData();
        initNetData();
        loadBrokerData();
    }

    /**
     * 显示提示
     *
     * @param str 内容
     */
    public void DisplayToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Menu
     */
    private void setOverflowShowingAlways() {
        // Sets the private static flag sHasPermanentMenuKey on ViewConfiguration to false by
        // reflection, so the action bar shows its overflow menu even on devices with a hardware
        // menu key.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            // If the field is missing or inaccessible, the stack trace is printed and the screen
            // carries on with the default menu behaviour.
            e.printStackTrace();
        }
    }

    /**
     * 如果返回数据不正确，就做这个事情
     *
     * @param result 接口对象
     * @return 数据是否正确
     */
    protected boolean handleResult(KResponseResult result) {
        // Runs before the result is examined, so the dialog closes on success and failure alike.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        // Only code 0 returns true; code 2 shows the server's message, a null result shows
        // data_error, and any other code returns false with no message.
        if (result == null) {
            ToastUtils.show(context, R.string.data_error);
        } else {
            if (result.getCode() == 0) {
                return true;
            } else if (result.getCode() == 2) {//显示服务端返回的提示
                ToastUtils.show(context, result.getMessage());
            }
        }
        return false;
    }


    /**
     * 从本地获取用户名和密码去请求数据
     */
    protected void OAuthLogin() {
        // Does nothing unless the stored login flag is set; onResume checks the same flag before
        // calling.
        if (!PreferencesUtil.getInstance().getLoginTag()) {
            LogUtil.e("toast", "未登陆");
            return;
        }
        String loginName = PreferencesUtil.getInstance().getUserName();
        String password = PreferencesUtil.getInstance().getPassWord();
        // The stored identity string is compared with each Role's getValue(); the reply goes to
        // mHandler, so the anonymous Handler built in onCreate handles it rather than
        // handleMessage(Message).
        String mRole = PreferencesUtil.getInstance().getIdentity();
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);

        HttpNewUtils httpUtils  = null;

        if (mRole.equals(Role.BROKER.getValue())) { //中介登录
            if (!StringUtil.isNullOrEmpty(password)) {
                // A stored password whose trimmed length is 32 is sent unchanged; any other one,
                // say 8 characters, is hashed and the hash written back over it, so the next call
                // finds the hashed value. When StringUtil.isNullOrEmpty(password) holds, it is
                // sent unchanged.
                if (password.trim().length() != 32) {
                    password = MD5Util.stringToMD5(password);
                    PreferencesUtil.getInstance().setPassword(password);
                }
            }
            params.put("password", password);
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getOAuthLogin(), R.id.get_oauth_login, mHandler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        } else if (mRole.equals(Role.ADMIN.getValue())) { //管理员登录
            if (!StringUtil.isNullOrEmpty(password)) {
                if (password.trim().length() != 32) {
                    password = MD5Util.stringToMD5(password);
                    PreferencesUtil.getInstance().setPassword(password);
                }
            }
            params.put("password", password);
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getOAuthLogin(), R.id.get_oauth_login, mHandler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());

        } else if (mRole.equals(Role.KBER.getValue())) { //坚果登录
            // For KBER the stored password is hashed on every call, with no length check, and the
            // hash is not saved.
            params.put("password", MD5Util.stringToMD5(password));
            httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getOAuthLogin(), R.id.get_oauth_login, mHandler, new TypeToken<KResponseResult<LoginInfo>>() {}.getType());
        }

        //获得代理
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);

        //执行网络请求
        httpProxy.httpRequest(params);
    }

    /**
     * ak过期且已登录时重新登录
     */
    @Override
    protected void onResume() {
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);

        super.onResume();

        // Re-login runs without a loading dialog; mHandler updates the saved token when the reply
        // arrives.
        if (isAkExpired() && PreferencesUtil.getInstance().getLoginTag()) {
            OAuthLogin();
        }
    }

    /**
     * 判断有效期是否过期
     *
     * @return true代表本地的ak已超过有效期（12小时），反之则仍有效
     */
    public boolean isAkExpired() {
        long time = PreferencesUtil.getInstance().getAKTime();
        // Worked example: the limit is 12 × 60 × 60 × 1000 = 43,200,000 ms; a token saved at time
        // T counts as expired from T + 43,200,001 ms, while exactly T + 43,200,000 ms is still
        // valid.
        return (System.currentTimeMillis() - time) > defaultExpireTime;
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Signalled first, before any teardown, so streams bound through bindUntilDestroy complete
        // while the activity's fields are still in place.
        destroySubject.onNext(null);
        if (netWorkLoading != null) {
            netWorkLoading.dismiss(true);
        }
        super.onDestroy();
        // Unbinding, EventBus removal, the two release hooks and removal from BaseApplication all
        // happen after super.onDestroy.
        proxy.bind(false);
        EventBus.getDefault().unregister(this);
        releaseData();
        releaseResources();
        BaseApplication.getMyInstance().finishActivity(this);// 将当前activity移出列表
    }

    /**
     * 接口结果是否正确，同 handleResult
     */
    protected boolean checkResponse(KResponseResult result) {
        // Same result and side effects as handleResult, including dismissing loadDialog;
        // checkResult below is another alias.
        return handleResult(result);
    }

    protected boolean checkResult(KResponseResult result) {
        return handleResult(result);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Unchecked cast: if the view is not of the type the caller assigns it to, a
        // ClassCastException is thrown at the caller.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * 请求在界面销毁时停止（以下几个名字同此）
     */
    public <T> Observable.Transformer<T, T> bindUntilDestroy() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                // takeUntil completes the source as soon as destroySubject emits in onDestroy; a
                // PublishSubject does not replay, so an Observable bound after that signal is not
                // stopped by it.
                return source.takeUntil(destroySubject);
            }
        };
    }

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Like the four methods after it, returns the bindUntilDestroy transformer.
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> bindToLifecycleDestroy() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getLifecycleTransformer() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> lifecycleProvider() {
        return bindUntilDestroy();
    }

    /**
     * 执行请求
     * @param request 请求对象
     * @return 自己
     */
    public BaseRequest execute(BaseRequest request) {
        // Hands the request to the instance returned by TViewWatcher.newInstance() and returns the
        // same request object for chaining.
        TViewWatcher.newInstance().execute(request);
        return request;
    }

    /**
     * 执行后台请求
     * @param request 请求对象
     * @return 自己
     */
    public BaseRequest executeBackground(BaseRequest request){
        TViewWatcher.newInstance().executeBackground(request);
        return request;
    }

    /**
     * 加载控件
     */
    protected void loadViewLayout() {
    }

    /**
     * 加载View
     */
    protected void initView() {
    }

    /**
     * 加载数据
     */
    protected void initData() {
    }

    /**
     *  设置监听
     */
    protected void setListener() {
    }

    /**
     * 处理业务逻辑，状态等
     */
    protected void processLogic() {
    }

    /**
     * 响应返回
     * @param msg  消息
     */
    public void onReceive(BaseResponse msg) {
    }

    // 以下钩子供按另一套名字写的子界面使用，init() 中与上面的钩子一起调用

    protected void initContentView() {
    }

    protected void initLayout() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    protected void loadNetData() {
    }

    protected void initExtra() {
    }

    protected void initExtras() {
    }

    protected void initPresenter() {
    }

    protected void loadLayout() {
    }

    protected void setLayout() {
    }

    protected void setupLayout() {
    }

    protected void initHeader() {
    }

    protected void initHeadBar() {
    }

    protected void bindViews() {
    }

    protected void initDefaultRes() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void bindClickListeners() {
    }

    protected void initRefreshListener() {
    }

    protected void initOther() {
    }

    protected void initNetData() {
    }

    protected void loadBrokerData() {
    }

    /**
     * 界面销毁时调用
     */
    protected void releaseData() {
    }

    protected void releaseResources() {
    }

    /**
     * 是否显示标题栏，默认不指定（null）
     */
    public Boolean needHeaderBar() {
        return null;
    }

    /**
     * 是否接收界面消息，默认接收
     */
    public boolean needRegisterWatcher() {
        return true;
    }

    /**
     * 图片上传完成后调用
     */
    public void onImageUploaded() {
    }

    public void onReceiveResponse(BaseResponse msg) {
    }

    /**
     * Callback for handler created in findById; returning false lets the Handler's own
     * handleMessage also run.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * EventBus 上的界面事件，分发到下面的各个事件钩子
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
        // Delivered on the main thread because of ThreadMode.MAIN, so the hooks below may touch
        // views.
        handleResponse(response);
    }

    public void handleResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
        // All 13 hooks run in this fixed order for every event and each is empty by default, so a
        // subclass overrides whichever name it uses.
        handleEvent(response);
        onEvent(response);
        onEventReceived(response);
        onResponse(response);
        // onReceive and onReceiveResponse resolve to the overloads taking the event-bus
        // BaseResponse, not the ones fed by proxy with the response-package type.
        onReceive(response);
        notifyView(response);
        onReceiveResponse(response);
        onBaseResponse(response);
        receiveEvent(response);
        onBusResponse(response);
        onBrokerEvent(response);
        onWatcherEvent(response);
        onReceiveEvent(response);
    }

    public void onReceiveResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onBaseResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void receiveEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onBusResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onBrokerEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onWatcherEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onReceiveEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void handleEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onEvent(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onEventReceived(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onResponse(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void onReceive(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

    public void notifyView(com.dorvono.dorvono.component.eventbus.BaseResponse response) {
    }

}
