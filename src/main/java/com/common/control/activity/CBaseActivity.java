/*
 * Base Activity that runs a fixed sequence of empty hook methods in onCreate and adds shared
 * behaviour: window flags, a login gate, a white status bar, an overlay header bar, left-edge
 * swipe-back, and a reload when the network returns. Many lifecycle and event hooks have several
 * alias names, and all of them are called in turn, so a subclass may override any one of them;
 * overriding two runs both. The header and status-bar switches are read once in onCreate, while
 * the swipe-back switches are read on every touch.
 */
package com.common.control.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * 所有页面的基类
 * <p>
 * onCreate 依次调用：登录检查 → 启动意图 → 布局 → 状态栏 → 标题栏 → 控件 → 数据 → 监听 → 其余初始化 → 初始化完成。
 * 每一步的钩子都有几个名字，子类覆写哪一个都会在这一步被调用，默认都是空的。
 */
public abstract class CBaseActivity extends DialogBaseActivity implements View.OnClickListener {

    /**
     * Set to this right after super.onCreate, so it is still null during anything super.onCreate
     * calls.
     */
    protected Context mContext;

    /**
     * Read only once, at the top of onCreate, so changing them later has no effect on the window.
     */
    private boolean fullScreen = false;
    private boolean noTitle = false;
    private boolean translucentStatus = false;

    /**
     * 侧滑返回：按下点在左边缘内才开始跟踪
     */
    private float swipeDownX = -1;
    private float swipeDownY;

    /**
     * 网络状态：断开后恢复时调用 reloadData
     */
    private boolean networkLost = false;
    /**
     * Non-null only after registerNetworkReceiver, which lets onDestroy unregister only what was
     * actually registered.
     */
    private BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added.
        if (noTitle) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            // Passing the same value as flag and mask turns fullscreen on and leaves every other
            // window flag untouched.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (translucentStatus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // Once netWorkLoading is null, hideLoading and anything else that null-checks it skip the
        // loading dialog.
        if (!enableNetWorkLoading()) {
            netWorkLoading = null;
        }
        if (!useEventBus()) {
            // Removes this page from the default EventBus when useEventBus() is false. This is the
            // only place that switch is read.
            EventBus.getDefault().unregister(this);
        }
        // 需要登录的页面，未登录时先去登录
        if (isLoginRequired() && !AbUserCenter.isLoggedIn()) {
            // Returning here skips every later hook and the network receiver. onDestroy still runs
            // and finds no receiver to unregister.
            ActivityLogin.start(this);
            finish();
            return;
        }

        handleLaunchIntent();
        // A launch closed while its intent was handled sets up nothing more.
        if (isFinishing()) {
            return;
        }

        // 布局
        initContentView();
        // The eight layout hooks run in this order. Whichever one the subclass overrides sets the
        // content view, and every view lookup below depends on that.
        initLayout();
        loadViewLayout();
        setContentLayout();
        loadLayout();
        setLayout();
        loadContentView();
        setupContentView();

        // Runs after the layout hooks, so it applies to content that is already set. Both switches
        // must be true.
        if (isBaseFeatureEnabled() && useDefaultStatusBar()) {
            setStatusBarColor(R.color.sys_white);
        }

        // 标题栏
        initHeader();
        // headerBar exists only if a subclass header hook created one. Example: a page whose
        // needHeaderBar() returns false gets its header bar drawn over content that starts at the
        // top of the screen.
        if (headerBar != null && !isHeaderBarInLayout()) {
            headerBar.setOverlayMode(true);
        }

        // 控件（initViews 先于 initView：SearchActivity 在 initViews 里建列表，子类的 initView 接着用）
        initViews();
        initView();
        findViews();
        bindViews();

        // 数据
        initData();
        loadIntentData();
        initIntentData();

        initWidget();
        initList();
        initAdapter();
        loadData();

        // 监听（在 initAdapter、loadData 之后：子类在那里建的适配器，监听里要用）
        initListener();
        initListeners();
        setListeners();
        addListener();
        bindListeners();
        setListener();
        setClickListeners();

        // Runs after the listeners are attached and before onInitFinished. The base version is
        // empty and requests no permissions.
        requestPermissionsAndInit();

        onInitFinished();

        if (isBaseFeatureEnabled()) {
            // Registered last, so reloadData can never fire before every initialization hook has
            // run.
            registerNetworkReceiver();
        }
    }

    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            // Unregistered before super.onDestroy and then nulled, so the receiver is unregistered
            // only once.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    //region 启动
    /**
     * 处理启动意图，在布局之前调用；在这里 finish 的页面不再初始化
     */
    protected void handleLaunchIntent() {
    }

    /**
     * 重复启动的页面直接关闭
     */
    protected void onRedundantLaunch() {
        finish();
    }

    /**
     * 是否只有登录用户可以打开
     */
    public boolean isLoginRequired() {
        // Checked once in onCreate against AbUserCenter.isLoggedIn(). A user who logs out later is
        // not sent away by this class.
        return false;
    }
    //endregion

    //region 布局
    protected void initContentView() {
    }

    protected void initLayout() {
    }

    protected void loadViewLayout() {
    }

    protected void setContentLayout() {
    }

    protected void loadLayout() {
    }

    protected void setLayout() {
    }

    protected void loadContentView() {
    }

    protected void setupContentView() {
    }

    /**
     * 全屏，须在 super.onCreate 之前调用
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * 无标题，须在 super.onCreate 之前调用
     */
    public void setNoTitle(boolean noTitle) {
        this.noTitle = noTitle;
    }

    /**
     * 透明状态栏（内容延伸到状态栏下），须在 super.onCreate 之前调用
     */
    public void setTranslucentStatus(boolean translucent) {
        this.translucentStatus = translucent;
    }
    //endregion

    //region 标题栏
    /**
     * 标题栏：initHeader → initHeaderBar → initHeadBar → initTitle → initTitleBar，子类覆写其中一个，
     * 在里面创建自己的标题栏（headerBar = new HeaderBar(this)...）。基类不创建默认标题栏：
     * 要标题栏的页面都自己创建，没有创建的页面布局里自带标题和返回键，或者不要标题栏（引导页、播放页等）。
     */
    public void initHeader() {
        initHeaderBar();
    }

    public void initHeaderBar() {
        initHeadBar();
    }

    public void initHeadBar() {
        initTitle();
    }

    public void initTitle() {
        initTitleBar();
    }

    public void initTitleBar() {
    }

    /**
     * 标题栏是否占据内容上方的位置；为 false 时页面自己创建的（透明）标题栏盖在内容上面，
     * 内容从屏幕顶部开始（以下几个开关同此）
     */
    private boolean isHeaderBarInLayout() {
        // All four switches must be true for the bar to take its own space. Any single false, for
        // example isShowHeadBar(), makes onCreate put the header bar in overlay mode.
        return needHeaderBar() && isShowHeadBar() && isHeaderBarVisible() && useDefaultHeader();
    }

    public Boolean needHeaderBar() {
        return true;
    }

    public Boolean isShowHeadBar() {
        return true;
    }

    public Boolean isHeaderBarVisible() {
        return true;
    }

    public Boolean useDefaultHeader() {
        return true;
    }

    /**
     * 布局里自带标题栏（基类本就不创建标题栏，这两个开关只作说明）
     */
    public boolean hasCustomHeader() {
        return false;
    }

    public boolean hideHeaderBar() {
        return false;
    }

    /**
     * 为 false 时页面自己处理标题栏的返回（如退出前确认）
     */
    public Boolean isDefaultBackEnabled() {
        return true;
    }

    /**
     * 默认状态栏颜色
     */
    public Boolean useDefaultStatusBar() {
        // Takes effect only when isBaseFeatureEnabled() is also true, and only once, in onCreate.
        return true;
    }

    /**
     * 默认状态栏、侧滑返回和网络状态监听
     */
    public Boolean isBaseFeatureEnabled() {
        // Read in onCreate for the status bar and the network receiver, and on every touch for
        // swipe-back.
        return true;
    }

    /**
     * Read on each touch event, so a page can turn swipe-back off while it is running.
     */
    public Boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * 表单页的开关：为 true 时点输入框以外的地方收起键盘
     */
    public boolean isFlagEnabled() {
        return false;
    }

    /**
     * 同 isFlagEnabled
     */
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public boolean shouldHideInputOnTouch() {
        // Either local switch turns hiding on. Otherwise the superclass decides.
        return isFlagEnabled() || isOptionEnabled() || super.shouldHideInputOnTouch();
    }

    public void refreshMenu() {
        // Makes the system rebuild the options menu, so the menu creation callbacks run again.
        supportInvalidateOptionsMenu();
    }
    //endregion

    //region 控件
    protected void initView() {
    }

    protected void initViews() {
    }

    protected void findViews() {
    }

    protected void bindViews() {
    }

    /**
     * Casts to whatever type the caller assigns the result to. A wrong type throws
     * ClassCastException at that assignment, and an id that is not found gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * This and each other find alias below end in findView, so they all behave the same.
     */
    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public <T extends View> T fvbi(int id) {
        return findView(id);
    }

    public <T extends View> T findChildView(View parent, int id) {
        return findView(parent, id);
    }

    public <T extends View> T findChildById(View parent, int id) {
        return findView(parent, id);
    }

    public <T extends View> T findViewIn(View parent, int id) {
        return findView(parent, id);
    }

    public FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }
    //endregion

    //region 数据
    protected void initData() {
    }

    protected void loadIntentData() {
    }

    protected void initIntentData() {
    }

    protected void initWidget() {
    }

    protected void initList() {
    }

    protected void initAdapter() {
    }

    protected void loadData() {
    }

    protected void requestPermissionsAndInit() {
    }

    /**
     * 所有初始化步骤之后调用
     */
    protected void onInitFinished() {
    }

    /**
     * 网络断开后恢复时调用
     */
    protected void reloadData() {
    }
    //endregion

    //region 监听
    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void addListener() {
    }

    protected void bindListeners() {
    }

    protected void setListener() {
    }

    protected void setClickListeners() {
    }

    /**
     * Every click alias below routes through this method, so overriding it changes all of them.
     */
    public void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void bindClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public void setOnClick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public void setOnclick(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public void bindClickListener(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public void setViewClickListener(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    public void addClickListener(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }

    @Override
    public void onClick(View v) {
        // The Activity is itself a click listener, so views given this as their listener end up in
        // widgetClick.
        widgetClick(v);
    }

    /**
     * 点击事件，onClick 转到这里
     */
    public void widgetClick(View v) {
    }
    //endregion

    //region 加载框
    /**
     * 为 false 时 netWorkLoading 为 null，请求不显示加载框
     */
    public boolean enableNetWorkLoading() {
        return true;
    }

    public void hideLoading() {
        // netWorkLoading is null when enableNetWorkLoading() returned false at creation, and this
        // is then a no-op.
        if (netWorkLoading != null) {
            netWorkLoading.dismiss();
        }
    }

    /**
     * 内容就绪，关闭加载框
     */
    public void showContentView() {
        hideLoading();
    }
    //endregion

    //region 生命周期绑定
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        // Every method in this region returns bindUntilDestroy() from the superclass, for use with
        // Observable.compose.
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getLifecycleTransformer() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> lifecycleTransformer() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getLifecycleBinder() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getBindTransformer() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getLifecycleProvider() {
        return bindUntilDestroy();
    }

    public <T> Observable.Transformer<T, T> getTransformer() {
        return bindUntilDestroy();
    }
    //endregion

    //region 事件
    public boolean useEventBus() {
        // Read only once, in onCreate, so changing the answer later has no effect.
        return true;
    }

    /**
     * EventBus 的事件分发到各个事件钩子
     */
    @Override
    public void handleResponse(BaseResponse baseResponse) {
        // All nine hooks run for each event, in this order. A subclass that overrides two of them
        // handles the same event twice.
        handleEvent(baseResponse);
        onEvent(baseResponse);
        onEventReceived(baseResponse);
        onReceiveEvent(baseResponse);
        receiveEvent(baseResponse);
        onEventResponse(baseResponse);
        onResponse(baseResponse);
        onBusEvent(baseResponse);
        onBaseResponse(baseResponse);
    }

    public void handleEvent(BaseResponse baseResponse) {
    }

    public void onEvent(BaseResponse baseResponse) {
    }

    public void onEventReceived(BaseResponse baseResponse) {
    }

    public void onReceiveEvent(BaseResponse baseResponse) {
    }

    public void receiveEvent(BaseResponse baseResponse) {
    }

    public void onEventResponse(BaseResponse baseResponse) {
    }

    public void onResponse(BaseResponse baseResponse) {
    }

    public void onBusEvent(BaseResponse baseResponse) {
    }

    public void onBaseResponse(BaseResponse baseResponse) {
    }
    //endregion

    //region 侧滑返回
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isBaseFeatureEnabled() && isSwipeBackEnabled()) {
            // The edge is 20 dp converted to pixels. Example: density 3 gives 60 px, so only a
            // touch down at x 60 or less starts tracking.
            float edge = 20 * getResources().getDisplayMetrics().density;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    swipeDownX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A swipe from the left edge across a third of the screen, mostly sideways,
                    // closes the page.
                    if (swipeDownX >= 0) {
                        float dx = ev.getX() - swipeDownX;
                        float dy = Math.abs(ev.getY() - swipeDownY);
                        swipeDownX = -1;
                        // Example on a 1080 px wide window: a swipe from x 30 to 500 with 100 px
                        // of vertical drift has dx 470. That is above 360 and above 200, so the
                        // page goes back.
                        if (dx > getWindow().getDecorView().getWidth() / 3f && dx > dy * 2) {
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            // Views that saw the DOWN receive a CANCEL instead of this UP, so the
                            // swipe does not also count as a click. The copy is recycled after
                            // use.
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            onBackPressed();
                            // The UP itself is consumed and never dispatched.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeDownX = -1;
                    break;
            }
        }
        // Every other event, including any UP that did not complete a swipe, is dispatched as
        // usual.
        return super.dispatchTouchEvent(ev);
    }
    //endregion

    //region 网络状态
    private void registerNetworkReceiver() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager and having no active network both count as
                // disconnected.
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                if (!connected) {
                    networkLost = true;
                } else if (networkLost) {
                    // Cleared before reloadData, so further connected broadcasts without a loss in
                    // between do not reload again. A connected broadcast before any loss does
                    // nothing, since the flag starts false.
                    networkLost = false;
                    reloadData();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so other apps cannot send to
            // it while system broadcasts still arrive.
            registerReceiver(networkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(networkReceiver, filter);
        }
    }
    //endregion
}
